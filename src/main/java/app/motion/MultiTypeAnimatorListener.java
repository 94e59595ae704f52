/*
 * Routes Animator lifecycle callbacks to one of several unrelated targets, picked by the integer
 * kind fixed at construction. Each case casts the shared target object to the type that kind
 * expects, so the kind and target must match or a ClassCastException is thrown. Most end cases
 * clear a field on the target, reset view state, or forward the event to registered callbacks.
 * Only kinds 3 and 11 react to cancel, and only kinds 4 and 11 react to start. Every other kind
 * falls through to the adapter's empty defaults.
 */
package app.motion;

import app.animation.ValueAnimatorHost;
import app.annotation.DestroyAnnotationAction;
import app.events.AnimationEndNotifier;
import app.functions.Callback;
import app.indicator.LoopingAnimation;
import app.slide.SlideHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class MultiTypeAnimatorListener extends AnimatorListenerAdapter {
    // Selects which kind of target this listener drives.
    public final int kind;
    /**
     * The object the callbacks act on. Its runtime type must be the one the case for kind casts it
     * to.
     */
    public final Object o;

    public MultiTypeAnimatorListener(Object o, int kind) {
        this.kind = kind;
        this.o = o;
    }

    /**
     * Fixes kind at 11, so cancel, start and end are all forwarded to the action.
     */
    public MultiTypeAnimatorListener(DestroyAnnotationAction action, View view) {
        this.kind = 11;
        this.o = action;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            // This clears the same two fields as the end case for kind 3, so a cancelled run
            // leaves the layout in the same state as a finished one.
            case 3:
                ActionBarOverlayLayout actionBarOverlayLayout2 = (ActionBarOverlayLayout) this.o;
                actionBarOverlayLayout2.x = null;
                actionBarOverlayLayout2.l = false;
                return;
            case 11:
                ((DestroyAnnotationAction) this.o).onCancel();
                return;
            // AnimatorListenerAdapter's methods are empty, so these kinds ignore cancel.
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((Transition) this.o).end();
                // Detaching here stops a reused animator from ending the transition a second time.
                animator.removeListener(this);
                return;
            case 1:
                ((HideBottomViewOnScrollBehavior) this.o).h = null;
                return;
            case 2:
                super.onAnimationEnd(animator);
                ((Callback) ((AnimationEndNotifier) this.o).onEnd).invoke();
                return;
            case 3:
                ActionBarOverlayLayout actionBarOverlayLayout2 = (ActionBarOverlayLayout) this.o;
                actionBarOverlayLayout2.x = null;
                actionBarOverlayLayout2.l = false;
                return;
            case 4:
                androidx.vectordrawable.graphics.drawable.e_2 drawable = (androidx.vectordrawable.graphics.drawable.e_2) this.o;
                // Iterating over a copy means callbacks that add or remove entries in f during
                // dispatch do not disturb this loop.
                ArrayList arrayList = new ArrayList<>(drawable.f);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    androidx.vectordrawable.graphics.drawable.c callback = (androidx.vectordrawable.graphics.drawable.c) arrayList.get(i);
                    callback.onAnimationEnd(drawable);
                }
                return;
            case 5:
                ValueAnimatorHost host = (ValueAnimatorHost) this.o;
                // The field is cleared only if it still holds this animator, so a newer animator
                // stored after this one started is kept.
                if (((ValueAnimator) host.animator) == animator) {
                    host.animator = null;
                    return;
                }
                return;
            case 6:
                SlideHelper slideHelper = (SlideHelper) this.o;
                // The view's translation goes back to zero before the helper is notified with the
                // same 0.0f value.
                slideHelper.view.setTranslationY(0.0f);
                slideHelper.onTranslationChanged(0.0f);
                return;
            case 7:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.o;
                bottomSheetBehavior.t(5);
                Reference reference = bottomSheetBehavior.U;
                // Both the reference and the view it points to may be null, so layout is requested
                // only when the view is still reachable.
                if (reference != null && reference.get() != null) {
                    ((View) bottomSheetBehavior.U.get()).requestLayout();
                    return;
                }
                return;
            case 8:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.o;
                sideSheetBehavior.f(5);
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 != null && reference2.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                    return;
                }
                return;
            case 9:
                LoopingAnimation loopingAnimation = (LoopingAnimation) this.o;
                // Starting again from the end callback makes the animation repeat without limit,
                // with resetAnimation run before each new cycle.
                loopingAnimation.resetAnimation();
                loopingAnimation.animator.start();
                return;
            case 10:
                ((ExpandableTransformationBehavior) this.o).b = null;
                return;
            // Any kind outside 0–10, in practice 11, ends up here.
            default:
                ((DestroyAnnotationAction) this.o).onEnd();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 4:
                androidx.vectordrawable.graphics.drawable.e_2 drawable = (androidx.vectordrawable.graphics.drawable.e_2) this.o;
                ArrayList arrayList = new ArrayList<>(drawable.f);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    androidx.vectordrawable.graphics.drawable.c callback = (androidx.vectordrawable.graphics.drawable.c) arrayList.get(i);
                    callback.onAnimationStart(drawable);
                }
                return;
            case 11:
                ((DestroyAnnotationAction) this.o).onStart();
                return;
            // Kinds other than 4 and 11 do nothing on start.
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
