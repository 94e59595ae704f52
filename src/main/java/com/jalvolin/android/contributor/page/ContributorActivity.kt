/*
 * Hosts one ContributorFragment in the default layout's container and passes it whichever
 * contributor details the launching intent carried. Each time the activity resumes it reports a
 * contributor-page event to the injected BookListCallbacks. The fragment is added only on first
 * creation, because after recreation the fragment manager restores it itself.
 */
package com.jalvolin.android.contributor.page

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import dagger.hilt.android.AndroidEntryPoint
import injection.InjectedActivity
import javax.inject.Inject

@AndroidEntryPoint
class ContributorActivity : InjectedActivity(2) {

  @Inject lateinit var tracker: BookListCallbacks

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_default)
    // This is skipped when state is being restored, since the fragment manager re-adds the
    // existing fragment and adding another would stack a second copy.
    if (savedInstanceState == null) {
      val contributor = intent.getParcelableExtra<Book.Contributor>(ARGUMENT_KEY)
      val contributorId = intent.getIntExtra(ARGUMENT_ID_KEY, 0)
      val contributorTitle = intent.getStringExtra(ARGUMENT_TITLE_KEY)
      val contributorUrl = intent.getStringExtra(ARGUMENT_URL_KEY)
      val fragment =
        ContributorFragment().apply {
          // The first match wins: a parcelled contributor, then a URL with its title, then the id
          // with its title. The id defaults to 0 when it is absent. For example, an intent with
          // both a URL and an id forwards only the URL and title.
          arguments =
            when {
              contributor != null -> bundleOf(ARGUMENT_KEY to contributor)
              contributorUrl != null ->
                bundleOf(ARGUMENT_URL_KEY to contributorUrl, ARGUMENT_TITLE_KEY to contributorTitle)
              else -> bundleOf(ARGUMENT_ID_KEY to contributorId, ARGUMENT_TITLE_KEY to contributorTitle)
            }
        }
      supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back from another screen reports the event again.
    tracker.onItemClick(BookListType.ContributorPage)
  }

  companion object {
    const val ARGUMENT_ID_KEY = "contributor-id"
    const val ARGUMENT_URL_KEY = "contributor-url"
    const val ARGUMENT_KEY = "contributor-argument"
    const val ARGUMENT_TITLE_KEY = "contributor-title"
  }
}
