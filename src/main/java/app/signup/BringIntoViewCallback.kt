package app.signup

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Brings the requester into view shortly after the field gains focus.
 * @param coroutineScope The scope the request is launched in.
 * @param bringIntoViewRequester The requester to bring into view.
 */
class BringIntoViewCallback(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        // Losing focus does nothing. Each focus gain launches a separate request without
        // cancelling earlier ones.
        if (isFocused) {
            coroutineScope.launch {
                // The request runs 200 ms after focus is gained, not immediately.
                delay(200)
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}

/**
 * Brings the requester into view when the focus state reports focus.
 * @param coroutineScope The scope the request is launched in.
 * @param bringIntoViewRequester The requester to bring into view.
 */
class FocusBringIntoViewCallback(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            coroutineScope.launch {
                // bringIntoView suspends, so it needs a coroutine. Unlike BringIntoViewCallback,
                // this one does not wait first.
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}
