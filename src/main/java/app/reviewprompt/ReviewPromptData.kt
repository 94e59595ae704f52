/*
 * Holds the resources one review prompt state displays: a required header string and two colors,
 * plus an optional description and button label that the screen draws only when set.
 */
package app.reviewprompt

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

data class ReviewPromptData(
    val headerStringRes: Int,
    val backgroundColor: Color,
    val descriptionBoxBackgroundColor: Color,
    val descriptionStringRes: Int? = null,
    val buttonStringRes: Int? = null,
) {
    /**
     * Fixed colors taken from ColorPalette and shared by every instance.
     */
    companion object {
        val defaultHeaderColor = ColorPalette.promptHeader
        val defaultBackgroundColor = ColorPalette.promptBackground
        val defaultDescriptionBoxColor = ColorPalette.promptDescriptionBox
        val defaultDescriptionColor = ColorPalette.promptDescription
        val defaultButtonColor = ColorPalette.promptButton
        val defaultButtonTextColor = ColorPalette.promptButtonText
    }
}
