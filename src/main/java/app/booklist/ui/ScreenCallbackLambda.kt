/*
 * Bundles many unrelated screen callbacks behind one Function1: book-list sorting and tab
 * selection, inbox deletion, contributor navigation, image sizing, accessibility labels, player
 * seeking and skip-time sheets, developer-settings navigation and lists, filter selection, and
 * review reporting. Each instance holds a case number and two captured values that are fixed at
 * construction. invoke hands the single argument to the private handler for that case. The handler
 * casts the argument and both captures to the types it needs, then calls into view models,
 * trackers, activities or Compose scopes. If the case number and the capture types do not match,
 * nothing fails until the callback runs, and then the cast throws ClassCastException.
 */
package app.booklist.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.analytics.AnalyticsEvent
import com.jalvolin.tracking.Tracker
import app.jaldalix.BookFilter
import app.bookheader.ComposeContentLambda
import app.context.ContextExtensions
import app.contributor.ContributorData
import app.contributorpage.ContributorPageIntents
import app.debug.FeatureToggleListSection
import app.developersettings.DeveloperSettingsNavContent
import app.developersettings.DeveloperSettingsViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.inbox.DeleteInboxItemsCoroutine
import app.inbox.InboxViewModel
import app.listitems.ItemContentTypeLambda
import app.logging.Logger
import app.analytics.MyBooksTab
import app.mybooks.MyBooksTabState
import com.jalvolin.android.mybooks.MyBooksViewModel
import app.booklist5.ObserveFlowsCoroutine
import app.navigation.DynamicContentNavigator
import app.playercontrols.PlayButtonState
import app.playercontrols.PlayerControlsViewModel
import app.playercontrols.PlayerDimensions
import app.player3.PreciseScrubData
import app.playerui.PlayerClickLambda
import app.evdenor.CheckedChangedEvent
import app.evdenor.BraleVelEvent
import app.evdenor.ReportDismissed
import app.evdenor.SendEvent
import app.evdenor.SubmitBraleVel
import app.evdenor.TextChangedEvent
import app.reviewreport.ReportReviewCoroutine
import app.miretor.SettingsItemRenderer
import app.sortsheet.BookListSortEvent
import app.sorttracking.SortTracking
import app.talkback.TalkBackSliderActions
import app.uicommon.SemanticsActionLambda
import app.util.UiHelpers
import coil.compose.AsyncImagePainter
import com.jalvolin.android.contributor.ContributorListActivity
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.rating.rate_and_review.ReviewOptionsSheetFragment
import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SelectSkipTimeBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.booklist.BookListSortOption
import com.jalvolin.domainmodels.dynamiccontent.ListRowText
import com.jalvolin.domainmodels.inbox.InboxItem
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch

/**
 * Several screen callbacks sharing one class; [caseIndex] selects which behaviour runs
 * with the two captured values.
 */
