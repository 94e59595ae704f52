/*
 * Fades views in and out. Each helper first starts a 200 ms fade transition over the view's root
 * and only then changes the view's visibility, so the change is animated. GONE frees the view's
 * layout space, while INVISIBLE keeps it.
 */
package com.jalvolin.android.home

import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

object HomeViewModel_HiltModules {
    object KeyModule {
        fun beginFadeTransition(view: View) {
            val transitionSet = TransitionSet().apply {
                addTransition(Fade())
                ordering = TransitionSet.ORDERING_TOGETHER
                addTarget(view)
                duration = 200L
            }

            // The call must come before the visibility change because it records the current state
            // and animates the next change. The view's root must be a ViewGroup or the cast
            // throws.
            TransitionManager.beginDelayedTransition(view.rootView as ViewGroup, transitionSet)
        }

        fun fadeVisibleGone(view: View, visible: Boolean) {
            beginFadeTransition(view)
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun fadeVisibleInvisible(view: View, visible: Boolean) {
            beginFadeTransition(view)
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
