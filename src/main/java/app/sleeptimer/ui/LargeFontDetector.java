/*
 * Holds size constants and reports whether the configuration's fontScale is above 1.3.
 */
package app.sleeptimer.ui;

import app.collect.LocalContextKey;

import V.o;

import android.content.res.Configuration;

public abstract class LargeFontDetector {
    public static final float mediumSize = 48;
    public static final float largeSize = 148;
    public static final float smallSpacing = 32;

    public static boolean isLargeFont(o $composer) {
        $composer.X(1497310592);
        // The comparison is strict, so a fontScale of exactly 1.3 is not treated as large.
        boolean largeFont = ((Configuration) $composer.n(LocalContextKey.configuration)).fontScale > 1.3f;
        $composer.u(false);
        return largeFont;
    }
}
