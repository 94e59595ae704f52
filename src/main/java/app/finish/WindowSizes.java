/*
 * Holds the threshold of 75 used by ScreenContent and a neutral default color. It also decides
 * from the current Configuration whether the screen counts as tall.
 */
package app.finish;

import E0.Y_2;

import app.theme.ColorPalette;
import androidx.compose.runtime.Composer;

import android.content.res.Configuration;

public abstract class WindowSizes {
    public static final float threshold = 75;
    public static final long defaultColor = ColorPalette.neutral;

    // Tall above 650dp, unless under 800dp with a font scale above 1.5.
    public static boolean isTallScreen(Composer composer) {
        boolean z;
        composer.X(-1884938677);
        Configuration configuration = (Configuration) composer.n(Y_2.a);
        int screenHeightDp = configuration.screenHeightDp;
        // For example, 900dp is tall at any font scale. 700dp is tall at scale 1.5 but not at 1.6.
        // 650dp is never tall.
        if (screenHeightDp > 650) {
            z = true;
            if (screenHeightDp < 800 && !(configuration.fontScale <= 1.5f)) {
                z = false;
            }
        } else {
            z = false;
        }
        composer.u(false);
        return z;
    }
}
