/*
 * Composable helpers that read the current configuration and color scheme to choose layout sizes
 * and colors. Each method calls composer.X with its own key on entry and composer.u(false) before
 * returning. Each branch adds a nested X/u pair of its own, so edits must keep those calls paired
 * on every path. scrimColor builds on surfaceColor and scrimAlpha, and landscapeOffset builds on
 * edgeInset.
 */
package app.finish;

import E0.Y_2;

import app.theme.ColorPalette;
import app.theme.ColorSchemeKt;
import app.util.PlayerUiHelpers;
import androidx.compose.runtime.Composer;

import android.content.res.Configuration;

public abstract class LayoutDefaults {
    public static final float maxWidth = 850;
    public static final float strokeWidth = 6;
    public static final float padding = 18;
    public static final float gutter = 85;

    /**
     * When z is true, the accent follows the scheme: accentDark for a dark scheme and accentLight
     * otherwise. When z is false, the value is field a of the o0.r_2 read through
     * composer.n(S.A_2.a).
     */
    public static long tintColor(boolean z, Composer composer) {
        long i = 0;
        composer.X(1849987390);
        if (z) {
            composer.X(1428710182);
            if (ColorSchemeKt.currentColorScheme(composer).isDark) {
                i = ColorPalette.accentDark;
            } else {
                i = ColorPalette.accentLight;
            }
            composer.u(false);
        } else {
            composer.X(1428787558);
            i = ((o0.r_2) composer.n(S.A_2.a)).a;
            composer.u(false);
        }
        composer.u(false);
        return i;
    }

    public static float edgeInset(Composer composer) {
        composer.X(1162277208);
        int i = 16;
        // Gives 16 by default and 48 on a large screen.
        if (PlayerUiHelpers.isLargeScreen((Configuration) composer.n(Y_2.a))) {
            i = 48;
        }
        composer.u(false);
        return (float) i;
    }

    public static float landscapeOffset(Composer state) {
        state.X(680878850);
        float offset;
        if (PlayerUiHelpers.isLargeScreen((Configuration) state.n(Y_2.a))) {
            float edgeInset = edgeInset(state);
            float i = 2;
            // Both checks read the same configuration, so edgeInset is 48 here: 48 * 2 - 85 / 2 =
            // 96 - 42.5 = 53.5.
            offset = edgeInset * i - gutter / i;
        } else {
            offset = 0;
        }
        state.u(false);
        return offset;
    }

    public static long surfaceColor(Composer state) {
        state.X(-2135525276);
        long colorSettingsContainer = ColorSchemeKt.currentColorScheme(state).surface;
        state.u(false);
        return colorSettingsContainer;
    }

    public static float scrimAlpha(Composer composer) {
        composer.X(-586291292);
        float f = 0.9f;
        if (ColorSchemeKt.currentColorScheme(composer).isDark) {
            f = 0.95f;
        }
        composer.u(false);
        return f;
    }

    public static long scrimColor(Composer state) {
        state.X(981508738);
        long surface = surfaceColor(state);
        // Alpha is 0.9 for a light scheme and 0.95 for a dark one. It is passed together with the
        // surface color to o0.r_2.b.
        long l2 = o0.r_2.b(scrimAlpha(state), surface);
        state.u(false);
        return l2;
    }
}
