/*
 * Renders TextField for an autofill node. Each call first fills in whether the node changed, and
 * then either skips the group or draws TextField with every stored argument and a focus callback
 * that binds onFocus, autofill and the node together.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import app.common.CommonLambda

/** Autofill content: renders [TextField] with a focus callback bound to the given autofill node. */
class TextFieldDecorationLambda(
    val modifier: Modifier,
    val text: String,
    val placeholder: String,
    val maxLines: Int,
    val label: String?,
    val enabled: Boolean,
    val isError: Boolean?,
    val testTag: String,
    val textType: TextType,
    val textStyle: R0.l_2,
    val minLines: Int,
    val onTextChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onFocus: (Boolean) -> Unit,
    val autofill: j0.c,
) : (AutofillNode, Composer, Int) -> Unit {
    override fun invoke(
        autofillNode: AutofillNode,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Only when the caller has left the 0xe bits empty are they filled in here: 4 if the
        // composer reports a changed node, 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(autofillNode)) 4 else 2)
        }
        // Skip when nothing changed and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            // Example: with changed = 16 and the same node, dirty becomes 18, which masks to 18,
            // so the group is skipped; a new node gives 20, which masks to 16, so TextField is
            // drawn.
            composer.skipToGroupEnd()
        } else {
            // A new CommonLambda is built on every pass that is not skipped, from onFocus,
            // autofill, the node and 13.
            val onFocusChanged = CommonLambda(onFocus, autofill, autofillNode, 13)
            // The bound callback takes the onFocus place, null fills the onFocusChanged place, and
            // fixed flags 0, 0 and 16384 are passed rather than dirty.
            TextField(
                modifier,
                text,
                placeholder,
                maxLines,
                label,
                enabled,
                isError,
                testTag,
                textType,
                textStyle,
                minLines,
                onTextChange,
                onSubmit,
                onFocusChanged,
                null,
                composer,
                0,
                0,
                16384,
            )
        }
    }
}
