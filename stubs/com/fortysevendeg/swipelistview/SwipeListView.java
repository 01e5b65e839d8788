// Stand-in for 47deg's SwipeListView: a ListView whose rows open with a swipe to the left (the row's front
// view, its last child, slides left so that offsetLeft pixels of it stay visible and the back view shows)
// and close with a swipe to the right. At most one row is open. Swipes, clicks and dismissals reach the
// listener (shrunk name a). Members keep the app's shrunk names: a(listener) = setSwipeListViewListener,
// a(float) = setOffsetLeft, a(int) = dismiss, b(int) = closeAnimate, k() = closeOpenedItems; g(), h(), i(),
// j() are setup calls with folded arguments (swipe mode/actions) that this stand-in's fixed behaviour covers.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private a listener;
    private float offsetLeft;
    private int openedPosition = -1;
    private float downX, downY;
    private int downPosition = -1;
    private boolean swiping;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    public void j() {
    }

    /** Opens a row as a left swipe does. */
    private void openAnimate(int position) {
        if (openedPosition == position) {
            return;
        }
        if (openedPosition >= 0) {
            b(openedPosition);
        }
        openedPosition = position;
        View front = frontView(position);
        if (front != null) {
            front.setTranslationX(-(front.getWidth() - offsetLeft));
        }
        if (listener != null) {
            listener.a(position);
        }
    }

    /** closeAnimate: closes the row if it is open. */
    public void b(int position) {
        if (openedPosition != position) {
            return;
        }
        openedPosition = -1;
        View front = frontView(position);
        if (front != null) {
            front.setTranslationX(0);
        }
        if (listener != null) {
            listener.b(position);
        }
    }

    /** closeOpenedItems. */
    public void k() {
        if (openedPosition >= 0) {
            b(openedPosition);
        }
    }

    /** dismiss: the row is closed and reported to the listener for removal. */
    public void a(int position) {
        if (openedPosition == position) {
            openedPosition = -1;
            View front = frontView(position);
            if (front != null) {
                front.setTranslationX(0);
            }
        }
        if (listener != null) {
            listener.a(new int[] { position });
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (listener == null) {
            return super.performItemClick(view, position, id);
        }
        if (openedPosition >= 0) {
            b(openedPosition);
        } else {
            listener.c(position);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (swiping) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                swiping = false;
                if (ev.getX() < downX) {
                    openAnimate(downPosition);
                } else {
                    b(downPosition);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - downX);
            if (!swiping && downPosition >= 0 && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && dx > Math.abs(ev.getY() - downY)) {
                swiping = true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            swiping = false;
            break;
        default:
            break;
        }
    }

    private View frontView(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        }
        return row;
    }
}
