/*
 * Serves as decoration content for a text field: given the inner text field, it calls
 * TextFieldInner with it, the stored singleLine flag and flags, and the line count held in
 * lineCount at that moment.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState

/** Decoration box content that places the inner text field. */
class TextFieldInnerLambda(
    private val singleLine: Boolean,
    private val flags: Int,
    private val lineCount: MutableIntState,
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {
    override fun invoke(
        innerTextField: (Composer, Int) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // The 0xe bits are set to 4 when innerTextField is a new instance and to 2 otherwise,
            // so the skip check below can read them.
            dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
        }
        // Skip when nothing changed and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            // Example: with changed = 16 and the same instance, dirty is 18, so the group is
            // skipped while the composer is skipping.
            composer.skipToGroupEnd()
        } else {
            // Reading intValue during composition subscribes this scope to it, so when lineCount
            // changes, this content is recomposed with the new count.
            val lines = lineCount.intValue
            // Only the bits filled in for innerTextField, dirty and 0x0e, are passed on.
            TextFieldInner(
                innerTextField,
                singleLine,
                lines,
                flags,
                composer,
                dirty and 0x0e,
            )
        }
    }
}
