/*
 * Keeps pull-to-refresh from claiming sideways gestures. A down event records its x, and a move
 * that drifts more than twice the touch slop from that point is not intercepted, so child views
 * keep it; every other case goes to the parent logic.
 */
package com.jalvolin.android.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefreshLayout extends SwipeRefreshLayout {
    public int touchSlop;
    public float prevX;

    public CustomSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Doubled scaled slop: a system slop of 8 px allows 16 px of sideways drift before the
        // move is left to children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = MotionEvent.obtain(event).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float evX = event.getX();
                // Measured from the down position, not from the previous move, so slow drift adds
                // up over the gesture.
                float xDiff = Math.abs(evX - prevX);

                // Let horizontal drags pass through to children instead of starting a refresh
                if (xDiff > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
