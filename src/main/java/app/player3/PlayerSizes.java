/*
 * Collects player sizes, durations and a dot size as constants, plus a composable helper that
 * picks the button size from the device configuration.
 */
package app.player3;

import android.content.res.Configuration;

import app.theme.ColorPalette;
import app.util.PlayerUiHelpers;

public abstract class PlayerSizes {
    public static final float collapsedSize = (float) 80;
    public static final float expandedSize = (float) 100;
    public static final long shortDuration = ColorPalette.M20;
    public static final long longDuration = ColorPalette.black100;
    public static final float dotSize = (float) 5;
    public static final float animationDuration = (float) 550;
    public static final long seekDuration = ColorPalette.M10;
    /**
     * Holds the same value as seekDuration, copied when the class loads.
     */
    public static final long seekDurationAlias = seekDuration;

    public static float buttonSize(V.o composer) {
        composer.X(-1176826823);
        Configuration configuration = (Configuration) composer.n(E0.Y_2.a);
        // Tablets in portrait get the larger size
        float size = (!PlayerUiHelpers.isTablet(configuration) || configuration.orientation == 2) ? collapsedSize : expandedSize;
        composer.u(false);
        return size;
    }
}
