package app.theme;

import app.api3.ComposeUtils;

import nf.HashCombiner;

import o0.Colors;

/**
 * Button colors for a selectable control. selectedBackground is always paleBlue and is not a
 * constructor argument.
 */
public final class SelectableButtonColors {
    public final long textColor;
    public final long unselectedBackground;
    public final long selectedBackground = ColorPalette.paleBlue;

    public SelectableButtonColors(long unselectedBackground, long textColor) {
        this.unselectedBackground = unselectedBackground;
        this.textColor = textColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectableButtonColors)) {
            return false;
        }
        SelectableButtonColors selectableButtonColors = (SelectableButtonColors) obj;
        // selectedBackground is still compared, although every instance shares the same value.
        return Colors.areEqual(this.unselectedBackground, selectableButtonColors.unselectedBackground) && Colors.areEqual(this.selectedBackground, selectableButtonColors.selectedBackground) && Colors.areEqual(this.textColor, selectableButtonColors.textColor);
    }

    public final int hashCode() {
        // The hash folds in unselectedBackground and selectedBackground with factor 31, then adds
        // textColor.
        return Long.hashCode(this.textColor) + HashCombiner.combine(Long.hashCode(this.unselectedBackground) * 31, 31, this.selectedBackground);
    }

    public final String toString() {
        String unselectedText = Colors.describe(this.unselectedBackground);
        String selectedText = Colors.describe(this.selectedBackground);
        return ComposeUtils.result(ComposeUtils.builderOf("SelectableButtonDefaultColors(unselectedBackgroundColor=", unselectedText, ", selectedBackgroundColor=", selectedText, ", textColor="), Colors.describe(this.textColor), ")");
    }
}
