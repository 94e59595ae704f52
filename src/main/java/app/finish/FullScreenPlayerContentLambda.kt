/*
 * Packs the arguments of two different composables into one restartable object, so Compose can
 * call either one again during recomposition. Each field is typed to fit both callers. The
 * constructor that runs decides what each field holds and sets caseIndex, and invoke casts the
 * fields back in that composable's parameter order. A field filled by one constructor and read
 * with the other branch's cast throws ClassCastException, so the constructor assignments and the
 * casts in invoke must change together.
 */
package app.finish

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.alertdialog.AlertDialogViewModel
import audioplayer.fullscreen.BrareToNavigator
import app.chapters.ChaptersClickListener
import app.playback.PlayerViewModel
import app.player.controls.PlayerControlsCallbacks
import app.player.controls.PlayerControlsViewModel
import com.jalvolin.audioplayer.ui.fullscreen.header.PlayerHeaderViewModel
import app.player.hints.HintState
import app.player.ui.PlayerControlsLayout
import app.sleeptimer.SleepTimerViewModel
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack

// Shared restart lambda: caseIndex 0 re-runs FullScreenPlayer, any other value re-runs PlayerControlsLayout.
class FullScreenPlayerContentLambda : Function2<Composer, Int, Unit> {
    /**
     * Holds the PlayerViewModel when caseIndex is 0 and the SkipBack when it is 1. The other
     * paired fields follow the same pattern: the first half of the name is the case 0 value and
     * the second half is the case 1 value.
     */
    val viewModelOrSkipBack: Any
    /**
     * Both constructors store a State<Boolean> here, so this field keeps its real type and is
     * passed on without a cast.
     */
    val chapterEnabledOrBufferingState: State<Boolean>
    val sleepTimerViewModelOrPlayButtonState: Any
    val controlsViewModelOrPositionState: Any
    val headerViewModelOrSkipBackState: Any
    val alertDialogViewModelOrClickListener: Any
    val navigationOrShortcutEnabledState: Any
    /**
     * Both values paired here are one-argument functions, so no cast is needed when it is passed
     * on.
     */
    val sliderCoordinatesOrOnSkip: Function1<Any?, Unit>
    val onBrareToClickedOrOnSkipFinished: Function0<Unit>
    /**
     * Case 0 stores a SliderActionHandler here and case 1 stores a composable (Composer, Int) ->
     * Unit; invoke casts it back to whichever type its branch needs.
     */
    val sliderActionHandlerOrOnRestartTimer: Any
    val onMinimizeOrOnCloseDialog: Function0<Unit>
    val hintStateOrControlsPositionState: Any
    val chaptersListenerOrSkipTimeButtonState: Any
    /**
     * Compose changed-flag masks captured when the object was built; invoke uses these rather than
     * the changed value it receives.
     */
    val changedFlags: Int
    val changedFlagsExtra: Int
    /**
     * Set only by the constructors: 1 for the PlayerControlsLayout contents and 0 for the
     * FullScreenPlayer contents.
     */
    val caseIndex: Int

    constructor(
        skipBack: SkipBack,
        isBufferingState: State<Boolean>,
        playButtonState: State<Boolean>,
        positionState: State<Boolean>,
        skipBackState: State<Boolean>,
        playerControlsClickListener: PlayerControlsCallbacks,
        skipTimeShortcutEnabled: State<Boolean>,
        onSkip: Function1<Any?, Unit>,
        onSkipFinished: Function0<Unit>,
        onRestartTimer: Function2<Composer, Int, Unit>,
        onCloseDialog: Function0<Unit>,
        playerControlsPositionState: State<Boolean>,
        skipTimeButtonState: State<Boolean>,
        changedFlags: Int,
        changedFlagsExtra: Int
    ) {
        this.viewModelOrSkipBack = skipBack
        this.chapterEnabledOrBufferingState = isBufferingState
        this.sleepTimerViewModelOrPlayButtonState = playButtonState
        this.controlsViewModelOrPositionState = positionState
        this.headerViewModelOrSkipBackState = skipBackState
        this.alertDialogViewModelOrClickListener = playerControlsClickListener
        this.navigationOrShortcutEnabledState = skipTimeShortcutEnabled
        this.sliderCoordinatesOrOnSkip = onSkip
        this.onBrareToClickedOrOnSkipFinished = onSkipFinished
        this.sliderActionHandlerOrOnRestartTimer = onRestartTimer
        this.onMinimizeOrOnCloseDialog = onCloseDialog
        this.hintStateOrControlsPositionState = playerControlsPositionState
        this.chaptersListenerOrSkipTimeButtonState = skipTimeButtonState
        this.changedFlags = changedFlags
        this.changedFlagsExtra = changedFlagsExtra
        caseIndex = 1
    }

