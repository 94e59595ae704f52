/*
 * Renders one of four Compose screens, chosen by kind, from four untyped constructor slots, and
 * casts each slot to the type that its branch expects. Kind 0 shows a tab's URL content, or an
 * info message when there are no views. Kind 1 shows a filter bottom sheet, kind 2 a
 * bucket-selection sheet, and any other kind a user review screen built from a rating sheet
 * fragment. The caller must fill the slots in the order the chosen branch reads them, because a
 * slot of the wrong type fails with a ClassCastException when the lambda is invoked.
 */
package app.inspiration

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.jaldalix.LanguageSettingsData
import app.bookmarks2.NavigationClickAction
import com.jalvolin.userbooks.db.FollowDao
import app.dynamiccontent.DynamicContentConfiguration
import app.dynamiccontent.DynamicContentViewModel
import app.login.DeferredAction
import app.api3.ComposeUtils
import app.ui.compose2.ComposeUiHelpers
import app.ui.support2.UiHelpers
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import contributor.ContributorCallbackLambda

class ComposableDestinationContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : Function4<Any, Any, Any, Any, Unit> {

    /**
     * scope and changed are never read, composer is never passed on, and value is used only by
     * kind 0, as the tab index.
     */
    override fun invoke(scope: Any, value: Any, composer: Any, changed: Any) {
        when (kind) {
            0 -> {
                val views = first as List<InspirationView>
                val index = value as Int
                // When the list is empty the index is never used for a lookup, so an empty list
                // cannot fail with an out-of-range index.
                if (views.isEmpty()) {
                    UiHelpers.InfoMessage(null, ComposeUtils.getStringRes(2131952055), ComposeUtils.getStringRes(2131952051), 0L, 0f, 2131231494, false, null, null)
                } else {
                    val url = views[index].url
                    // Only the first tab can be marked as for-you, and only if shouldShow agrees;
                    // because && short-circuits, an index of 2 gives false without calling
                    // shouldShow.
                    val forYou = index == 0 && (second as FollowDao).shouldShow()
                    val dynamicConfig = DynamicContentConfiguration(forYou, false, false)
                    UiHelpers.LoadUrlContent(null, url, dynamicConfig, null, third as DynamicContentViewModel, fourth as PaddingValues, false)
                }
            }
            1 -> {
                val applyState = first as State<*>
                val languageSettings = second as LanguageSettingsData
                val onApply = third as Function1<Any, Unit>
                val onDismiss = fourth as Function2<Composer, Int, Unit>
                // The wrapper around onApply is built on each invocation.
                ComposeUiHelpers.filterBottomSheet(applyState, languageSettings, ContributorCallbackLambda(4, onApply), onDismiss)
            }
            2 -> {
                val composeContext = first as LanguageSettingsData
                val bucketIndex = second as State<*>
                val selectedIndex = third as State<*>
                val onDone = fourth as Function2<Composer, Int, Unit>
                ComposeUiHelpers.selectedBucketSheet(composeContext, bucketIndex, selectedIndex, onDone)
            }
            else -> {
                // Every value the review screen needs, apart from the navController, the
                // description and the close callback, comes from the fragment in the first slot.
                val sheet = first as RateAndReviewBottomSheetFragment
                val tracker = sheet.tracker
                val bookId = RateAndReviewBottomSheetFragment.getBookId(sheet)
                val cancelRateViewModel = sheet.cancelReviewViewModel
                val reviewsViewModel = sheet.optionsViewModel
                val description = third as String
                val onClose = fourth as kotlin.jvm.functions.Function0<Unit>
                val navController = second as s3.B_2
                // The success action and the cancel action both receive the same navController
                // from the second slot.
                ComposeUiHelpers.userReviewScreen(
                    bookId = bookId,
                    tracker = tracker,
                    onReviewSuccess = DeferredAction(sheet, navController, description, onClose),
                    onCancel = NavigationClickAction(navController, 14),
                    cancelRateViewModel = cancelRateViewModel,
                    reviewsViewModel = reviewsViewModel
                )
            }
        }
    }
}
