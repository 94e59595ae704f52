/*
 * Reads the current color scheme from the composition local supplied by ThemeKt, inside a replace
 * group, and exposes a shared typography instance.
 */
package app.theme;

import androidx.compose.runtime.Composer;

public abstract class ColorSchemeKt {
    public static final Typography typography = Typography.INSTANCE;

    public static final ColorScheme currentColorScheme(Composer composer) {
        composer.startReplaceGroup(-546307145);
        ColorScheme colorScheme = composer.consume(ThemeKt.getLocalDefaultColorScheme());
        composer.endReplaceGroup();
        return colorScheme;
    }
}
