/*
 * Runs a short animated intro. When the screen opens, clouds slide in from the right; animateNext
 * slides them out to the left while birds slide in, and animatePrevious reverses the scene. Every
 * movement goes through animateView, which builds a horizontal TranslateAnimation measured in
 * parent widths and keeps the view at its end position. Touches pass first through a
 * GestureDetector, and the center cloud has a click listener. Leaving the guide goes through
 * openCitySelectOrFinish, which either opens the city picker or ends with RESULT_OK, and the
 * picker's return also ends the guide.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.AppUtils;

import com.common.lang.text.StringUtils;

public class UserGuideActivity extends BaseActivity {
    /**
     * Overwritten by every animateView call, so it only refers to the most recently started
     * animation.
     */
    private Animation animation;
    private GestureDetector gestureDetector;
    int guideStep;
    static int pageSize = 10;
    /**
     * A quarter of the display width in pixels, e.g. 270 on a display 1080 pixels wide.
     */
    int stepWidth;
    ImageView birdLeft;
    ImageView birdCenter;
    ImageView birdRight;
    ImageView cloudLeft;
    ImageView cloudCenter;
    ImageView cloudRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_user_guide);

        cloudCenter = (ImageView) findViewById(R.id.cloudCenter);
        cloudRight = (ImageView) findViewById(R.id.cloudRight);
        cloudLeft = (ImageView) findViewById(R.id.cloudLeft);
        birdCenter = (ImageView) findViewById(R.id.birdCenter);
        birdRight = (ImageView) findViewById(R.id.birdRight);
        birdLeft = (ImageView) findViewById(R.id.birdLeft);
        stepWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;

        cloudLeft.setVisibility(View.VISIBLE);
        cloudCenter.setVisibility(View.VISIBLE);
        cloudRight.setVisibility(View.VISIBLE);

        // Start offsets of 1, 2 and 2.5 parent widths with durations of 600, 1000 and 1200 ms make
        // the clouds reach their places one after another from the right.
        animateView(cloudLeft, 1, 0, 600);
        animateView(cloudCenter, 2, 0, 1000);
        animateView(cloudRight, 2.5f, 0, 1200);

        gestureDetector = new GestureDetector(new UserGuideGestureListener(this));
        cloudCenter.setOnClickListener(new UserGuideNextClickListener(this));
    }

    // Without a stored city the user picks one first, otherwise the guide ends
    void openCitySelectOrFinish() {
        if (StringUtils.isEmpty(AppUtils.getCity(activity))) {
            Intent intent = new Intent(activity, CitySelectActivity.class);
            intent.putExtra("from_welcome", true);
            // Request code 0; onActivityResult ends the guide whatever the picker returns.
            startActivityForResult(intent, 0);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    void animateNext() {
        cloudLeft.setVisibility(View.VISIBLE);
        cloudCenter.setVisibility(View.VISIBLE);
        cloudRight.setVisibility(View.VISIBLE);

        // A toX of -1 is one parent width left of the laid-out place, so the clouds leave to the
        // left while the birds come in from the right.
        animateView(cloudLeft, 0, -1, 700);
        animateView(cloudCenter, 0, -1, 300);
        animateView(cloudRight, 0, -1, 300);

        birdLeft.setVisibility(View.VISIBLE);
        birdCenter.setVisibility(View.VISIBLE);
        birdRight.setVisibility(View.VISIBLE);

        animateView(birdLeft, 1, 0, 700);
        animateView(birdCenter, 2, 0, 1000);
        animateView(birdRight, 2.5f, 0, 1200);
    }

    void animatePrevious() {
        // Birds start left of the screen, between -1.2 and -4.2 parent widths, and the clouds
        // leave to the right, the reverse direction of animateNext.
        animateView(birdLeft, -1.2f, 0, 700);
        animateView(birdCenter, -3.2f, 0, 800);
        animateView(birdRight, -4.2f, 0, 1000);

        animateView(cloudLeft, 0, 1, 700);
        animateView(cloudCenter, 0, 1, 300);
        animateView(cloudRight, 0, 1, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When the detector reports the gesture as handled, the event becomes a cancel before
        // normal dispatch, so child views such as the clickable center cloud drop their pending
        // press instead of also reacting to it.
        if (gestureDetector.onTouchEvent(e)) {
            e.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored and the guide always finishes as completed once the picker
        // returns.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The values are fractions of the parent's width on the X axis only, and Y stays 0; e.g. fromX
     * 2, toX 0 starts the view two parent widths to the right and slides it to its laid-out place.
     * setFillAfter keeps the end position; without it the view would snap back when the animation
     * ends.
     */
    final void animateView(View view, float fromX, float toX, long duration) {
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
        animation.setAnimationListener(new UserGuideAnimationListener(this));
        view.startAnimation(animation);
    }

}
