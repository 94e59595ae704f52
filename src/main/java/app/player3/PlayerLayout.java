/*
 * Holds the player's inset and stroke width constants and two composable helpers. One picks the
 * player color by dark mode. The other computes a side offset that is nonzero only on tablets.
 */
package app.player3;

import android.content.res.Configuration;

import app.finish.LayoutDefaults;
import app.theme.ColorPalette;
import app.theme.ThemeSelection;
import app.util.PlayerUiHelpers;

public abstract class PlayerLayout {
    public static final float sideInset = 48;
    public static final float topInset = 18;
    public static final float strokeWidth = 4;
    public static final float bottomInset = 105;

    public static long playerColor(V.o composer) {
        composer.X(-461849436);
        long color = ThemeSelection.colors(composer).isDarkMode ? ColorPalette.mutedTeal : ColorPalette.mutedPurple;
        composer.u(false);
        return color;
    }

    public static float landscapeOffset(V.o composer) {
        composer.X(1181873935);
        float offset = 0;
        if (PlayerUiHelpers.isTablet((Configuration) composer.n(E0.Y_2.a))) {
            // For example, an edgeInset of 16 gives 16*2 - 48/2 = 8. An edge inset below 12 makes
            // the offset negative.
            offset = (LayoutDefaults.edgeInset(composer) * ((float) 2)) - (sideInset / ((float) 2));
        }
        composer.u(false);
        return offset;
    }
}
