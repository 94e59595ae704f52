/*
 * Drag callback that moves a view horizontally for a SwipeDismissBehavior and decides whether the
 * view is dismissed. onViewCaptured records the pointer and the starting left edge. The clamp
 * methods keep the view within one width of that edge, and onViewPositionChanged fades the view as
 * it moves. onViewReleased chooses a target one width to either side, or back at the start, and
 * then either posts a SettleRunnable or reports the dismissal through behavior.b. Changes in drag
 * state pause or restore a timeout through FollowDao.
 */
package app.swipe;

import app.cast2.FollowDao;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import viewstate.ViewStateHolder;

import ui.jalvolin.ComposeHelpers;

import viewsupport.ViewCompatHolder;

import app.consumption.NetworkSyncer;

public final class SwipeDismissCallback extends ComposeHelpers {
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer is captured; it is set on capture and reset on release.
     */
    public int activePointerId = -1;
    /**
     * Left edge at the moment of capture; clamping, fading and the dismiss distance are all
     * measured from it.
     */
    public int originalLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    /**
     * A non-zero velocity f decides by its direction; a zero velocity decides by distance.
     * Example: width 200 and behavior.f 0.5 give a threshold of 100, so a 120px drag dismisses and
     * an 80px drag does not.
     */
    private boolean shouldDismiss(View view, float f) {
        int i;
        if (f != 0.0f) {
            WeakHashMap weakHashMap = ViewCompatHolder.viewMap;
            // 1 is View.LAYOUT_DIRECTION_RTL, which mirrors the direction checks below.
            boolean z = view.getLayoutDirection() == 1;
            int i2 = this.behavior.e;
            if (i2 == 2) {
                return true;
            }
            // Case 0 dismisses only for positive velocity in left-to-right layouts and only for
            // negative velocity in right-to-left layouts.
            if (i2 == 0) {
                if (z) {
                    if (f >= 0.0f) {
                        return false;
                    }
                } else if (f <= 0.0f) {
                    return false;
                }
                return true;
            }
            // Case 1 is the mirror image of case 0.
            if (i2 == 1) {
                if (z) {
                    if (f <= 0.0f) {
                        return false;
                    }
                } else if (f >= 0.0f) {
                    return false;
                }
                return true;
            }
            return false;
        } else {
            int left = view.getLeft();
            i = this.originalLeft;
            if (Math.abs(left - i) < Math.round(this.behavior.f * view.getWidth())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int i) {
        int iMax;
        int width;
        int width2;
        WeakHashMap weakHashMap = ViewCompatHolder.viewMap;
        boolean z = view.getLayoutDirection() == 1;
        int i2 = this.behavior.e;
        if (i2 == 0) {
            if (z) {
                iMax = this.originalLeft - view.getWidth();
                width2 = this.originalLeft;
            } else {
                iMax = this.originalLeft;
                width = view.getWidth();
                width2 = width + iMax;
            }
        } else if (i2 != 1) {
            iMax = this.originalLeft - view.getWidth();
            width2 = view.getWidth() + this.originalLeft;
        } else if (z) {
            iMax = this.originalLeft;
            width = view.getWidth();
            width2 = width + iMax;
        } else {
            iMax = this.originalLeft - view.getWidth();
            width2 = this.originalLeft;
        }
        return Math.min(Math.max(iMax, i), width2);
    }

    @Override
    public int clampViewPositionVertical(View view, int i) {
        // Keeping the current top blocks any vertical movement.
        return view.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // behavior.d is true only while the parent is asked to stop intercepting touches.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int i) {
        // Drag state 0 restores the timeout and states 1 and 2 pause it; other states, or a null
        // behavior.b, do nothing.
        NetworkSyncer networkSyncer = this.behavior.b;
        if (networkSyncer != null) {
            ViewStateHolder viewStateHolder = (ViewStateHolder) networkSyncer.target;
            if (i == 0) {
                FollowDao.getInstance().restoreTimeout(viewStateHolder.callback);
            } else {
                if (i != 1 && i != 2) {
                    return;
                }
                FollowDao.getInstance().pauseTimeout(viewStateHolder.callback);
            }
        }
    }

    @Override
    public void onViewPositionChanged(View view, int i, int i2) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = swipeDismissBehavior.g;
        float f2 = swipeDismissBehavior.h;
        // The view is opaque up to g*width and fully transparent from h*width, fading linearly
        // between the two. Example: width 200, g 0.1 and h 0.6 give 20 and 120, so a 70px move
        // gives alpha 0.5.
        float fAbs = Math.abs(i - this.originalLeft);
        if (fAbs <= width * f) {
            view.setAlpha(1.0f);
        } else if (fAbs >= width * f2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((fAbs - (width * f)) / ((f2 * width) - (width * f)))), 1.0f));
        }
    }

    @Override
    public void onViewReleased(View view, float f, float f2) {
        int iOriginalLeft;
        boolean z;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if (shouldDismiss(view, f)) {
            // The target is to the left when velocity is negative or the view sits left of its
            // start, and to the right otherwise.
            iOriginalLeft = (f < 0.0f || view.getLeft() < this.originalLeft) ? this.originalLeft - width : this.originalLeft + width;
            z = true;
        } else {
            iOriginalLeft = this.originalLeft;
            z = false;
        }
        // When behavior.a.o returns false, nothing is posted and a dismissal is reported at once.
        // When it returns true, SettleRunnable continues on the next animation frame.
        if (!swipeDismissBehavior.a.o(iOriginalLeft, view.getTop())) {
            if (z) {
                NetworkSyncer networkSyncer = swipeDismissBehavior.b;
                if (networkSyncer != null) {
                    networkSyncer.onDismiss(view);
                    return;
                }
                return;
            }
            return;
        }
        SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior, view, z);
        WeakHashMap weakHashMap = ViewCompatHolder.viewMap;
        view.postOnAnimation(settleRunnable);
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Capture is allowed only when no pointer is active or it is the same pointer, and
        // behavior.e accepts the view.
        return (i2 == -1 || i2 == i) && this.behavior.e(view);
    }
}
