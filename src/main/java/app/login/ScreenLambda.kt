/*
 * Stores up to six arguments in untyped slots, along with two flag words and a kind, so one
 * restart lambda can call any of eleven functions again. Each secondary constructor fixes the kind
 * and places its typed arguments into slots, and invoke casts the slots back in the order that
 * function takes. Because the slots hold Any?, a wrong type or an unexpected null shows up only as
 * a cast failure when invoke runs, not at construction. For kinds 0 to 9 the stored changed flags
 * get bit 0 and the default flags pass through; the last kind swaps these roles.
 */
package app.login

import androidx.compose.runtime.Composer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.L_2
import app.analytics.BookListCallbacks
import app.bookdetail.BookDetailsViewModel
import app.bookdetails3.SeriesMetaData
import app.bookheader.DetailsScreen
import app.bookheader.ResultListener
import app.booklist5.BookListViewModel
import app.booklist5.BookListViewModel2
import app.booklist5.NotStartedBookListViewModel
import app.booklist5.StartedBookListViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.follow.FollowViewModel
import app.player3.PlayerCallbacks
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.ui.feedback.AppCoroutineScope
import booklist.BookDetailsNavigator
import com.jalvolin.domainmodels.Book
import login.LoginViewModel

/**
 * Recomposition entry for several screens; [lambdaKind] selects which composable is
 * called again with the captured arguments.
 */