    constructor(
        fullScreenPlayerViewModel: PlayerViewModel,
        sleepTimerViewModel: SleepTimerViewModel,
        playerControlsViewModel: PlayerControlsViewModel,
        playerHeaderViewModel: PlayerHeaderViewModel,
        alertDialogViewModel: AlertDialogViewModel,
        navigation: BrareToNavigator,
        onBrareToClicked: Function0<Unit>,
        isChapterEnabledState: State<Boolean>,
        sliderActionHandler: SliderActionHandler,
        sliderCoordinates: Function1<Any?, Unit>,
        zalvaRaState: HintState,
        chaptersBottomSheetClickListener: ChaptersClickListener,
        onMinimizeFullScreenPlayer: Function0<Unit>,
        changedFlags: Int,
        changedFlagsExtra: Int
    ) {
        // Each value goes into the field whose first name part matches it, which is the half that
        // invoke reads when caseIndex is 0.
        this.viewModelOrSkipBack = fullScreenPlayerViewModel
        this.sleepTimerViewModelOrPlayButtonState = sleepTimerViewModel
        this.controlsViewModelOrPositionState = playerControlsViewModel
        this.headerViewModelOrSkipBackState = playerHeaderViewModel
        this.alertDialogViewModelOrClickListener = alertDialogViewModel
        this.navigationOrShortcutEnabledState = navigation
        this.onBrareToClickedOrOnSkipFinished = onBrareToClicked
        this.chapterEnabledOrBufferingState = isChapterEnabledState
        this.sliderActionHandlerOrOnRestartTimer = sliderActionHandler
        this.sliderCoordinatesOrOnSkip = sliderCoordinates
        this.hintStateOrControlsPositionState = zalvaRaState
        this.chaptersListenerOrSkipTimeButtonState = chaptersBottomSheetClickListener
        this.onMinimizeOrOnCloseDialog = onMinimizeFullScreenPlayer
        this.changedFlags = changedFlags
        this.changedFlagsExtra = changedFlagsExtra
        caseIndex = 0
    }

    /**
     * The changed argument is ignored. Bit 0 is set on the first mask before updateChangedFlags,
     * so 0b0110 becomes 0b0111, and Compose treats that bit as a request to recompose regardless
     * of argument changes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if (caseIndex != 0) {
            // Arguments follow PlayerControlsLayout's order: skipBack, then the buffering,
            // play-button, position and skip-back states, the click listener, and so on, exactly
            // as the first constructor assigned them.
            PlayerControlsLayout(
                viewModelOrSkipBack as SkipBack,
                chapterEnabledOrBufferingState,
                sleepTimerViewModelOrPlayButtonState as State<Boolean>,
                controlsViewModelOrPositionState as State<Boolean>,
                headerViewModelOrSkipBackState as State<Boolean>,
                alertDialogViewModelOrClickListener as PlayerControlsCallbacks,
                navigationOrShortcutEnabledState as State<Boolean>,
                sliderCoordinatesOrOnSkip,
                onBrareToClickedOrOnSkipFinished,
                sliderActionHandlerOrOnRestartTimer as (Composer, Int) -> Unit,
                onMinimizeOrOnCloseDialog,
                hintStateOrControlsPositionState as State<Boolean>,
                chaptersListenerOrSkipTimeButtonState as State<Boolean>,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlagsExtra)
            )
        } else {
            // FullScreenPlayer's parameter order differs from the field order: onBrareToClicked
            // comes before the chapter state, and the slider handler comes before the slider
            // coordinates.
            FullScreenPlayer(
                viewModelOrSkipBack as PlayerViewModel,
                sleepTimerViewModelOrPlayButtonState as SleepTimerViewModel,
                controlsViewModelOrPositionState as PlayerControlsViewModel,
                headerViewModelOrSkipBackState as PlayerHeaderViewModel,
                alertDialogViewModelOrClickListener as AlertDialogViewModel,
                navigationOrShortcutEnabledState as BrareToNavigator,
                onBrareToClickedOrOnSkipFinished,
                chapterEnabledOrBufferingState,
                sliderActionHandlerOrOnRestartTimer as SliderActionHandler,
                sliderCoordinatesOrOnSkip,
                hintStateOrControlsPositionState as HintState,
                chaptersListenerOrSkipTimeButtonState as ChaptersClickListener,
                onMinimizeOrOnCloseDialog,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlagsExtra)
            )
        }
    }
}
