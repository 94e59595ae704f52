/*
 * Holds every argument of FullScreenPlayerContent, so that Compose can call it again when that
 * scope must recompose. invoke forwards the captured states, callbacks and helpers unchanged and
 * in declaration order. It then passes the composer and the two captured flag masks and ignores
 * the changed value it is given.
 */
package app.finish

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.accessibility.TalkBackSliderActions
import app.ui.screens.PlayerActionButtonsStates
import app.player3.PlayerControlsStates
import app.player3.PlayerSliderStates
import app.player.header.PlayerHeaderStates
import app.player.hints.HintState
import app.player.hints.PlayerHintsEventCallbacks
import app.player.screen.PlayerScreenClickListener
import app.player.screen.PlayerToolbarEventCallbacks
import app.player.toolbar.PlayerToolbarStates
import app.player.tracking.PlayerHeaderTrackingHelper

// Restart lambda that re-runs FullScreenPlayerContent with the captured states and callbacks.
class PlayerScreenContentLambda(
    val toolbarStates: PlayerToolbarStates,
    val playerHeaderStates: PlayerHeaderStates,
    val playerControlsStates: PlayerControlsStates,
    val playerActionButtonsStates: PlayerActionButtonsStates,
    val playerSliderStates: PlayerSliderStates,
    val isChapterEnabled: State<Boolean>,
    val playerScreenClickListener: PlayerScreenClickListener,
    val playerToolbarEventCallbacks: PlayerToolbarEventCallbacks,
    val sliderActionHandler: SliderActionHandler,
    val measurePlayerControlsPosition: Function1<Any?, Unit>,
    val sliderCoordinates: Function1<Any?, Unit>,
    val playerHeaderTrackingHelper: PlayerHeaderTrackingHelper,
    val zalvaRaState: HintState,
    val playerHintsEventCallbacks: PlayerHintsEventCallbacks,
    val talkBackSliderActions: TalkBackSliderActions,
    val changeFlags: Int,
    val changeFlagsExtra: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The i argument is unused. Bit 0 is set on the first mask, so 0b100 becomes 0b101, and the
     * second mask only passes through updateChangedFlags.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Position is the only link to the callee's parameters. measurePlayerControlsPosition and
        // sliderCoordinates share the type Function1<Any?, Unit>, so swapping them would still
        // compile.
        FullScreenPlayerContent(
            toolbarStates,
            playerHeaderStates,
            playerControlsStates,
            playerActionButtonsStates,
            playerSliderStates,
            isChapterEnabled,
            playerScreenClickListener,
            playerToolbarEventCallbacks,
            sliderActionHandler,
            measurePlayerControlsPosition,
            sliderCoordinates,
            playerHeaderTrackingHelper,
            zalvaRaState,
            playerHintsEventCallbacks,
            talkBackSliderActions,
            composer,
            updateChangedFlags(changeFlags or 1),
            updateChangedFlags(changeFlagsExtra)
        )

    }
}
