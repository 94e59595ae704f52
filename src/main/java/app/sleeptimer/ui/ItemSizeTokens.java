/*
 * Holds list item constants and computes a width of 170 times a value read from the
 * LocalDensityKey local, with that value capped at 1.3.
 */
package app.sleeptimer.ui;

import app.collect.LocalDensityKey;
import app.theme.ColorPalette;

import V.o;

public abstract class ItemSizeTokens {
    public static final float cornerRadius = 5;
    public static final long color = ColorPalette.paleRed;

    public static float computeItemWidth(o $composer) {
        $composer.X(-1476376596);
        // The font scale factor is capped at 1.3.
        float width = 170 * Math.min(1.3f, ((Y0.b_2) $composer.n(LocalDensityKey.density)).O());
        $composer.u(false);
        return width;
    }
}
