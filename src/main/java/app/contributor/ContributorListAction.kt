package app.contributor

import app.analytics.BookListType
import com.jalvolin.android.contributor.ContributorListActivity

/**
 * Binds an activity and position into a no-argument callback usable wherever () -> Unit is
 * expected.
 */
class ContributorListAction(
  val activity: ContributorListActivity,
  val position: Int,
) : Function0<Unit> {
  override fun invoke() {
    // 0 handles back navigation; any other value tracks the contributor selection.
    when (position) {
      0 -> ContributorListActivity.handleBackPressed(activity)
      else -> activity.tracker.onItemClick(BookListType.SelectContributor)
    }
  }
}
