/*
 * Renders FollowPage with a follow view model shared across the activity and an injected
 * collection navigator. It records a Following screen view each time the fragment resumes.
 */
package com.jalvolin.android.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.app.r
import dagger.hilt.android.AndroidEntryPoint
import features.CollectionNavigator
import following.FollowViewModel
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import tracking.TrackingSection

@AndroidEntryPoint
class FollowCollectionFragment : Hilt_FollowCollectionFragment() {
    @Inject
    lateinit var collectionNavigator: CollectionNavigator

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Activity-scoped, so fragments in the same activity share this instance, and it outlives
     * recreation of this fragment.
     */
    private val followViewModel: FollowViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = r(this) {
        FollowPage(
            followViewModel = followViewModel,
            followCollectionNavigator = collectionNavigator
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment records the screen again.
        tracker.trackScreen(TrackingSection.Following)
    }
}
