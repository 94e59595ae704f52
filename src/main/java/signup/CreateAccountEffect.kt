package signup

import B.S1_2
import B.p0_2
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler for the sheet content.
 *
 * Both gesture detectors clear the focus, so touching the sheet outside of
 * a text field hides the keyboard.
 */
internal suspend fun PointerInputScope.CreateAccountEffect(focusManager: FocusManager) {
    // Each detector gets its own clearFocus callback, so either gesture kind hides the keyboard.
    S1_2.d(this, null, { focusManager.clearFocus() }, 7)
    p0_2.d(this) {
        focusManager.clearFocus()
    }
}
