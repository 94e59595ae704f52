package app.ui.screens

import app.playback.PlayerViewModel
import app.webview.resource.ResourceRequestHandler

// Every id dismisses the current player hint the same way.
class PlayerHintsDismissAction(val playerHintsEventCallbacks: ResourceRequestHandler, val id: Int) : () -> Unit {

    override fun invoke() {
        // The delegate must be a PlayerViewModel. Setting currentHint to null hides any shown
        // hint.
        val viewModel = playerHintsEventCallbacks.delegate as PlayerViewModel
        viewModel.currentHint.value = null
        return Unit
    }
}