class ScreenLambda(
    val arg2: Any?,
    val arg1: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: Any?,
    val changedFlags: Int,
    val defaultFlags: Int,
    val lambdaKind: Int
) : (Composer, Int) -> Unit {

    /**
     * Builds kind 10, which the else branch handles. onNext goes to arg2 and tracker to arg1, so
     * invoke can pass tracker right after the raw changedFlags; the remaining arguments fill arg3
     * to arg6 in order.
     */
    constructor(
        changedFlags: Int,
        tracker: BookListCallbacks?,
        onNext: (() -> Unit)?,
        onNavigateBack: (() -> Unit)?,
        onRemoveUserReview: ((Any?, Any?) -> Unit)?,
        userReviewViewModel: ReviewViewModel?,
        reviewsViewModel: ReviewsViewModel?,
        defaultFlags: Int
    ) : this(onNext, tracker, onNavigateBack, onRemoveUserReview, userReviewViewModel, reviewsViewModel, changedFlags, defaultFlags, 10)

    /**
     * Kind 7 stores activity in arg2 and tracker in arg1, then padding, navigator, view model and
     * modifier in arg3 to arg6; invoke passes them as activity, padding, navigator, tracker, view
     * model, modifier.
     */
    constructor(
        activity: FragmentActivity?,
        contentPadding: ContentPadding?,
        userBooksNavigation: BookDetailsNavigator?,
        tracker: BookListCallbacks?,
        activeViewModel: BookListViewModel2?,
        modifier: Modifier3?,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(activity, tracker, contentPadding, userBooksNavigation, activeViewModel, modifier, changedFlags, defaultFlags, 7)

    /**
     * Kind 6 follows the kind 7 pattern, with tracker in arg1 and handed to SettingsScreenRoute
     * after the navigator; the three list view models fill arg4 to arg6.
     */
    constructor(
        activity: FragmentActivity?,
        userBooksNavigation: BookDetailsNavigator?,
        tracker: BookListCallbacks?,
        bookListViewModel: BookListViewModel?,
        startedBooksViewModel: StartedBookListViewModel?,
        notStartedBooksViewModel: NotStartedBookListViewModel?,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(activity, tracker, userBooksNavigation, bookListViewModel, startedBooksViewModel, notStartedBooksViewModel, changedFlags, defaultFlags, 6)

    /**
     * Kind 8 stores onContributorClick in arg5 and seriesMetaData in arg6, the reverse of the
     * parameter order; invoke swaps them back, so the call gets this constructor's order.
     */
    constructor(
        dynamicContentNavigation: DynamicContentNavigation?,
        listState: ListState?,
        followViewModel: FollowViewModel?,
        headerHeight: MutableState?,
        seriesMetaData: SeriesMetaData?,
        onContributorClick: ((Any?) -> Unit)?,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(dynamicContentNavigation, listState, followViewModel, headerHeight, onContributorClick, seriesMetaData, changedFlags, defaultFlags, 8)

    /**
     * Kind 2 puts the hint states in arg4 and the two click callbacks in arg5 and arg6; invoke
     * passes arg4 last, which restores this constructor's order.
     */
    constructor(
        modifier: Modifier3?,
        viewModel: BookDetailsViewModel?,
        headerClickCallbacks: ResultListener?,
        onUpdateClick: ((Any?) -> Unit)?,
        onListenPreviewClick: ((Any?) -> Unit)?,
        bookDetailsHintStates: ComposeState?,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(modifier, viewModel, headerClickCallbacks, bookDetailsHintStates, onUpdateClick, onListenPreviewClick, changedFlags, defaultFlags, 2)

    /**
     * Kind 5 stores samples and title crosswise, and likewise the two callbacks; invoke reads arg4
     * before arg3 and arg6 before arg5, so SearchSampleList gets this constructor's order.
     */
    constructor(
        modifier: Modifier3?,
        lifecycle: L_2?,
        title: String?,
        samples: List<Any?>?,
        handleOnResume: (() -> Unit)?,
        onClickItem: ((Any?) -> Unit)?,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(modifier, lifecycle, samples, title, onClickItem, handleOnResume, changedFlags, defaultFlags, 5)

    /**
     * The changed argument is not read. The flags captured at construction drive every call, so a
     * restart repeats the original call with bit 0 forced on in one flag word; for example,
     * changedFlags 6 becomes 7, while 7 stays 7.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // No secondary constructor sets kinds 0, 1, 3, 4 or 9, so those come from the primary
        // constructor with an explicit kind; any kind outside 0 to 9 falls to showUserReviews.
        when (lambdaKind) {
            0 -> {
                // Bit 0 is set on every restart so the callee recomposes instead of skipping;
                // the stored bits are passed on as they are.
                val i = changedFlags or 1
                // The view model cast accepts null, but the tracker, the scope and both callbacks
                // must be present with these types or the cast throws.
                ForgotPasswordScreen(
                    arg2 as ForgotPasswordViewModel?,
                    arg1 as BookListCallbacks,
                    arg3 as AppCoroutineScope,
                    arg4 as String?,
                    arg5 as (Any?) -> Unit,
                    arg6 as (Any?) -> Unit,
                    composer,
                    i,
                    defaultFlags
                )
            }
            1 -> {
                val i = changedFlags or 1
                LoginScreen(
                    arg2 as LoginViewModel?,
                    arg1 as BookListCallbacks,
                    arg3 as AppCoroutineScope,
                    arg4 as String?,
                    arg5 as (Any?) -> Unit,
                    arg6 as (Any?) -> Unit,
                    composer,
                    i,
                    defaultFlags
                )
            }
            2 -> {
                val i = changedFlags or 1
                BookDetailsHeaderScreen(
                    arg2 as Modifier3?,
                    arg1 as BookDetailsViewModel,
                    arg3 as ResultListener,
                    arg5 as (Any?) -> Unit,
                    arg6 as (Any?) -> Unit,
                    arg4 as ComposeState,
                    composer,
                    i,
                    defaultFlags
                )
            }
            // Apart from the modifier, only the last state slot, arg6, accepts null.
            3 -> {
                val i = changedFlags or 1
                DetailsScreen(
                    arg2 as Modifier3?,
                    arg1 as ResultListener,
                    arg3 as ComposeState,
                    arg4 as ComposeState,
                    arg5 as ComposeState,
                    arg6 as ComposeState?,
                    composer,
                    i,
                    defaultFlags
                )
            }
            // arg5 and arg6 hold lambdas of the same (Composer, Int) shape as this class; they are
            // passed on and not invoked here.
            4 -> {
                val i = changedFlags or 1
                BookCardItem(
                    arg2 as Modifier3?,
                    arg1 as Book,
                    arg3 as ComposeState,
                    arg4 as String,
                    arg5 as (Composer, Int) -> Unit,
                    arg6 as (Composer, Int) -> Unit,
                    composer,
                    i,
                    defaultFlags
                )
            }
            5 -> {
                val i = changedFlags or 1
                SearchSampleList(
                    arg2 as Modifier3?,
                    arg1 as L_2?,
                    arg4 as String,
                    arg3 as List<Any?>,
                    arg6 as () -> Unit,
                    arg5 as (Any?) -> Unit,
                    composer,
                    i,
                    defaultFlags
                )
            }
            6 -> {
                val i = changedFlags or 1
                SettingsScreenRoute(
                    arg2 as FragmentActivity,
                    arg3 as BookDetailsNavigator,
                    arg1 as BookListCallbacks,
                    arg4 as BookListViewModel?,
                    arg5 as StartedBookListViewModel,
                    arg6 as NotStartedBookListViewModel,
                    composer,
                    i,
                    defaultFlags
                )
            }
            7 -> {
                val i = changedFlags or 1
                SettingsTabContent(
                    arg2 as FragmentActivity,
                    arg3 as ContentPadding,
                    arg4 as BookDetailsNavigator,
                    arg1 as BookListCallbacks,
                    arg5 as BookListViewModel2,
                    arg6 as Modifier3?,
                    composer,
                    i,
                    defaultFlags
                )
            }
            8 -> {
                val i = changedFlags or 1
                SeriesDetailContent(
                    arg2 as DynamicContentNavigation,
                    arg1 as ListState,
                    arg3 as FollowViewModel?,
                    arg4 as MutableState,
                    arg6 as SeriesMetaData,
                    arg5 as (Any?) -> Unit,
                    composer,
                    i,
                    defaultFlags
                )
            }
            // Four ComposeState slots come before the PlayerCallbacks in arg6, and none of them
            // accepts null.
            9 -> {
                val i = changedFlags or 1
                SkipTimeLayout(
                    arg2 as Modifier3?,
                    arg1 as ComposeState,
                    arg3 as ComposeState,
                    arg4 as ComposeState,
                    arg5 as ComposeState,
                    arg6 as PlayerCallbacks,
                    composer,
                    i,
                    defaultFlags
                )
            }
            else -> {
                // Here the flag roles swap: defaultFlags gets bit 0 and goes last, while
                // changedFlags is passed first unchanged, matching the kind 10 constructor. For
                // example, defaultFlags 4 becomes 5.
                val i = defaultFlags or 1
                showUserReviews(
                    changedFlags,
                    arg1 as BookListCallbacks,
                    arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as (Any?, Any?) -> Unit,
                    arg5 as ReviewViewModel,
                    arg6 as ReviewsViewModel,
                    composer,
                    i
                )
            }
        }
    }
}
