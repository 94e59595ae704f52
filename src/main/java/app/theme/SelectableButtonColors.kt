/*
 * Holds a selectable button's colors. Only the unselected background and the text color vary; the
 * selected background is always paleBlue, the same color ColorScheme uses as primary.
 */
package app.theme

import androidx.compose.ui.graphics.Color

class SelectableButtonColors(
    val unselectedBackground: Color,
    val textColor: Color
) {
    val selectedBackground: Color = ColorPalette.paleBlue

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectableButtonColors) {
            return false
        }
        return unselectedBackground == other.unselectedBackground &&
            selectedBackground == other.selectedBackground && textColor == other.textColor
    }

    /**
     * Hashes in the order equals compares: unselected, selected, then text, multiplying by 31 at
     * each step.
     */
    override fun hashCode(): Int {
        return (unselectedBackground.hashCode() * 31 + selectedBackground.hashCode()) * 31 + textColor.hashCode()
    }

    override fun toString(): String =
        "SelectableButtonDefaultColors(unselectedBackgroundColor=$unselectedBackground, " +
            "selectedBackgroundColor=$selectedBackground, textColor=$textColor)"
}
