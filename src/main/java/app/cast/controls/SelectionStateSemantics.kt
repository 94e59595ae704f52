/*
 * Sets accessibility semantics for a selectable control: a fixed content description, plus a state
 * description that reads selectedText when selected is true and unselectedText otherwise.
 */
package app.cast.controls

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

class SelectionStateSemantics(
    private val a11y: String,
    private val selectedText: String,
    private val selected: Boolean,
    private val unselectedText: String
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = a11y
        receiver.stateDescription = if (!selected) unselectedText else selectedText
    }
}
