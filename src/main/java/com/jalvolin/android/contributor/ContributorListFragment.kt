/*
 * Fragment whose view comes from r, with content that renders ContributorScreen and hands it this
 * fragment directly.
 */
package com.jalvolin.android.contributor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.r
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.analytics.AnalyticsTracker

@AndroidEntryPoint
class ContributorListFragment : Hilt_ContributorListFragment() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = r(this) {
        // The fragment is passed through, so the screen can reach fragment-level APIs.
        ContributorScreen(fragment = this)
    }
}
