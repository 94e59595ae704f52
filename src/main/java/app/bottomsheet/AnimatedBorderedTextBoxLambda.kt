/*
 * Holds every argument for UiHelpers.AnimatedBorderedTextBox as constructor state, so the call can
 * be made later by invoking the object inside a composition.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.util.UiHelpers

/**
 * The colors arrive as Long values and keyboardOptions as an Int, and each is passed on without
 * conversion.
 */
class AnimatedBorderedTextBoxLambda(
    private val boxScope: E.w_2,
    private val borderModifier: Modifier,
    private val textModifier: Modifier,
    private val enabled: Boolean,
    private val borderColor: Long,
    private val backgroundColor: Long,
    private val focusedColor: Long,
    private val disabledColor: Long,
    private val maxLines: Int,
    private val text: String,
    private val keyboardOptions: Int,
    private val textStyle: TextStyle,
    private val readOnly: Boolean
) {
    @Composable
    operator fun invoke() {
        // Forwards the stored values unchanged and by name; the fields are immutable, so changed
        // values need a new instance.
        UiHelpers.AnimatedBorderedTextBox(
            boxScope = boxScope,
            borderModifier = borderModifier,
            textModifier = textModifier,
            enabled = enabled,
            borderColor = borderColor,
            backgroundColor = backgroundColor,
            focusedColor = focusedColor,
            disabledColor = disabledColor,
            maxLines = maxLines,
            text = text,
            keyboardOptions = keyboardOptions,
            textStyle = textStyle,
            readOnly = readOnly
        )
    }
}
