/*
 * Handles a tap or long press on a seek button by forwarding the direction, the press type and the
 * current shortcut setting to the player controls listener.
 */
package app.cast.controls

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import player.PlayerControlsClickListener

class SkipTimeClickHandler(
    private val skipTimeShortcutEnabledState: State<Boolean>,
    private val playerControlsClickListener: PlayerControlsClickListener,
    private val forward: Boolean,
    private val animateSeekButton: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(longPress: Boolean) {
        val skipTimeShortcutEnabled = skipTimeShortcutEnabledState.value
        playerControlsClickListener.onSeekClicked(forward, longPress, skipTimeShortcutEnabled)
        // The seek button animates only when the shortcut is off.
        animateSeekButton.value = !skipTimeShortcutEnabled
    }
}
