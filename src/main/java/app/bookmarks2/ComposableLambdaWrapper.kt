/*
 * Replays a captured call to one of thirty targets selected by lambdaIndex: cases 0 through 28
 * each have their own branch, and every other value reaches the else branch. The three stored
 * arguments are untyped, so invoke casts each one to the type its branch expects, takes the
 * composer from the first invoke parameter, and passes changedFlags with its lowest bit set.
 * Whoever builds the wrapper must store the arguments in the order the chosen branch reads them. A
 * wrong type or an unexpected null makes a cast throw when invoke runs, not when the object is
 * built.
 */
package app.bookmarks2

import E.n0_2
import E.w_2
import E.z_2
import F.F_2
import T.h_2
import V.Q0_2
import V.S_2
import androidx.fragment.app.I_2
import app.ui.bookmarks.ComposeHelpers
import app.ui.bottomsheets.AudioPlayerViewModel
import app.contextmenu.ContextMenuViewModel
import app.booklist5.BookListViewModel2
import bookmarksheet.PlayerScreen
import app.book.BookPromoData
import bookpromo.BookPromoItem
import category.CategoryItemCardImpl
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import app.ui.support.AppUtils
import common.rememberLazyNestedGridState
import components.Autofill
import components.DeleteBookmarksButton
import app.ui.common3.SearchSuggestions
import composables.ShareBannerHost
import app.ixdarix.ContextMenuData
import contextmenuitems.HistorySectionItem
import contextmenuitems.ReportErrorSectionItem
import contextmenuitems.SaveSectionItem
import app.progress.HistorySection
import app.progress.ReportErrorSection
import app.progress.SaveSection
import com.jalvolin.android.bookdetails.components.ContributorSection
import com.jalvolin.android.bookdetails.components.ContributorSectionData
import app.briratra.BriraTraViewModel
import downloadstatus.DownloadStatusButton
import app.download.editions.DownloadStatusLabel
import app.dynamiccontent.DynamicContentViewModel
import dynamiccontentui.RenderDynamicContent
import follows.followsItemAtIndex
import app.background.ViewModelStoreHelper
import language.LanguageRow
import mybooks.BookCovers
import mybooks.registerFragmentListeners
import app.state.TypedHolder
import playbackspeed.PlaybackSpeedSheet
import app.booklist.compose.PullRefreshIndicator
import app.settings.ui.PushNotificationSettingsViewModel
import app.settings.ui.PushSettingsScreen
import rating.renderRatingLabel
import app.reviewprompt.ReviewPromptState
import app.reviewprompt.ThumbsButtons
import s3.B_2
import screens.SignUpScreen
import screens.TasteProfileBookItem
import signup.SignUpViewModel
import app.analytics.BookListCallbacks

