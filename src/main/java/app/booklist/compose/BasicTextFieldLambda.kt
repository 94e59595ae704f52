/*
 * Holds every argument of one BasicTextField call so that the same call can be made again, with
 * the same values, each time this lambda is invoked with a Composer.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/** Restart lambda for [BasicTextField]. */
class BasicTextFieldLambda(
    val modifier: Modifier,
    val minLines: Int,
    val maxLines: Int,
    val onTextChanged: (TextFieldValue) -> Unit,
    val textFieldValue: TextFieldValue,
    val enabled: Boolean,
    val onTextFieldFocused: (Boolean) -> Unit,
    val flags1: Int,
    val flags2: Int,
    val fontSize: Float,
    val placeholder: String,
    val lineHeight: Float,
    val readOnly: Boolean,
    val flags3: Int,
    val flags4: Int,
    val flags5: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags handed on are built only from stored values: flags3 gets its lowest bit set,
     * flags3 and flags4 go through updateChangedFlags, and flags5 goes through as stored.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Arguments follow BasicTextField's parameter order, with the composer placed after
        // readOnly and before the three flag words.
        BasicTextField(
            modifier,
            minLines,
            maxLines,
            onTextChanged,
            textFieldValue,
            enabled,
            onTextFieldFocused,
            flags1,
            flags2,
            fontSize,
            placeholder,
            lineHeight,
            readOnly,
            composer,
            updateChangedFlags(flags3 or 0x1),
            updateChangedFlags(flags4),
            flags5,
        )
    }
}
