/*
 * Shows a dynamic content list for a URL passed as an intent extra, and logs a screen view each
 * time the screen resumes. onCreate reads the URL and hands it to the Compose screen. onResume
 * picks one of two screen names from a boolean extra.
 */
package com.jalvolin.android.findbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ActivityFindABookBinding
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.DynamicContentListScreen
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the dynamic content page whose URL the intent carries under "dynamic_content_url_extras".
 */
@AndroidEntryPoint
class FindABookActivity : Hilt_FindABookActivity() {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Set in onCreate and never cleared, so the `!!` below only relies on setContentView having
     * run just before it.
     */
    private var binding: ActivityFindABookBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_a_book)
        // If the extra is absent, this throws IllegalArgumentException. An intent from
        // getFindABookIntent with its null default therefore fails here, so callers must pass a
        // URL.
        val url = requireNotNull(intent.getStringExtra(EXTRA_DYNAMIC_CONTENT_URL)) {
            "Missing url intent extra"
        }
        binding!!.findABookView.setContent {
            DynamicContentListScreen(
                url = url,
                config = DynamicContentConfiguration.Default,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so returning to the screen logs another view. A
        // missing extra reads as false, which logs FindABook.
        if (intent.getBooleanExtra(EXTRA_IS_RECOMMENDATIONS, false)) {
            tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.FindABookRecommendations)
        } else {
            tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.FindABook)
        }
    }

    companion object {
        const val EXTRA_DYNAMIC_CONTENT_URL = "dynamic_content_url_extras"
        /**
         * getFindABookIntent never sets this flag, so callers must add it to the intent themselves
         * to get the recommendations screen name.
         */
        const val EXTRA_IS_RECOMMENDATIONS = "is_recommendations_intent"

        /**
         * The find-a-book screen for a dynamic content page.
         */
        fun getFindABookIntent(context: Context, dynamicContentUrl: String? = null): Intent =
            Intent(context, FindABookActivity::class.java).putExtra(EXTRA_DYNAMIC_CONTENT_URL, dynamicContentUrl)
    }
}
