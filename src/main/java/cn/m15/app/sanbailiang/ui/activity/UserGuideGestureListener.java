/*
 * Turns horizontal flings on the user guide into moves between five pages, with the activity's
 * guideStep running from 0 on the first page to 4 on the last. A page change fills two view sets:
 * the cloud views get the images of the page being left and the bird views those of the page being
 * entered, then animateNext or animatePrevious plays the move. Flings to the left go forward and
 * flings to the right go back.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import cn.m15.app.sanbailiang.R;

final class UserGuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The guide activity whose views, guideStep, stepWidth and animation methods this listener
     * reads and sets directly.
     */
    final UserGuideActivity activity;
    UserGuideGestureListener(UserGuideActivity activity)
    {
        this.activity = activity;
    }

    // The byte argument only tells this overload apart from the one-argument constructor.
    UserGuideGestureListener(UserGuideActivity activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A forward fling needs horizontal travel larger than vertical travel, a leftward move of
        // at least stepWidth (start x minus end x), and a horizontal speed whose size exceeds
        // UserGuideActivity.pageSize, in either sign. Example: a fling from (500, 300) to (200,
        // 340) covers 300 across and 40 down, so it qualifies if stepWidth is at most 300 and
        // velocityX clears pageSize.
        if ((Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) && (e1.getX() - e2.getX() >= activity.stepWidth) && (Math.abs(velocityX) > UserGuideActivity.pageSize)) {
            // Step n shows the drawables named for page n + 1, so step 0 uses the one images and
            // step 4 the five images. Cases 0 to 3 put the current page in the cloud views and the
            // next page in the bird views.
            switch (activity.guideStep) {
                case 0:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_one);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_one);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_one);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_two);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_two);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_two);
                    // guideStep is changed before animateNext, so the new step is already stored
                    // when the animation starts.
                    activity.guideStep = 1;
                    activity.animateNext();
                    break;
                case 1:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_two);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_two);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_two);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_three);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_three);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_three);
                    activity.guideStep = 2;
                    activity.animateNext();
                    break;
                case 2:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_three);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_three);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_three);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_four);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_four);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_four);
                    activity.guideStep = 3;
                    activity.animateNext();
                    break;
                case 3:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_four);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_four);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_four);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_five);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_five);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_five);
                    activity.guideStep = 4;
                    activity.animateNext();
                    break;
                // On the last page a further forward fling ends the guide instead of
                // advancing, so guideStep stays at 4.
                case 4:
                    activity.openCitySelectOrFinish();
            }
            // Any qualifying left fling is reported as consumed, including one whose guideStep
            // matches no case.
            return true;
        } else if ((Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) && (e2.getX() - e1.getX() >= activity.stepWidth) && (Math.abs(velocityX) > UserGuideActivity.pageSize)) {
            // There is no case 0, so a right fling on the first page changes neither the views nor
            // the step, yet it is still reported as consumed.
            switch (activity.guideStep) {
                case 1:
                    // Going back, the cloud views again take the page being left (page two here)
                    // and the bird views the page being entered (page one), before animatePrevious
                    // runs.
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_two);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_two);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_two);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_one);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_one);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_one);
                    activity.guideStep = 0;
                    activity.animatePrevious();
                    break;
                case 2:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_three);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_three);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_three);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_two);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_two);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_two);
                    activity.guideStep = 1;
                    activity.animatePrevious();
                    break;
                case 3:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_four);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_four);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_four);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_three);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_three);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_three);
                    activity.guideStep = 2;
                    activity.animatePrevious();
                    break;
                case 4:
                    activity.cloudLeft.setBackgroundResource(R.drawable.img_bg_guide_five);
                    activity.cloudCenter.setImageResource(R.drawable.img_guide_text_five);
                    activity.cloudRight.setImageResource(R.drawable.img_guide_item_five);
                    activity.birdLeft.setBackgroundResource(R.drawable.img_bg_guide_four);
                    activity.birdCenter.setImageResource(R.drawable.img_guide_text_four);
                    activity.birdRight.setImageResource(R.drawable.img_guide_item_four);
                    activity.guideStep = 3;
                    activity.animatePrevious();
            }
            return true;
        }
        // False is returned only when the motion was not a page fling, so it is not reported as consumed.
        return false;
    }
}
