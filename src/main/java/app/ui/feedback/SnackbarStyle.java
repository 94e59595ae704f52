/*
 * Holds a pair of color values for a snackbar and compares them by value. equals checks only
 * backgroundColor and textColor. hashCode and toString also include a fixed action color, which is
 * the same for every instance, so hashCode stays consistent with equals.
 */
package app.ui.feedback;

import com.jalvolin.android.R;

public final class SnackbarStyle {

    public final int backgroundColor;

    public final int textColor;

    public SnackbarStyle(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnackbarStyle)) {
            return false;
        }
        SnackbarStyle snackbarStyle = (SnackbarStyle) obj;
        return this.backgroundColor == snackbarStyle.backgroundColor && this.textColor == snackbarStyle.textColor;
    }

    @Override
    public final int hashCode() {
        // Worked example: backgroundColor 1 and textColor 2 give (1 * 31 + 2) * 31 = 1023, plus
        // R.color.primary.
        return Integer.hashCode(R.color.primary) + (Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.textColor)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SnackbarStyle(backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", actionColor=2131100557)");
        return sb.toString();
    }
}
