package app.theme;

import S.TypographyStyles;

public abstract class ThemeTypography {
    /**
     * Reading this field triggers ThemeDefaults initialization, and through it ColorPalette and
     * Typography.
     */
    public static final TypographyStyles typography = ThemeDefaults.typography;
}
