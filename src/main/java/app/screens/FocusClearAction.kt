package app.screens

import androidx.compose.ui.focus.FocusManager

// Every variant clears focus; the action number only tells the call sites apart.
class FocusClearAction(private val focusManager: FocusManager, action: Int) : () -> Unit {
    override fun invoke() {
        // Not forced: a focus target that refuses to release focus keeps it.
        focusManager.clearFocus();
    }
}
