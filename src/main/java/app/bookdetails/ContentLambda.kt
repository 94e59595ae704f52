/*
 * Packs the arguments of one composable call into a single object that a Composer can call again
 * later with the same inputs. Each of the nine constructors sets variant to a number from 0 to 8.
 * It also spreads its eight arguments across the slots arg1 to arg8 and keeps the caller's change
 * flags. invoke branches on variant, casts each slot back to the type its composable expects and
 * passes the values in that composable's parameter order, followed by the composer and the stored
 * flags with bit 0 set. The slot that a constructor writes for a position must match the slot that
 * invoke reads for it, or a cast fails at run time.
 */
package app.bookdetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.alertdialog.AlertDialogViewModel
import app.analytics.BookListCallbacks
import audioplayer.fullscreen.BrareToNavigator
import app.audioplayer.ui.PlayerLayout
import app.book.PromoColor
import app.book.topListPromo
import app.bookdetail.BookDetailsViewModel
import app.bookheader.Callbacks
import app.booklist.ui.ItemList
import com.jalvolin.myhistory.BookClickListener
import app.chapterlist.ChaptersViewModel
import app.player.FullScreenPlayerOverlay
import app.player.controls.PlayerControlsViewModel
import com.jalvolin.audioplayer.ui.fullscreen.header.PlayerHeaderViewModel
import app.playback.PlayerViewModel
import app.sleeptimer.SleepTimerViewModel
import app.util.ActionsBar
import app.util.PlaybackSpeedSheetContent
import kotlinx.coroutines.flow.Flow

/**
 * Re-runs one of several composables with its captured arguments.
 * [variant] selects the composable; the meaning of [arg1]..[arg8] depends on it,
 * and [changed] holds the change flags of the original call.
 */
class ContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. The constructors only ever assign the values 0 to 8, and any
     * value not matched by 0 to 7 lands on the PlayerLayout branch.
     */
    val variant: Int
    /**
     * The slots arg1 to arg8 are untyped, and their numbering does not follow the constructor's
     * parameter order. In variant 0, for example, arg3 holds the last argument, showLoginPrompt,
     * while arg4 to arg8 hold the third to seventh.
     */
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?
    val arg6: Any?
    val arg7: Any?
    val arg8: Any?
    val changed: Int

    /**
     * Variant 1, read back for BookDetailsRoot. It is the only variant whose slots follow
     * parameter order one to one, arg1 through arg8.
     */
    constructor(
        viewModel: BookDetailsViewModel,
        listState: LazyListState,
        headerHeight: MutableState<*>,
        headerClickCallbacks: Callbacks,
        onContributorsClicked: Function2<*, *, *>,
        onClickBadge: Function1<*, *>,
        tracker: BookListCallbacks,
        onListenToSampleClicked: Function1<*, *>,
        changed: Int,
    ) {
        variant = 1
        arg1 = viewModel
        arg2 = listState
        arg3 = headerHeight
        arg4 = headerClickCallbacks
        arg5 = onContributorsClicked
        arg6 = onClickBadge
        arg7 = tracker
        arg8 = onListenToSampleClicked
        this.changed = changed
    }

    /**
     * Variant 0, for BookDetailsPage. Where variant 1 keeps a header height in arg3, this variant
     * keeps the trailing showLoginPrompt there, so the casts for that slot differ between the two
     * branches.
     */
    constructor(
        viewModel: BookDetailsViewModel,
        onBackClick: () -> Unit,
        headerClickCallbacks: Callbacks,
        onContributorsClicked: Function2<*, *, *>,
        onClickBadge: Function1<*, *>,
        tracker: BookListCallbacks,
        onListenToSampleClicked: Function1<*, *>,
        showLoginPrompt: () -> Unit,
        changed: Int,
    ) {
        variant = 0
        arg1 = viewModel
        arg2 = onBackClick
        arg4 = headerClickCallbacks
        arg5 = onContributorsClicked
        arg6 = onClickBadge
        arg7 = tracker
        arg8 = onListenToSampleClicked
        arg3 = showLoginPrompt
        this.changed = changed
    }

    /**
     * Variant 6, for ActionsBar. Parameters 1 to 8 go to slots 1, 2, 6, 4, 3, 5, 8, 7, and the
     * ActionsBar branch reads the slots in that same sequence.
     */
    constructor(
        isFloatingAnalyticsEnabled: State<*>,
        onFloatingAnalyticsToggled: () -> Unit,
        onAutoDismissFloatingAnalyticsEvent: Function1<*, *>,
        autoDismissFloatingAnalyticsEnabled: State<*>,
        onQuickBackendCalls: () -> Unit,
        onShowAndSendFirebasePushToken: () -> Unit,
        onDeleteFirebasePushToken: () -> Unit,
        onMarkInboxAsUnread: () -> Unit,
        changed: Int,
    ) {
        variant = 6
        arg1 = isFloatingAnalyticsEnabled
        arg2 = onFloatingAnalyticsToggled
        arg6 = onAutoDismissFloatingAnalyticsEvent
        arg4 = autoDismissFloatingAnalyticsEnabled
        arg3 = onQuickBackendCalls
        arg5 = onShowAndSendFirebasePushToken
        arg8 = onDeleteFirebasePushToken
        arg7 = onMarkInboxAsUnread
        this.changed = changed
    }

    /**
     * Variant 8 is the only one that reaches the else branch of invoke, and so PlayerLayout.
     * Parameters map to slots 1, 4, 5, 8, 7, 6, 2, 3, which puts the five State values in arg1,
     * arg4, arg5, arg8 and arg7.
     */
    constructor(
        audioAssetState: State<*>,
        playbackState: State<*>,
        playButtonState: State<*>,
        timeRemainingState: State<*>,
        bookProgressInPercentState: State<*>,
        togglePlaybackClicked: Function1<*, *>,
        stopPlayerClicked: () -> Unit,
        openFullscreenPlayerClicked: () -> Unit,
        changed: Int,
    ) {
        variant = 8
        arg1 = audioAssetState
        arg4 = playbackState
        arg5 = playButtonState
        arg8 = timeRemainingState
        arg7 = bookProgressInPercentState
        arg6 = togglePlaybackClicked
        arg2 = stopPlayerClicked
        arg3 = openFullscreenPlayerClicked
        this.changed = changed
    }

    /**
     * Variant 2, for BookDetailsSection. It holds the same kinds of values as variant 1, but
     * parameters map to slots 2, 3, 1, 4, 7, 5, 6, 8, so the section sits in arg2 and the view
     * model in arg1.
     */
    constructor(
        section: LazyItemContentSection,
        headerHeight: MutableState<*>,
        viewModel: BookDetailsViewModel,
        headerClickCallbacks: Callbacks,
        tracker: BookListCallbacks,
        onContributorsClicked: Function2<*, *, *>,
        onListenToSampleClicked: Function1<*, *>,
        onClickBadge: Function1<*, *>,
        changed: Int,
    ) {
        variant = 2
        arg2 = section
        arg3 = headerHeight
        arg1 = viewModel
        arg4 = headerClickCallbacks
        arg7 = tracker
        arg5 = onContributorsClicked
        arg6 = onListenToSampleClicked
        arg8 = onClickBadge
        this.changed = changed
    }

    /**
     * Variant 4, for ItemList. Only the last two are swapped: the decoration subscriber goes in
     * arg8 and the click listener in arg7, and invoke reads arg8 before arg7 to restore the order.
     */
    constructor(
        modifier: Modifier,
        listState: LazyListState,
        contentPadding: PaddingValues,
        books: List<*>,
        editModeState: State<*>,
        onSubscribeToCheckBoxState: Function3<*, *, *, *>,
        onSubscribeToDecorationState: Function3<*, *, *, *>,
        clickListener: BookClickListener,
        changed: Int,
    ) {
        variant = 4
        arg1 = modifier
        arg2 = listState
        arg3 = contentPadding
        arg4 = books
        arg5 = editModeState
        arg6 = onSubscribeToCheckBoxState
        arg8 = onSubscribeToDecorationState
        arg7 = clickListener
        this.changed = changed
    }

    /**
     * Apart from arg2, the view models take slots 1, 3, 4, 5 and 6. alertDialogViewModel goes to
     * arg8 and navigation to arg7, and invoke reads them back as arg8, then arg7.
     */
    constructor(
        fullScreenPlayerViewModel: PlayerViewModel,
        chapterScreenViewModel: ChaptersViewModel,
        playerControlsViewModel: PlayerControlsViewModel,
        playerHeaderViewModel: PlayerHeaderViewModel,
        sleepTimerViewModel: SleepTimerViewModel,
        alertDialogViewModel: AlertDialogViewModel,
        navigation: BrareToNavigator,
        onBrareToClicked: () -> Unit,
        changed: Int,
    ) {
        // Variant 7 re-runs FullScreenPlayerOverlay. onBrareToClicked goes in arg2 but is
        // passed last.
        variant = 7
        arg1 = fullScreenPlayerViewModel
        arg3 = chapterScreenViewModel
        arg4 = playerControlsViewModel
        arg5 = playerHeaderViewModel
        arg6 = sleepTimerViewModel
        arg8 = alertDialogViewModel
        arg7 = navigation
        arg2 = onBrareToClicked
        this.changed = changed
    }

    /**
     * Variant 5, for PlaybackSpeedSheetContent. Parameters map to slots 1, 3, 4, 2, 5, 6, 7, 8, so
     * the close callback sits in arg2 and the button speeds in arg3.
     */
    constructor(
        playbackSpeeds: List<*>,
        buttonSpeeds: List<*>,
        playbackSpeedState: State<*>,
        onCloseClick: () -> Unit,
        onScrollSelected: Function2<*, *, *>,
        onButtonClick: Function1<*, *>,
        scrollToIndexFlow: Flow<*>,
        isScrolling: Function1<*, *>,
        changed: Int,
    ) {
        variant = 5
        arg1 = playbackSpeeds
        arg3 = buttonSpeeds
        arg4 = playbackSpeedState
        arg2 = onCloseClick
        arg5 = onScrollSelected
        arg6 = onButtonClick
        arg7 = scrollToIndexFlow
        arg8 = isScrolling
        this.changed = changed
    }

    /**
     * Variant 3, for topListPromo. Parameters map to slots 1, 3, 4, 5, 8, 7, 2, 6. title is stored
     * as a nullable String and cast back as String?, so a null title passes through unchanged.
     */
    constructor(
        books: LazyPagingItems<*>,
        title: String?,
        listState: LazyListState,
        bookListMetadata: State<*>,
        promoColor: PromoColor,
        createBookCardDecorationState: Function4<*, *, *, *, *>,
        onClick: () -> Unit,
        onBookClick: Function1<*, *>,
        changed: Int,
    ) {
        variant = 3
        arg1 = books
        arg3 = title
        arg4 = listState
        arg5 = bookListMetadata
        arg8 = promoColor
        arg7 = createBookCardDecorationState
        arg2 = onClick
        arg6 = onBookClick
        this.changed = changed
    }

    /**
     * The second argument is only cast to Int and is otherwise unused; every branch passes the
     * stored changed, with bit 0 set, through updateChangedFlags. Because the casts use star
     * projections, a wrong slot fails only when the outer types differ, not when generic
     * parameters differ.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        // If the first argument is not a Composer, a ClassCastException is thrown here, before any
        // composable runs.
        val currentComposer = composer as Composer
        // This cast also throws if the flags argument is not an Int, even though its value is not
        // used afterwards.
        changedFlags as Int
        when (variant) {
            // Worked example: an object from the variant 0 constructor with changed = 6 calls
            // BookDetailsPage with updateChangedFlags(7), because 6 or 1 is 7.
            0 -> BookDetailsPage(
                arg1 as BookDetailsViewModel,
                arg2 as () -> Unit,
                arg4 as Callbacks,
                arg5 as Function2<*, *, *>,
                arg6 as Function1<*, *>,
                arg7 as BookListCallbacks,
                arg8 as Function1<*, *>,
                arg3 as () -> Unit,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            // Slots are read in straight order here, mirroring the variant 1 constructor.
            1 -> BookDetailsRoot(
                arg1 as BookDetailsViewModel,
                arg2 as LazyListState,
                arg3 as MutableState<*>,
                arg4 as Callbacks,
                arg5 as Function2<*, *, *>,
                arg6 as Function1<*, *>,
                arg7 as BookListCallbacks,
                arg8 as Function1<*, *>,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            2 -> BookDetailsSection(
                arg2 as LazyItemContentSection,
                arg3 as MutableState<*>,
                arg1 as BookDetailsViewModel,
                arg4 as Callbacks,
                arg7 as BookListCallbacks,
                arg5 as Function2<*, *, *>,
                arg6 as Function1<*, *>,
                arg8 as Function1<*, *>,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            // Reads arg8 for promoColor and arg7 for the decoration factory before arg2 and arg6,
            // matching where the variant 3 constructor put them.
            3 -> topListPromo(
                arg1 as LazyPagingItems<*>,
                arg3 as String?,
                arg4 as LazyListState,
                arg5 as State<*>,
                arg8 as PromoColor,
                arg7 as Function4<*, *, *, *, *>,
                arg2 as () -> Unit,
                arg6 as Function1<*, *>,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            4 -> ItemList(
                arg1 as Modifier,
                arg2 as LazyListState,
                arg3 as PaddingValues,
                arg4 as List<*>,
                arg5 as State<*>,
                arg6 as Function3<*, *, *, *>,
                arg8 as Function3<*, *, *, *>,
                arg7 as BookClickListener,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            // arg3 (button speeds) is read second and arg2 (close callback) fourth, undoing the
            // variant 5 constructor's layout.
            5 -> PlaybackSpeedSheetContent(
                arg1 as List<*>,
                arg3 as List<*>,
                arg4 as State<*>,
                arg2 as () -> Unit,
                arg5 as Function2<*, *, *>,
                arg6 as Function1<*, *>,
                arg7 as Flow<*>,
                arg8 as Function1<*, *>,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            // Reads the slots in the sequence 1, 2, 6, 4, 3, 5, 8, 7, which matches the variant 6
            // constructor, so each callback reaches its own parameter.
            6 -> ActionsBar(
                arg1 as State<*>,
                arg2 as () -> Unit,
                arg6 as Function1<*, *>,
                arg4 as State<*>,
                arg3 as () -> Unit,
                arg5 as () -> Unit,
                arg8 as () -> Unit,
                arg7 as () -> Unit,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            7 -> FullScreenPlayerOverlay(
                arg1 as PlayerViewModel,
                arg3 as ChaptersViewModel,
                arg4 as PlayerControlsViewModel,
                arg5 as PlayerHeaderViewModel,
                arg6 as SleepTimerViewModel,
                arg8 as AlertDialogViewModel,
                arg7 as BrareToNavigator,
                arg2 as () -> Unit,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
            else -> PlayerLayout(
                arg1 as State<*>,
                arg4 as State<*>,
                arg5 as State<*>,
                arg8 as State<*>,
                arg7 as State<*>,
                arg6 as Function1<*, *>,
                arg2 as () -> Unit,
                arg3 as () -> Unit,
                currentComposer,
                updateChangedFlags(changed or 1),
            )
        }
        // Whichever branch ran, the caller receives Unit; the composable's result is not passed
        // on.
        return Unit
    }
}
