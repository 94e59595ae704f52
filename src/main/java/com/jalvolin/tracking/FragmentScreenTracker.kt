/*
 * Reports a screen view when an attached fragment opts in through the nested interface, passing
 * its screen name and activity to the tracker.
 */
package com.jalvolin.tracking

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentScreenTracker(
    val tracker: Tracking,
) : FragmentManager.FragmentLifecycleCallbacks() {
    interface FragmentTracking {
        val screenName: String
    }

    override fun onFragmentAttached(
        fm: FragmentManager,
        f: Fragment,
        context: Context,
    ) {
        if (f is FragmentTracking) {
            // A fragment with no activity at attach time is skipped without reporting.
            f.activity?.let { activity ->
                tracker.setCurrentScreen(activity, f.screenName, null)
            }
        }
    }
}
