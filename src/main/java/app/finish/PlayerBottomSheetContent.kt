/*
 * Draws the player sheet while showPlayer is true. Two values derived from sheetState are
 * remembered and passed, with the view model, content slot and collapse and expand callbacks, to
 * PlayerSheetLayout.SheetContent. Insets are then applied, and the overlay with an
 * AudioPlayerCallback is drawn when PlayerVisibility allows it. When showPlayer is false, nothing
 * is emitted.
 */
package app.finish

import com.jalvolin.android.R

import E.D_2
import E.w0_2
import E.z_2

import P.S_2

import Te.n0_2

import V.N_2
import V.Q0_2
import V.o

import app.audioplayer.AudioPlayerController
import playercontent.PlayerContentState
import app.zalvara.ZalvaRaState
import playeroverlay.PlayerOverlay
import playerscreen.PlayerScreenViewModel
import playersheet.PlayerSheetLayout

class PlayerBottomSheetContent(
    val showPlayer: Boolean,
    val sheetState: S_2,
    val viewModel: PlayerScreenViewModel,
    val contentSlot: PlayerContentState,
    val onCollapse: Q0_2,
    val onExpand: Q0_2,
    val playerControls: ZalvaRaState,
    val audioBookmarkAction: AudioPlayerController,
) : (z_2, o, Int) -> Unit {
    override fun invoke(
        scope: z_2,
        composer: o,
        changed: Int,
    ) {
        // When changed masked with 0x51 equals 16 and D() is true, R() is called and nothing else
        // runs.
        if ((changed and 0x51) == 16 && composer.D()) {
            composer.R()
        } else if (showPlayer) {
            var remembered = z.j_2.c(-1159857766, 667675004, composer)
            val empty: N_2 = V.k_2.a
            // The SheetStateReader is wrapped only while the slot still holds the empty marker, so
            // later passes reuse the stored object instead of making a new one.
            if (remembered === empty) {
                // Variant 2 feeds sheetDerivedState here, and variant 0 below feeds
                // sheetDerivedValue.
                remembered = V.p_2.D(SheetStateReader(sheetState, 2))
                composer.j0(remembered)
            }
            val sheetDerivedState = remembered as Q0_2
            composer.u(false)
            composer.u(false)
            composer.X(-655303887)
            composer.X(1031288777)
            var rememberedValue = composer.M()
            if (rememberedValue === empty) {
                rememberedValue = V.p_2.D(SheetStateReader(sheetState, 0))
                composer.j0(rememberedValue)
            }
            val sheetDerivedValue = rememberedValue as Q0_2
            composer.u(false)
            composer.u(false)
            PlayerSheetLayout.SheetContent(
                viewModel,
                contentSlot,
                sheetDerivedState,
                sheetDerivedValue,
                onCollapse,
                onExpand,
                composer,
                8,
            )
            composer.X(1596175702)
            val insetsHolder: w0_2 = E.d_2.e(composer)
            composer.u(false)
            n0_2.j(composer, D_2(insetsHolder.e))
            // The overlay callback is built with type 1 around the audio bookmark action.
            if (PlayerVisibility.shouldShowOverlay(composer)) {
                PlayerOverlay.Overlay(
                    playerControls,
                    AudioPlayerCallback(audioBookmarkAction, 1),
                    composer,
                    0,
                )
            }
        }
    }
}
