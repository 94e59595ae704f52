/*
 * Captures the arguments for UiHelpers.AnimatedTextBox and replays them when the object is invoked
 * inside a composition.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.util.UiHelpers

/**
 * Has the same fields as AnimatedBorderedTextBoxLambda, minus disabledColor; the colors stay raw
 * Long values.
 */
class AnimatedTextBoxLambda(
    private val boxScope: E.w_2,
    private val borderModifier: Modifier,
    private val textModifier: Modifier,
    private val enabled: Boolean,
    private val borderColor: Long,
    private val backgroundColor: Long,
    private val focusedColor: Long,
    private val maxLines: Int,
    private val text: String,
    private val keyboardOptions: Int,
    private val textStyle: TextStyle,
    private val readOnly: Boolean
) {
    @Composable
    operator fun invoke() {
        // Each stored value is passed by name and unchanged, so the call depends only on what the
        // constructor received.
        UiHelpers.AnimatedTextBox(
            boxScope = boxScope,
            borderModifier = borderModifier,
            textModifier = textModifier,
            enabled = enabled,
            borderColor = borderColor,
            backgroundColor = backgroundColor,
            focusedColor = focusedColor,
            maxLines = maxLines,
            text = text,
            keyboardOptions = keyboardOptions,
            textStyle = textStyle,
            readOnly = readOnly
        )
    }
}
