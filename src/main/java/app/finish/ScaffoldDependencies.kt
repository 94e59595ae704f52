/*
 * Fills the scaffold body. It builds a PlayerActionDelegate, a type 0 PlayerControlsCallback and a
 * PlayerNavigationAction around the player view model and passes them, with the other view models,
 * to PlayerScreen.Content. It then animates the sleep timer content in and out as isLoading
 * changes, and runs the sheet state effect last. New delegate, callback and navigation objects are
 * made on every pass that is not skipped.
 */
package app.finish

import com.jalvolin.android.R

import E.f0_2

import P.S_2

import V.Q0_2
import V.o

import ah.D_2

import alertdialog.AlertDialogViewModel
import app.audioplayer.AudioPlayerController
import composables.StateContent
import header.HeaderViewModel
import navigation.Navigator
import navigationactions.PlayerNavigationAction
import playercontent.PlayerContentState
import playercontrols.PlayerControlsViewModel
import app.zalvara.ZalvaRaState
import playersheet.PlayerSheetEffects
import app.sleeptimer.SleepTimerViewModel

class ScaffoldDependencies(
    val audioPlayer: AudioPlayerController,
    val sleepTimerViewModel: SleepTimerViewModel,
    val playerViewModel: PlayerControlsViewModel,
    val headerViewModel: HeaderViewModel,
    val alertDialogViewModel: AlertDialogViewModel,
    val navigator: Navigator,
    val navigationFlag: () -> Any?,
    val showBottomBar: Q0_2,
    val hintState: ZalvaRaState,
    val stateHolder: PlayerContentState,
    val isLoading: Q0_2,
    val sheetState: S_2,
    val avcEncoder: m.j_2,
    val snackbarState: Q0_2,
    val scope: D_2,
    val sleepTimerFlag: Q0_2,
) : (f0_2, o, Int) -> Unit {
    override fun invoke(paddingValues: f0_2, composer: o, changed: Int) {
        // When changed masked with 0x51 equals 16 and D() is true, only R() runs.
        if ((changed and 0x51) == 16 && composer.D()) {
            composer.R()
        } else {
            val viewModel = playerViewModel
            // The provider constructor stores the view model as the delegate, which is the type
            // every seek method casts to.
            val actions = PlayerActionDelegate(viewModel)
            // Type 0 makes the callback store slider coordinates rather than seek to a bookmark.
            val sliderCallback = PlayerControlsCallback(viewModel, 0)
            val navigationAction = PlayerNavigationAction(
                avcEncoder,
                snackbarState,
                audioPlayer,
                navigator,
                scope,
            )
            PlayerScreen.Content(
                audioPlayer,
                sleepTimerViewModel,
                viewModel,
                headerViewModel,
                alertDialogViewModel,
                navigator,
                navigationFlag,
                showBottomBar,
                actions,
                sliderCallback,
                hintState,
                stateHolder,
                navigationAction,
                composer,
                37448,
                0,
            )
            androidx.compose.animation.a_2.d(
                isLoading.value as Boolean,
                null,
                y.x_2.c(
                    null,
                    3,
                ),
                y.x_2.d(
                    z.e_2.t(
                        0.0f,
                        1500.0f,
                        null,
                        5,
                    ),
                    2,
                ),
                null,
                d0.h_2.b(
                    composer,
                    282458500,
                    StateContent(
                        sleepTimerFlag,
                        4,
                    ),
                ),
                composer,
                200064,
                18,
            )
            // Runs after the content on every pass that is not skipped.
            PlayerSheetEffects.SheetStateEffect(
                sheetState,
                composer,
                0,
            )
        }
    }
}
