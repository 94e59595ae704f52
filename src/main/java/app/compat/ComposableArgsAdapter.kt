/*
 * Lets one class stand for calls to many two-argument functions, with kind choosing the target. An
 * instance captures two untyped arguments, a flags integer and a kind. invoke casts both arguments
 * to the types that kind's target expects, then calls the target with p1 and a flags value derived
 * from changedFlags. The primary constructor takes first, second, flags and kind in that order.
 * The secondary constructor fixes kind 24 and swaps its inputs into that order. If an argument's
 * type does not match the kind, the error appears only when invoke runs.
 */
package app.compat

import V.Q0_2
import V.o
import V.p_2
import app.playback.autostop.AutoStopViewModel
import app.background.ViewModelStoreHelper
import app.book.BookCardStyles
import app.book.BookPromoComposables
import app.book.ConsumableBookPromoData
import app.book.card.BookCardDecorationData
import app.book.card.BookCardRatingState
import app.book.card.BookComposables
import app.bookcard.BookCardKt
import app.bookcard.BookCardUi
import app.bookdetails.sections.Rating2
import app.bookdetails.sections.RatingSectionData
import app.bookdetails2.BookState
import app.bookmarks.BookmarksError
import app.compose.screens.SearchResultTabsKt
import app.dialog.SheetActions
import app.follow.FollowsComposables
import app.inspiration.InspirationComposables
import app.inspiration.InspirationViewModel
import app.lists.PagedListComposables
import app.review.ui.ReviewUiUtils
import app.screens.ScreenComposables
import app.search.SearchComposables
import app.selection.SelectionComposables
import app.analytics.BookListCallbacks
import app.ui.common.CommonComposables
import app.ui.common2.UiHelpers
import app.ui.common3.ComposeHelpers
import app.ui.feedback.SnackbarUtils
import app.ui.support.UiUtils
import app.util.PlayerUiHelpers
import app.viewmodels.ScreenViewModel
import app.banner.LoadingAnimationKt
import app.banner.UserStatsBannerKt
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