// Re-invokes one of several composables, chosen by lambdaIndex, with the captured
// arguments and the caller's changed flags.
class ComposableLambdaWrapper(
    val changedFlags: Int,
    val lambdaIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : kotlin.jvm.functions.Function2 {

    /**
     * Builds the index-4 wrapper. It stores scope as secondArg and editMode as firstArg, which is
     * the positions branch 4 casts them back from, so the delegated argument order must stay in
     * step with that branch.
     */
    constructor(
        scope: z_2,
        editMode: AudiobookSynchBookmarkFailureClickListener,
        clickListener: ViewModelStoreHelper,
        changedFlags: Int
    ) : this(changedFlags, 4, editMode, scope, clickListener)

    override fun invoke(param1: Any?, param2: Any?): Any? {
        // The first invoke argument must be a V.o. It is handed unchanged to whichever target
        // runs, and any other type throws here before a branch is chosen.
        val composer = param1 as V.o
        // Every branch ORs 1 into changedFlags before passing it through V.p_2.Z, so the lowest
        // bit is always set. For example, changedFlags 6 becomes 7, while 7 stays 7.
        when(lambdaIndex) {
            0 -> {
                // Branch 0 calls bookmarksList as a member of the stored fragment, so the fragment
                // is the receiver and has to sit in firstArg rather than being passed as an
                // argument.
                val fragment = firstArg as UserBookmarksBottomSheetFragment
                val scope =  secondArg as z_2
                val navController =   thirdArg as B_2
                fragment.bookmarksList(scope, navController, composer, V.p_2.Z(changedFlags or 1))
            }
            1 -> {
                val sectionScope = firstArg as n0_2
                val userBookmark =  secondArg as UserBookmark
                val config =   thirdArg as AudioBookPreparer
                ComposeHelpers.bookmarkDetails(sectionScope, userBookmark, config, composer, V.p_2.Z(changedFlags or 1))
            }
            2 -> {
                val viewModel = firstArg as RatingRemoteSource
                val onDismiss =  secondArg as kotlin.jvm.functions.Function0
                val onClickAddUserBookmark =   thirdArg as kotlin.jvm.functions.Function0
                PlayerScreen(viewModel, onDismiss, onClickAddUserBookmark, composer, V.p_2.Z(changedFlags or 1))
            }
            3 -> {
                val language = firstArg as Market.Language
                val isLanguageSelected =  secondArg as Q0_2
                val onLanguageClick =   thirdArg as kotlin.jvm.functions.Function2
                LanguageRow(language, isLanguageSelected, onLanguageClick, composer, V.p_2.Z(changedFlags or 1))
            }
            4 -> {
                // Branch 4 reads secondArg before firstArg, matching the secondary constructor,
                // which places scope in the second slot.
                val scope = secondArg as z_2
                val editMode =  firstArg as AudiobookSynchBookmarkFailureClickListener
                val clickListener =   thirdArg as ViewModelStoreHelper
                DeleteBookmarksButton(scope, editMode, clickListener, composer, V.p_2.Z(changedFlags or 1))
            }
            5 -> {
                val viewModel = firstArg as PushNotificationSettingsViewModel
                val tracker =  secondArg as BookListCallbacks
                val clickListener =   thirdArg as TypedHolder
                PushSettingsScreen(viewModel, tracker, clickListener, composer, V.p_2.Z(changedFlags or 1))
            }
            6 -> {
                val bannerToShareState = firstArg as Q0_2
                val onShareComplete =  secondArg as kotlin.jvm.functions.Function0
                val content =   thirdArg as kotlin.jvm.functions.Function2
                ShareBannerHost(bannerToShareState, onShareComplete, content, composer, V.p_2.Z(changedFlags or 1))
            }
            7 -> {
                val viewModel = firstArg as SignUpViewModel
                val showSnackbar =  secondArg as kotlin.jvm.functions.Function1
                val tracker =   thirdArg as BookListCallbacks
                SignUpScreen(viewModel, showSnackbar, tracker, composer, V.p_2.Z(changedFlags or 1))
            }
            8 -> {
                val viewModel = firstArg as BriraTraViewModel
                val onClickDownloading =  secondArg as kotlin.jvm.functions.Function0
                val onClickRetryable =   thirdArg as kotlin.jvm.functions.Function0
                AppUtils.renderBriraTra(viewModel, onClickDownloading, onClickRetryable, composer, V.p_2.Z(changedFlags or 1))
            }
            9 -> {
                // Only firstArg may be null here, because it is cast inline to a nullable
                // DownloadStatusLabel. fileSize and onClick use non-null casts and throw on null.
                val fileSize =  secondArg as String
                val onClick =   thirdArg as kotlin.jvm.functions.Function0
                // Putting the flags in a local first does not change their value. It is the same
                // changedFlags with bit 0 set that every other branch passes.
                val flags = V.p_2.Z(changedFlags or 1)
                DownloadStatusButton(firstArg as DownloadStatusLabel?, fileSize, onClick, composer, flags)
            }
            10 -> {
                val contributorSectionData = firstArg as ContributorSectionData
                val onContributorsClicked = secondArg as kotlin.jvm.functions.Function2
                val onSeriesClicked = thirdArg as kotlin.jvm.functions.Function1
                ContributorSection(contributorSectionData, onContributorsClicked, onSeriesClicked, composer, V.p_2.Z(changedFlags or 1))
            }
            11 -> {
                val dalroRelBook = firstArg as DalroRelBook
                val bookInteractionState =  secondArg as Q0_2
                val onItemChecked =   thirdArg as kotlin.jvm.functions.Function1
                TasteProfileBookItem(dalroRelBook, bookInteractionState, onItemChecked, composer, V.p_2.Z(changedFlags or 1))
            }
            12 -> {
                val onRetryClicked =  secondArg as kotlin.jvm.functions.Function0
                val onDismissDialog =   thirdArg as kotlin.jvm.functions.Function0
                val flags = V.p_2.Z(changedFlags or 1)
                // firstArg is cast to Throwable?, so a null error passes through, but any
                // non-Throwable value throws here.
                AppUtils.renderErrorContent(firstArg as Throwable?, onRetryClicked, onDismissDialog, composer, flags)
            }
            13 -> {
                // The List<*> cast checks only that firstArg is a List. Element types are not
                // checked, so a list holding the wrong items still passes this line and fails
                // later, if at all.
                val suggestions = firstArg as List<*>
                val state =  secondArg as F_2
                val onClickItem =   thirdArg as kotlin.jvm.functions.Function2
                SearchSuggestions(suggestions, state, onClickItem, composer, V.p_2.Z(changedFlags or 1))
            }
            14 -> {
                val autofillTypes = firstArg as List<*>
                val onFill = secondArg as kotlin.jvm.functions.Function1
                val content = thirdArg as kotlin.jvm.functions.Function3
                // content is cast to a three-argument function, unlike the two-argument callbacks
                // in the neighbouring branches, so the stored lambda must take exactly three
                // parameters.
                Autofill(autofillTypes, onFill, content, composer, V.p_2.Z(changedFlags or 1))
            }
            15 -> {
                val actionTitle = firstArg as String
                // thirdArg is read before secondArg. secondArg is then cast inline to String?, so
                // it may be null while actionTitle may not.
                val listState = thirdArg as F_2
                val flags = V.p_2.Z(changedFlags or 1)
                rememberLazyNestedGridState(actionTitle, secondArg as String?, listState, composer, flags)
            }
            16 -> {
                val indicatorScope = firstArg as w_2
                val pullToRefreshState =  secondArg as h_2
                val listState =   thirdArg as F_2
                PullRefreshIndicator(indicatorScope, pullToRefreshState, listState, composer, V.p_2.Z(changedFlags or 1))
            }
            17 -> {
                val activity = firstArg as BookListActivity
                val sortFilterState = secondArg as Q0_2
                val onFilterSortChanged = thirdArg as kotlin.jvm.functions.Function0
                // Branch 17 calls ComposeContent as a member of the stored activity. The activity
                // is the receiver, and only sortFilterState and the callback are passed as
                // arguments.
                activity.ComposeContent(sortFilterState, onFilterSortChanged, composer, V.p_2.Z(changedFlags or 1))
            }
            18 -> {
                val headerHeight = firstArg as S_2
                val title =   thirdArg as String
                val flags = V.p_2.Z(changedFlags or 1)
                // secondArg is the only nullable input in this branch. headerHeight and title must
                // both be present and of the cast types.
                CategoryItemCardImpl(headerHeight, secondArg as String?, title, composer, flags)
            }
            19 -> {
                val bookPromoData = firstArg as BookPromoData
                val onClick =  secondArg as kotlin.jvm.functions.Function1
                val onLongClick =   thirdArg as kotlin.jvm.functions.Function1
                BookPromoItem(bookPromoData, onClick, onLongClick, composer, V.p_2.Z(changedFlags or 1))
            }
            20 -> {
                val followsList = firstArg as List<*>
                val onClickItem =  secondArg as kotlin.jvm.functions.Function1
                val onBackClicked =   thirdArg as kotlin.jvm.functions.Function0
                followsItemAtIndex(followsList, onClickItem, onBackClicked, composer, V.p_2.Z(changedFlags or 1))
            }
            21 -> {
                val type =  secondArg as String
                val a11y =   thirdArg as String
                val flags = V.p_2.Z(changedFlags or 1)
                // firstArg may be null through the Int? cast, while type and a11y must both be
                // non-null strings.
                renderRatingLabel(firstArg as Int?, type, a11y, composer, flags)
            }
            22 -> {
                val books = firstArg as List<*>
                val onClick =  secondArg as kotlin.jvm.functions.Function0
                val editModeState =   thirdArg as Q0_2
                BookCovers(books, onClick, editModeState, composer, V.p_2.Z(changedFlags or 1))
            }
            23 -> {
                val activity = firstArg as I_2
                val tracker =  secondArg as BookListCallbacks
                val viewModel =   thirdArg as BookListViewModel2
                registerFragmentListeners(activity, tracker, viewModel, composer, V.p_2.Z(changedFlags or 1))
            }
            24 -> {
                val onClickThumbsUp = firstArg as kotlin.jvm.functions.Function0
                val onClickThumbsDown =  secondArg as kotlin.jvm.functions.Function0
                val reviewPromptVariant =   thirdArg as ReviewPromptState
                ThumbsButtons(onClickThumbsUp, onClickThumbsDown, reviewPromptVariant, composer, V.p_2.Z(changedFlags or 1))
            }
            25 -> {
                val viewModel = firstArg as AudioPlayerViewModel
                val isScrolling = thirdArg as kotlin.jvm.functions.Function1
                val flags = V.p_2.Z(changedFlags or 1)
                // Only secondArg may be null here, through the nullable Function0 cast. viewModel
                // and isScrolling must both be present.
                PlaybackSpeedSheet(viewModel, secondArg as kotlin.jvm.functions.Function0?, isScrolling, composer, flags)
            }
            26 -> {
                val reportErrorSection = firstArg as ReportErrorSection
                val reportAnErrorFormat =  secondArg as Book.Edition.Format
                val onClick =   thirdArg as kotlin.jvm.functions.Function2
                // Branches 26 to 28 share one shape: a section object, then its format or context
                // data, then a two-argument click callback.
                ReportErrorSectionItem(reportErrorSection, reportAnErrorFormat, onClick, composer, V.p_2.Z(changedFlags or 1))
            }
            27 -> {
                val historySection = firstArg as HistorySection
                val contextMenuData =  secondArg as ContextMenuData
                val onClick =   thirdArg as kotlin.jvm.functions.Function2
                HistorySectionItem(historySection, contextMenuData, onClick, composer, V.p_2.Z(changedFlags or 1))
            }
            28 -> {
                val saveSection = firstArg as SaveSection
                val contextMenuData =  secondArg as ContextMenuData
                val onClick =   thirdArg as kotlin.jvm.functions.Function2
                SaveSectionItem(saveSection, contextMenuData, onClick, composer, V.p_2.Z(changedFlags or 1))
            }
            else -> {
                // The else branch handles every index not matched above, negatives included. An
                // index outside 0 to 28 therefore lands here and fails on the DynamicContentItem
                // cast unless the stored arguments happen to fit this branch.
                val item = firstArg as DynamicContentItem
                val dynamicContentViewModel =  secondArg as DynamicContentViewModel
                val bookDecorationViewModel =   thirdArg as ContextMenuViewModel
                RenderDynamicContent(item, dynamicContentViewModel, bookDecorationViewModel, composer, V.p_2.Z(changedFlags or 1))
            }
        }
        // Unit is returned whatever branch ran, so a caller using this as a Function2 always gets
        // Unit back.
        return Unit
    }
}
