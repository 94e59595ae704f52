/*
 * Carries one mode's theme colors. primary and onPrimary are not constructor arguments but fixed
 * palette colors, so every instance shares them and two schemes can differ only in their seven
 * constructor values.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Theme colors for one light or dark mode.
 *
 * Argument order differs from field order: background2 comes after onBackground, and border
 * comes last before isLight.
 */
class ColorScheme(
    val background: Color,
    val onBackground: Color,
    val background2: Color,
    val surface: Color,
    val onSurface: Color,
    val border: Color,
    @JvmField val isLight: Boolean
) {
    val primary: Color = ColorPalette.paleBlue
    val onPrimary: Color = ColorPalette.black

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorScheme) {
            return false
        }
        // Compares all nine values, the two fixed ones included, in the same order hashCode folds
        // them.
        return primary == other.primary && onPrimary == other.onPrimary && background == other.background &&
            onBackground == other.onBackground && background2 == other.background2 && surface == other.surface &&
            onSurface == other.onSurface && border == other.border && isLight == other.isLight
    }

    /**
     * Starts from primary, then for each further value multiplies by 31 and adds its hash, so
     * equal schemes give equal hashes; for two values a and b the result is hash(a) * 31 +
     * hash(b).
     */
    override fun hashCode(): Int {
        var result = primary.hashCode()
        for (color in listOf(onPrimary, background, onBackground, background2, surface, onSurface, border)) {
            result = result * 31 + color.hashCode()
        }
        // isLight is folded in last, after the eight colors.
        return result * 31 + isLight.hashCode()
    }

    /**
     * Lists all nine values, including the fixed primary and onPrimary.
     */
    override fun toString(): String =
        "JalvoLinColorScheme(primary=$primary, onPrimary=$onPrimary, background=$background, " +
            "onBackground=$onBackground, background2=$background2, surface=$surface, " +
            "onSurface=$onSurface, border=$border, isLight=$isLight)"
}
