/*
 * Stores every argument that SleepTimerButton needs, so that this object can serve as a (Composer,
 * Int) -> Unit content lambda and draw the button later. When invoked, it passes the changed value
 * stored at construction to the button and does not use its own flags parameter.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dispatch3.PlayerActionButtonsClickListener
import app.player.ui.SleepTimerButton
import app.zalvara.ZalvaRaState
import app.webview.resource.ResourceRequestHandler

class PlayerButtonContent(val rowScope: RowScope, val isEnabled: Boolean, val clickListener: PlayerActionButtonsClickListener, val isActive: Boolean, val contentColor: Long, val zalvaRaState: ZalvaRaState, val playerHintsEventCallbacks: ResourceRequestHandler, val changed: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The or 1 sets the lowest bit, which in Compose's changed-flag encoding forces the called
        // composable to recompose.
        SleepTimerButton(this.rowScope, this.isEnabled, this.clickListener, this.isActive, this.contentColor, this.zalvaRaState, this.playerHintsEventCallbacks, composer, updateChangedFlags(this.changed or 1))

        return Unit
    }
}
