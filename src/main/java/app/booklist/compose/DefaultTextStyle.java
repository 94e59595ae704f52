/*
 * Two constants, both copied from ColorPalette.baseColor when the class loads.
 */
package app.booklist.compose;

import app.theme.ColorPalette;

public abstract class DefaultTextStyle {
    public static final long defaultColor = ColorPalette.baseColor;
    public static final long defaultColorAlias = DefaultTextStyle.defaultColor;
}
