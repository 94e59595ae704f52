/*
 * Turns header and list actions into navigation: the find-a-book screen, the home tab at index 0,
 * or the taste profile dialog, which is also logged through the navigator's onSort. requestBuilder
 * picks how each emitted value is read: 0 casts it to BookHeaderAction and compares it with
 * SyncStatus values, and any other number casts it to OptionChoice. Every branch gets its activity
 * from context through ComposeUiHelpers.requireActivity.
 */
package app.bookheader2

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.BookListCallbacks
import app.bookheader.BookHeaderAction
import app.bookheader.SyncStatus
import app.options.OptionChoice
import app.api3.ComposeUtils
import app.ui.compose2.ComposeUiHelpers
import app.util.UiHelpers
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.dalrorel.DalroRelDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class NavigationActionCollector(
  private val context: Context,
  private val navigator: BookListCallbacks,
  private val requestBuilder: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // A value of the wrong type, or null, fails the cast in either branch.
    when (requestBuilder) {
      0 -> {
        val action = value as BookHeaderAction
        if (action == SyncStatus.IDLE) {
          val activity = ComposeUiHelpers.requireActivity(context)
          activity.startActivity(ComposeUtils.findABookIntent(activity))
        } else if (action == SyncStatus.RUNNING) {
          val activity = ComposeUiHelpers.requireActivity(context)
          // The tab switch is silently skipped when the activity is not a HomeTabBarActivity.
          val homeTabBarActivity = activity as? HomeTabBarActivity
          homeTabBarActivity?.selectTab(0)
        } else {
          // Any action other than the three SyncStatus values throws NoWhenBranchMatchedException.
          if (action != SyncStatus.FINISHED) {
            throw NoWhenBranchMatchedException()
          }
          val activity = ComposeUiHelpers.requireActivity(context)
          // Both taste-profile paths log open_taste_profile with schema_version 1 and differ only
          // in the context value, header_button here and my_books_list below.
          val parameterMap = linkedMapOf<String, Any>("context" to "header_button")
          parameterMap["schema_version"] = 1
          navigator.onSort(AnalyticsEvent("open_taste_profile", parameterMap))
          UiHelpers.showDialogOnce(
            DalroRelDialogFragment(),
            activity.supportFragmentManager,
            "taste_profile",
          )
        }
      }

      else -> {
        val choice = value as OptionChoice
        if (choice == OptionChoice.primary) {
          val activity = ComposeUiHelpers.requireActivity(context)
          val intent = ComposeUtils.findABookIntent(activity)
          activity.startActivity(intent)
        } else {
          if (choice != OptionChoice.secondary) {
            throw NoWhenBranchMatchedException()
          }
          val activity = ComposeUiHelpers.requireActivity(context)
          val parameterMap = linkedMapOf<String, Any>("context" to "my_books_list")
          parameterMap["schema_version"] = 1
          navigator.onSort(AnalyticsEvent("open_taste_profile", parameterMap))
          UiHelpers.showDialogOnce(
            DalroRelDialogFragment(),
            activity.supportFragmentManager,
            "taste_profile",
          )
        }
      }
    }
  }
}
