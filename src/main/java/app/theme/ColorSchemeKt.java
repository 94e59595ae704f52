package app.theme;

import V.Composer;

public abstract class ColorSchemeKt {
    public static final Typography typography = Typography.instance;

    /**
     * The replace-group start and end must stay paired around consume. The group key is a fixed
     * constant.
     */
    public static final ColorScheme currentColorScheme(Composer composer) {
        composer.startReplaceGroup(-546307145);
        ColorScheme colorScheme = (ColorScheme) composer.consume(ThemeKt.LocalDefaultColorScheme);
        composer.end(false);
        return colorScheme;
    }
}