class ScreenCallbackLambda(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Function1<Any?, Unit> {

    /**
     * This constructor pins case 17 and keeps the scrub state first and the painter second, which
     * is the order invoke_case_17 casts them in.
     */
    constructor(preciseScrubData: State<*>, preciseScrubPainter: Painter) : this(17, preciseScrubData, preciseScrubPainter)
    /**
     * The order is swapped on purpose. The parameters list the view model first, but the tracker
     * becomes firstCapture and the view model secondCapture, as invoke_case_5 expects.
     */
    constructor(viewModel: InboxViewModel, tracker: Tracker) : this(5, tracker, viewModel)

    /**
     * Indexes 0 to 23 each select one behaviour; any other value falls through to the default
     * case, so the default expects a String argument and a (BraleVelEvent) -> Unit plus
     * FocusManager capture.
     */
    override fun invoke(firstArg: Any?) {
        // Dispatch looks only at caseIndex and checks no captures. A wrong pairing of index and
        // captures shows up as a cast failure inside the chosen handler.
        when (caseIndex) {
            0 -> {
                invoke_case_0(firstArg)
            }
            1 -> {
                invoke_case_1(firstArg)
            }
            2 -> {
                invoke_case_2(firstArg)
            }
            3 -> {
                invoke_case_3(firstArg)
            }
            4 -> {
                invoke_case_4(firstArg)
            }
            5 -> {
                invoke_case_5(firstArg)
            }
            6 -> {
                invoke_case_6(firstArg)
            }
            7 -> {
                invoke_case_7(firstArg)
            }
            8 -> {
                invoke_case_8(firstArg)
            }
            9 -> {
                invoke_case_9(firstArg)
            }
            10 -> {
                invoke_case_10(firstArg)
            }
            11 -> {
                invoke_case_11(firstArg)
            }
            12 -> {
                invoke_case_12(firstArg)
            }
            13 -> {
                invoke_case_13(firstArg)
            }
            14 -> {
                invoke_case_14(firstArg)
            }
            15 -> {
                invoke_case_15(firstArg)
            }
            16 -> {
                invoke_case_16(firstArg)
            }
            17 -> {
                invoke_case_17(firstArg)
            }
            18 -> {
                invoke_case_18(firstArg)
            }
            19 -> {
                invoke_case_19(firstArg)
            }
            20 -> {
                invoke_case_20(firstArg)
            }
            21 -> {
                invoke_case_21(firstArg)
            }
            22 -> {
                invoke_case_22(firstArg)
            }
            23 -> {
                invoke_case_23(firstArg)
            }
            else -> {
                invoke_default_case(firstArg)
            }
        }
    }

    /**
     * Handles a sort choice in four steps: record it for analytics, map the key to a sort option,
     * store the option in the repository, and relaunch flow observation on the view model.
     */
    private fun invoke_case_0(firstArg: Any?) {
        val event = firstArg as BookListSortEvent
        firstCapture as Tracker
        secondCapture as MyBooksViewModel
        val optionName = event.key
        // Tracking runs before the key is validated. An unknown key is therefore reported before
        // the when below throws.
        firstCapture.track(
            AnalyticsEvent(
                "sort_book_collection",
                mapOf("option" to SortTracking.toSortOption(optionName).trackingName, "schema_version" to 1)
            )
        )
        // Keys have the form field|direction, where desc maps to true and asc to false. For
        // example, publishdate|asc becomes Published(false). Any key not listed throws
        // IllegalStateException.
        val option: BookListSortOption = when (optionName) {
            "poked|desc" -> BookListSortOption.Poked(true)
            "progress|desc" -> BookListSortOption.Progress(true)
            "title|asc" -> BookListSortOption.Title(false)
            "author_lastname|asc" -> BookListSortOption.Author(false)
            "rating|desc" -> BookListSortOption.Rating(true)
            "publishdate|desc" -> BookListSortOption.Published(true)
            "publishdate|asc" -> BookListSortOption.Published(false)
            "audioduration|desc" -> BookListSortOption.BookLength(true)
            "audioduration|asc" -> BookListSortOption.BookLength(false)
            else -> throw IllegalStateException("SortingOptions isn't included in availableSortOptions")
        }
        // The new option is stored before ObserveFlowsCoroutine is launched. That work runs in
        // viewModelScope, so it is cancelled when the view model is cleared.
        secondCapture.repository.sortOption.value = option
        secondCapture.viewModelScope.launch(block = ObserveFlowsCoroutine(secondCapture, null))
    }

    private fun invoke_case_1(firstArg: Any?) {
        val intValue = firstArg as Int
        firstCapture as MutableIntState
        secondCapture as MyBooksTabState
        // The counter goes up on every selection, including repeat taps on the same tab. Because
        // it is bumped before the tab lookup, it still increments when the lookup throws.
        firstCapture.intValue = firstCapture.intValue + 1
        // Tabs are matched by their own index field, not by enum position. A value with no
        // matching tab throws IllegalArgumentException.
        val myBooksTab = MyBooksTab.entries.firstOrNull { it.index == intValue }
            ?: throw IllegalArgumentException("No MyBooksTabs matches $intValue")
        secondCapture.selectedTab.value = myBooksTab
    }

    private fun invoke_case_2(firstArg: Any?) {
        val offsetValue = firstArg as Offset
        firstCapture as Function0<Boolean>
        secondCapture as Function0<*>
        // The captured action runs only if the captured predicate returns true at the moment of
        // the event. The predicate is asked again on every call.
        if (firstCapture.invoke()) {
            secondCapture.invoke()
        }
    }

    private fun invoke_case_3(firstArg: Any?) {
        val contributors = firstArg as List<Book.Contributor>
        firstCapture as DynamicContentNavigation
        secondCapture as Context
        val navigator = firstCapture as DynamicContentNavigator
        // Two or more contributors open the list screen, with the whole list packed as
        // ContributorData under the Author role. Exactly one contributor opens that contributor's
        // page directly. An empty list does nothing.
        if (contributors.size > 1) {
            val contributorData = ContributorData(contributors, Book.Contributor.Role.Author)
            val intent = Intent(secondCapture, ContributorListActivity::class.java)
            intent.putExtra("contributor-data", contributorData)
            secondCapture.startActivity(intent)
        } else {
            val singleContributor = contributors.firstOrNull()
            if (singleContributor != null) {
                val map = LinkedHashMap<String, Any?>()
                map["contributor_id"] = singleContributor.id
                map["schema_version"] = 1
                // Only the single-contributor path records open_contributor, with the contributor
                // id and schema version 1.
                navigator.tracker.track(AnalyticsEvent("open_contributor", map))
                secondCapture.startActivity(ContributorPageIntents.createIntent(secondCapture, singleContributor))
            }
        }
    }

    private fun invoke_case_4(firstArg: Any?) {
        firstArg as Boolean
        firstCapture as Function1<InboxItem, Unit>
        secondCapture as InboxItem
        // The item handed to the callback is fixed at construction and is not taken from the
        // argument.
        firstCapture.invoke(secondCapture)
    }

    private fun invoke_case_5(firstArg: Any?) {
        val inboxItems = firstArg as List<InboxItem>
        firstCapture as Tracker
        secondCapture as InboxViewModel
        Logger.debug("delete inbox items: $inboxItems")
        // Deletion is launched asynchronously and tracking follows at once, so the event is
        // recorded whatever the deletion's outcome. items_selected is the list size, for example 3
        // when three items were chosen.
        secondCapture.viewModelScope.launch(block = DeleteInboxItemsCoroutine(secondCapture, inboxItems, null))
        val size = inboxItems.size
        val map = LinkedHashMap<String, Any?>()
        map["items_selected"] = size
        map["schema_version"] = 1
        firstCapture.track(AnalyticsEvent("remove_inbox_items", map))
    }

    private fun invoke_case_6(firstArg: Any?) {
        val contributor = firstArg as Book.Contributor
        firstCapture as ContributorListActivity
        secondCapture as ContributorListActivity
        // Both captures are cast to ContributorListActivity. The first supplies the tracker and
        // starts the page, and the second serves as the Context for the intent.
        val tracker = firstCapture.tracker
        val map = LinkedHashMap<String, Any?>()
        map["contributor_id"] = contributor.id
        map["schema_version"] = 1
        tracker.track(AnalyticsEvent("open_contributor", map))
        firstCapture.startActivity(ContributorPageIntents.createIntent(secondCapture, contributor))
    }

    private fun invoke_case_7(firstArg: Any?) {
        val asyncImageResult = firstArg as AsyncImagePainter.State.Success
        firstCapture as MutableFloatState
        secondCapture as MutableState<ContentScale>
        val successResult = asyncImageResult.result
        val intrinsicWidth = successResult.drawable.intrinsicWidth
        val intrinsicHeight = successResult.drawable.intrinsicHeight
        // A Drawable with no intrinsic size reports -1. The aspect ratio and scale are updated
        // only when both dimensions are known, so the earlier values stay otherwise.
        if (intrinsicWidth > -1 && intrinsicHeight > -1) {
            // For a 400 by 200 image the ratio is 2.0, which is above 1, so the image fills the
            // width. A square 300 by 300 image gives 1.0 and fills the height.
            val aspectRatio = intrinsicWidth.toFloat() / intrinsicHeight
            firstCapture.floatValue = aspectRatio
            secondCapture.value = if (aspectRatio > 1.0f) ContentScale.FillWidth else ContentScale.FillHeight
        }
    }

    private fun invoke_case_8(firstArg: Any?) {
        val semanticsPropertyReceiver = firstArg as SemanticsPropertyReceiver
        firstCapture as ListRowText
        secondCapture as ListRowText
        // The two row texts are joined with no separator. Any spacing in the spoken label must
        // already be in the texts.
        semanticsPropertyReceiver.contentDescription = firstCapture.text + secondCapture.text
    }

    private fun invoke_case_9(firstArg: Any?) {
        firstCapture as Function1<Any?, Any?>
        secondCapture as MediatorLiveData<Any?>
        val mapped = firstCapture.invoke(firstArg)
        // When the mapper returns null, nothing is written, so the mediator keeps its previous
        // value instead of being set to null.
        if (mapped != null) {
            secondCapture.value = mapped
        }
    }

    private fun invoke_case_10(firstArg: Any?) {
        val navGraphBuilder = firstArg as NavGraphBuilder
        firstCapture as DeveloperSettingsActivity
        secondCapture as NavController
        // Seven destinations are registered. Each renders DeveloperSettingsNavContent with its own
        // variant, and navigation to these screens must use the route strings given here.
        val mainScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 0)
        navGraphBuilder.composable("developer-main-screen", content = composableLambdaInstance(769485146, true, mainScreen))
        val sysInfoScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 1)
        navGraphBuilder.composable("developer-sys-info-screen", content = composableLambdaInstance(-1673576367, true, sysInfoScreen))
        val remoteConfigScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 2)
        navGraphBuilder.composable("view-edit-remote-config-screen", content = composableLambdaInstance(-629788398, true, remoteConfigScreen))
        // The system-dialogs screen passes the two captures in reverse order with no variant
        // number, so it uses a different DeveloperSettingsNavContent constructor from its
        // siblings.
        val systemDialogsScreen = DeveloperSettingsNavContent(secondCapture, firstCapture)
        navGraphBuilder.composable("system-dialogs-screen", content = composableLambdaInstance(413999571, true, systemDialogsScreen))
        val analyticsTimelineScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 4)
        navGraphBuilder.composable("analytics-event-timeline", content = composableLambdaInstance(1457787540, true, analyticsTimelineScreen))
        val forceUpgradeScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 5)
        navGraphBuilder.composable("force-upgrade-dev-screen", content = composableLambdaInstance(-1793391787, true, forceUpgradeScreen))
        val serviceOutageScreen = DeveloperSettingsNavContent(firstCapture, secondCapture, 6)
        navGraphBuilder.composable("service-outage-screen", content = composableLambdaInstance(-749603818, true, serviceOutageScreen))
    }

    private fun invoke_case_11(firstArg: Any?) {
        val lazyListScope = firstArg as LazyListScope
        firstCapture as State<*>
        secondCapture as DeveloperSettingsViewModel
        // Adds one lazy row per ServerOutageStatus.StatusType value, in declaration order, then a
        // single feature-toggle footer. No keys are given, so rows are identified by their
        // position.
        val types = ServerOutageStatus.StatusType.values()
        val length = types.size
        val contentType = ItemContentTypeLambda(types, 1)
        val itemContent = SettingsItemRenderer(types, firstCapture, secondCapture, 5)
        // The content-type lambda and the row renderer both receive the same types array, so row i
        // renders types[i].
        lazyListScope.items(length, null, contentType, composableLambdaInstance(-1043393750, true, itemContent))
        val footer = FeatureToggleListSection(secondCapture, 2)
        lazyListScope.item(content = composableLambdaInstance(-1489639642, true, footer))
    }

    private fun invoke_case_12(firstArg: Any?) {
        val lazyListScope = firstArg as LazyListScope
        firstCapture as DeveloperSettingsViewModel
        secondCapture as NavController
        // Adds a single list item that renders ComposeContentLambda variant 8 with the view model
        // and nav controller.
        val content = ComposeContentLambda(8, firstCapture, secondCapture)
        lazyListScope.item(content = composableLambdaInstance(-2039572531, true, content))
    }

    private fun invoke_case_13(firstArg: Any?) {
        val semanticsPropertyReceiver = firstArg as SemanticsPropertyReceiver
        firstCapture as State<*>
        secondCapture as Context
        // The play-button state is read when the semantics block runs, and it is chosen by
        // ordinal. Reordering the first three PlayButtonState constants therefore changes which
        // string is spoken. Any ordinal above 2 throws.
        val ordinal = (firstCapture.value as PlayButtonState).ordinal
        val description = when (ordinal) {
            0 -> secondCapture.getString(2131951688)
            1 -> secondCapture.getString(2131951686)
            2 -> secondCapture.getString(2131952268)
            else -> throw NoWhenBranchMatchedException()
        }
        semanticsPropertyReceiver.contentDescription = description
    }

    private fun invoke_case_14(firstArg: Any?) {
        val semanticsPropertyReceiver = firstArg as SemanticsPropertyReceiver
        firstCapture as String
        secondCapture as Function0<*>
        // Marks the node as a button labelled with the captured text, and exposes both click and
        // long-click to accessibility services.
        semanticsPropertyReceiver.role = Role.Button
        semanticsPropertyReceiver.contentDescription = firstCapture
        // The long-click action has no label and uses a fixed SemanticsActionLambda that does not
        // depend on the captures. Click is routed through PlayerClickLambda wrapping the captured
        // action.
        semanticsPropertyReceiver[SemanticsActions.OnLongClick] = AccessibilityAction(null, SemanticsActionLambda(17))
        semanticsPropertyReceiver.onClick(action = PlayerClickLambda(secondCapture, 14))
    }

    /**
     * The slider value is cast to Long, dropping the fraction, and passed straight to seekTo, so
     * 12345.9 seeks to 12345. A long-press haptic follows the seek.
     */
    private fun invoke_case_15(firstArg: Any?) {
        val progress = firstArg as Float
        firstCapture as TalkBackSliderActions
        secondCapture as HapticFeedback
        (firstCapture.owner as PlayerControlsViewModel).player.seekTo(progress.toLong())
        secondCapture.performHapticFeedback(HapticFeedbackType.LongPress)
    }

    private fun invoke_case_16(firstArg: Any?) {
        val forward = firstArg as Boolean
        firstCapture as PlayerControlsViewModel
        secondCapture as AppCompatActivity
        val fm = secondCapture.supportFragmentManager
        // true opens the skip-time picker for forward skips and false for backward. The direction
        // goes into the sheet's arguments under a fixed key.
        val skipTimeDirection = if (forward) {
            AudioPlayerSkipTime.Direction.FORWARD
        } else {
            AudioPlayerSkipTime.Direction.BACKWARD
        }
        val dialog = SelectSkipTimeBottomSheetFragment()
        dialog.arguments = bundleOf("select-skip-time-is-forward-arg" to skipTimeDirection)
        UiHelpers.showDialogOnce(dialog, fm, "select-skip-time-bottom-sheet")
    }

    private fun invoke_case_17(firstArg: Any?) {
        val graphicsLayerScope = firstArg as GraphicsLayerScope
        firstCapture as State<*>
        secondCapture as Painter
        val scrubData = firstCapture.value as PreciseScrubData?
        val coordinates = scrubData?.layoutCoordinates
        // When there is no scrub data or no layout coordinates, the scrub position counts as 0.
        val scrubX = if (coordinates != null) coordinates.positionInRoot().x else 0.0f
        val painterWidth = secondCapture.intrinsicSize.width
        // The offset is density times preciseScrubOffset, plus the scrub x, minus a quarter of the
        // painter width. With density 2, offset 10, scrub x 100 and width 40, that gives 20 + 100
        // − 10 = 110 pixels.
        graphicsLayerScope.translationX =
            graphicsLayerScope.density * PlayerDimensions.preciseScrubOffset + scrubX - painterWidth / 4
    }

    private fun invoke_case_18(firstArg: Any?) {
        val filterId = firstArg as String
        firstCapture as BaseFiltersBottomSheetFragment
        secondCapture as NavController
        val fragment = firstCapture
        val navController = secondCapture
        // The filter is selected on the fragment's view model before navigating to
        // more_filters_list.
        fragment.filtersViewModel.selectFilter(filterId)
        navController.navigate("more_filters_list")
    }

    private fun invoke_case_19(firstArg: Any?) {
        val semanticsPropertyReceiver = firstArg as SemanticsPropertyReceiver
        firstCapture as String
        secondCapture as BookFilter
        // The label is the captured prefix, one space, then the filter title. For example,
        // Selected and Audiobooks give Selected Audiobooks.
        semanticsPropertyReceiver.contentDescription = firstCapture + " " + secondCapture.title
    }

    private fun invoke_case_20(firstArg: Any?) {
        val selectedOption = firstArg as String
        firstCapture as ReviewOptionsSheetFragment
        secondCapture as Context
        // The options sheet is dismissed first. The report dialog is then shown on the fragment
        // manager of the activity reached through the captured Context.
        firstCapture.dismiss()
        val fm = ContextExtensions.requireFragmentActivity(secondCapture).supportFragmentManager
        // requireArguments throws if the sheet has no arguments bundle. If the bundle has no
        // arg_review entry, the review id falls back to an empty string.
        val reviewId = firstCapture.requireArguments().getString("arg_review") ?: ""
        val dialog = ReviewReportReasonDialog()
        dialog.arguments = bundleOf("reviewId" to reviewId)
        UiHelpers.showDialogOnce(dialog, fm, "ReviewReportReasonDialog")
    }

    private fun invoke_case_21(firstArg: Any?) {
        val reason = firstArg as String
        firstCapture as ReviewReportReasonDialog
        secondCapture as String
        val viewModel = firstCapture.viewModel
        // The report for the captured review id is sent from the dialog's view-model scope, so it
        // is cancelled if that view model is cleared.
        viewModel.viewModelScope.launch(block = ReportReviewCoroutine(viewModel, secondCapture, reason, null))
    }

    private fun invoke_case_22(firstArg: Any?) {
        val event = firstArg as BraleVelEvent
        firstCapture as BraleVelActivity
        secondCapture as BraleVelExtras
        // Checked and text-change events only update view-model state. Send launches the
        // submission and then finishes right away with RESULT_OK, without waiting for the
        // coroutine. ReportDismissed finishes without setting a result. Any other event throws.
        if (event is CheckedChangedEvent) {
            val viewModel = firstCapture.viewModel
            viewModel.selectedReasonKey.value = event.reasonKey
        } else if (event is SendEvent) {
            val viewModel = firstCapture.viewModel
            // The submission receives the captured extras together with the reason key and
            // description carried by the SendEvent.
            viewModel.viewModelScope.launch(
                block = SubmitBraleVel(secondCapture, viewModel, event.reasonKey, event.description, null)
            )
            firstCapture.setResult(Activity.RESULT_OK, Intent())
            firstCapture.finish()
        } else if (event is TextChangedEvent) {
            val viewModel = firstCapture.viewModel
            viewModel.reasonText.value = event.text
        } else {
            if (event != ReportDismissed) {
                throw NoWhenBranchMatchedException()
            }
            firstCapture.finish()
        }
    }

    private fun invoke_case_23(firstArg: Any?) {
        firstArg as Boolean
        firstCapture as Function1<String, Unit>
        secondCapture as Market.ReportReasons
        // Each option carries its own captured reason, so the callback receives that reason's key.
        firstCapture.invoke(secondCapture.reasonKey)
    }

    private fun invoke_default_case(firstArg: Any?) {
        val reasonKey = firstArg as String
        firstCapture as Function1<BraleVelEvent, Unit>
        secondCapture as FocusManager
        // A selection by key goes through the same event callback as a CheckedChangedEvent, so it
        // reaches the CheckedChangedEvent branch of invoke_case_22 when that case's handler is the
        // one captured. Focus is then cleared so any focused input gives it up.
        firstCapture.invoke(CheckedChangedEvent(reasonKey))
        secondCapture.clearFocus()
    }
}
