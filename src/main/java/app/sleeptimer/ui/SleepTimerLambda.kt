/*
 * Each class holds a composable's arguments and a changed-flag mask so that composable can be
 * called again later through Compose's (Composer, Int) function shape. Each class stores exactly
 * the parameters its target takes. Its invoke passes them in order, followed by the supplied
 * Composer. The flags passed on are the captured changed value with its lowest bit set, run
 * through updateChangedFlags, so the call is treated as forced rather than skipped.
 */
package app.sleeptimer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import app.common.SleepTimerOverlay
import app.dispatch3.PlayerActionButtonsClickListener
import app.player.SleepTimerPicker
import app.player.ui.SkipBackPanel
import app.ratereview.RateAndReviewState
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import app.sleeptimer2.SleepTimerType
import kotlin.jvm.functions.Function2
import s3.B_2

// Restart lambdas: each recomposes its composable with the captured arguments.
internal class SleepTimerLambda(
    private val progressState: MutableState<Float>,
    private val subtractTimeEnabledState: MutableState<Boolean>,
    private val sleepTimerOverlayClickListener: PlayerActionButtonsClickListener,
    private val playerHeaderHeight: MutableState<Dp>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * Re-enters SleepTimerOverlay with the same MutableState objects, so reads inside it see current
   * values rather than the values held when this object was built.
   */
  override operator fun invoke(it: Composer, unchanged: Int) {
    SleepTimerOverlay(
        progressState,
        subtractTimeEnabledState,
        sleepTimerOverlayClickListener,
        playerHeaderHeight,
        it,
        updateChangedFlags(changed or 1),
    )
  }
}

/**
 * Restarts SkipBackPanel and forwards onCloseDialog and onRestartTimer unchanged, so the panel
 * keeps calling the same callbacks as in its first composition.
 */
internal class SkipBackPanelLambda(
    private val skipBack: SkipBack,
    private val restartTimerEnabledState: MutableState<Boolean>,
    private val onCloseDialog: () -> Unit,
    private val onRestartTimer: (type: SleepTimerType, sleepTimeInMin: Long) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(it: Composer, unchanged: Int) {
    SkipBackPanel(
        skipBack,
        restartTimerEnabledState,
        onCloseDialog,
        onRestartTimer,
        it,
        updateChangedFlags(changed or 1),
    )
  }
}

/**
 * Restarts SleepTimerPicker with the captured item list, the selected-index state and both
 * callbacks.
 */
internal class SleepTimerPickerListLambda(
    private val pickerItems: List<PickerItem>,
    private val selectedPickerIndexState: MutableState<Int>,
    private val onPickerItemSelected: (Int) -> Unit,
    private val isScrolling: (Boolean) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(it: Composer, unchanged: Int) {
    SleepTimerPicker(
        pickerItems,
        selectedPickerIndexState,
        onPickerItemSelected,
        isScrolling,
        it,
        updateChangedFlags(changed or 1),
    )
  }
}

/**
 * RateAndReviewContent is a member of the fragment, so the restart calls it on the captured
 * fragment instance with the state, navController and snackbar callback.
 */
internal class RateAndReviewContentLambda(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val state: RateAndReviewState,
    private val navController: B_2,
    private val showReviewCreatedSnackbar: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(it: Composer, unchanged: Int) {
    fragment.RateAndReviewContent(
        state,
        navController,
        showReviewCreatedSnackbar,
        it,
        updateChangedFlags(changed or 1),
    )
  }
}