// Restart lambdas for composables taking two arguments; kind picks the composable.
@Suppress("UNCHECKED_CAST")
class ComposableArgsAdapter : Function2<o, Int, Unit> {
    /**
     * Selects the branch in invoke. Kinds 0 through 28 each have their own target, and any other
     * value falls to renderReviewAuthor.
     */
    @JvmField val kind: Int
    /**
     * Each branch ORs this with 1 before handing it to p_2.Z, so Z always receives the lowest bit
     * set. For example, 4 becomes 5, and 5 stays 5.
     */
    @JvmField val changedFlags: Int
    /**
     * Holds Any?, and its real type depends on kind. For kind 24 it holds the SearchSample, not
     * the callback.
     */
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, changedFlags: Int, kind: Int) {
        // All four fields are vals assigned only here, so repeated invoke calls see the same
        // arguments.
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.changedFlags = changedFlags
    }

    /**
     * The callback arrives first but is stored as secondArg, with searchSample as firstArg and
     * kind fixed at 24. Both parameters are nullable here, yet branch 24 casts them to non-null
     * types, so invoke throws if either was null.
     */
    constructor(callback: Function1<Book, Unit>?, searchSample: SearchSample?, changedFlags: Int) : this(searchSample, callback, changedFlags, 24)

    /**
     * Every branch passes p1 through unchanged and computes the flags the same way. Only the
     * target and the argument casts differ.
     */
    override fun invoke(p1: o, p2: Int) {
        when (kind) {
            // Casts to generic function types check only the raw interface. A callback with the
            // wrong parameter type therefore passes here and fails later, inside the target.
            0 -> UiHelpers.ProfileItem(firstArg as Profile, secondArg as Function1<Profile, Unit>, p1, p_2.Z(changedFlags or 1))
            1 -> CommonComposables.errorLoadStateView(firstArg as BookmarksError, secondArg as ViewModelStoreHelper, p1, p_2.Z(changedFlags or 1))
            2 -> ScreenComposables.SyncStatusRow(firstArg as Q0_2<*>, secondArg as ViewModelStoreHelper, p1, p_2.Z(changedFlags or 1))
            3 -> LoadingAnimationKt.LabeledText(firstArg as String, secondArg as Q0_2<*>, p1, p_2.Z(changedFlags or 1))
            4 -> UserStatsBannerKt.shareBanner(firstArg as DynamicBanner, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            5 -> UserStatsBannerKt.userStatsBanner(firstArg as DynamicBanner, secondArg as Function2<Any?, Any?, Unit>, p1, p_2.Z(changedFlags or 1))
            6 -> ScreenComposables.ToggleRow(firstArg as ScreenViewModel, secondArg as BookListCallbacks, p1, p_2.Z(changedFlags or 1))
            7 -> SelectionComposables.SelectedBooksCount(firstArg as Q0_2<*>, secondArg as Function1<Any?, Unit>, p1, p_2.Z(changedFlags or 1))
            // Kind 8 calls a member function, with firstArg as the receiver and secondArg as its
            // only argument.
            8 -> (firstArg as PlayerAutoPauseDialog).Content(secondArg as AutoStopViewModel, p1, p_2.Z(changedFlags or 1))
            9 -> ComposeHelpers.LoadOrErrorState(firstArg as BookState, secondArg as Function1<Any?, Unit>, p1, p_2.Z(changedFlags or 1))
            10 -> SearchResultTabsKt.ratingSection(firstArg as RatingSectionData, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            11 -> SearchResultTabsKt.ratingRow(firstArg as Rating2, secondArg as String, p1, p_2.Z(changedFlags or 1))
            12 -> PagedListComposables.BookList(firstArg as v3.c<*>, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            13 -> ComposeHelpers.SearchSuggestionItem(firstArg as SearchSuggestion, secondArg as Function1<SearchSuggestion, Unit>, p1, p_2.Z(changedFlags or 1))
            14 -> UiUtils.DialogTestScreen(firstArg as s3.B_2, secondArg as Function1<Any?, Unit>, p1, p_2.Z(changedFlags or 1))
            15 -> UiUtils.TitleText(firstArg as i0.l_2, secondArg as String, p1, p_2.Z(changedFlags or 1))
            16 -> SnackbarUtils.SnackbarHostContent(firstArg as S.b1_2, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            17 -> CommonComposables.Profile(firstArg as Profile, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            18 -> SheetActions.TitleText(firstArg as String, secondArg as Function3<Any?, Any?, Any?, Unit>, p1, p_2.Z(changedFlags or 1))
            19 -> UiHelpers.RatingIndicator(firstArg as i0.l_2, secondArg as BookCardRatingState, p1, p_2.Z(changedFlags or 1))
            // Only kinds 20 and 25 and the fallback cast to nullable types (secondArg, firstArg
            // and firstArg respectively). Every other cast throws on null.
            20 -> BookComposables.BookCardDecoration(firstArg as BookCardDecorationData, secondArg as ComposeHelpers?, p1, p_2.Z(changedFlags or 1))
            21 -> BookCardUi.BookCardDetails(firstArg as BookCardDecorationData, secondArg as Book, p1, p_2.Z(changedFlags or 1))
            22 -> BookCardKt.CaptionText(firstArg as E.w_2, secondArg as BookCardDecorationData, p1, p_2.Z(changedFlags or 1))
            23 -> BookPromoComposables.BookCard(firstArg as ConsumableBookPromoData, secondArg as BookCardStyles, p1, p_2.Z(changedFlags or 1))
            // Reads secondArg before firstArg to match SearchSampleItem's parameter order, which
            // undoes the swap made by the secondary constructor.
            24 -> SearchComposables.SearchSampleItem(secondArg as Function1<Book, Unit>, firstArg as SearchSample, p1, p_2.Z(changedFlags or 1))
            25 -> app.book.CoverImage(firstArg as String?, secondArg as i0.d_2, p1, p_2.Z(changedFlags or 1))
            26 -> FollowsComposables.followItem(firstArg as Follow, secondArg as Function1<Follow, Unit>, p1, p_2.Z(changedFlags or 1))
            27 -> PlayerUiHelpers.LifecycleEventEffect(firstArg as androidx.lifecycle.B_2, secondArg as Function0<Unit>, p1, p_2.Z(changedFlags or 1))
            28 -> InspirationComposables.InspirationRoute(firstArg as InspirationViewModel, secondArg as BookListCallbacks, p1, p_2.Z(changedFlags or 1))
            else -> ReviewUiUtils.renderReviewAuthor(firstArg as Int?, secondArg as String, p1, p_2.Z(changedFlags or 1))
        }
    }
}
