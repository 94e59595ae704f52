package app.theme;

import L0.PointerTag;

import S.ColorSchemeFactory;
import S.MaterialColorScheme;
import S.TypographyStyles;

import U.ColorTokens;

import V.ColorLocalKey;

/**
 * Material color schemes and typography derived from the app palette.
 */
public abstract class ThemeDefaults {
    public static final MaterialColorScheme darkColorScheme;
    public static final MaterialColorScheme lightColorScheme;
    public static final TypographyStyles typography;

    static {
        // The dark scheme takes background, surface, their on-colors, primary, onPrimary and
        // border from the app's dark scheme. All other roles come from ColorTokens.
        ColorScheme darkScheme = ColorPalette.darkColorScheme;
        long primary = darkScheme.primary;
        ColorLocalKey colorLocalKey = ColorSchemeFactory.localColorScheme;
        long primaryContainer = ColorTokens.primaryContainer;
        long onPrimary = darkScheme.onPrimary;
        long onPrimaryContainer = ColorTokens.onPrimaryContainer;
        long inversePrimary = ColorTokens.inversePrimary;
        long secondary = ColorTokens.secondary;
        long onSecondary = ColorTokens.onSecondary;
        long secondaryContainer = ColorTokens.secondaryContainer;
        long onSecondaryContainer = ColorTokens.onSecondaryContainer;
        long tertiary = ColorTokens.tertiary;
        long onTertiary = ColorTokens.onTertiary;
        long tertiaryContainer = ColorTokens.tertiaryContainer;
        long onTertiaryContainer = ColorTokens.onTertiaryContainer;
        long background = darkScheme.background;
        long onBackground = darkScheme.onBackground;
        long surfaceVariant = ColorTokens.surfaceVariant;
        long onSurfaceVariant = ColorTokens.onSurfaceVariant;
        long surface = darkScheme.surface;
        long inverseSurface = ColorTokens.inverseSurface;
        long onSurface = darkScheme.onSurface;
        long inverseOnSurface = ColorTokens.inverseOnSurface;
        long error = ColorTokens.error;
        long onError = ColorTokens.onError;
        long errorContainer = ColorTokens.errorContainer;
        long onErrorContainer = ColorTokens.onErrorContainer;
        long outline = darkScheme.border;
        long scrim = ColorTokens.scrim;
        long outlineVariant = darkScheme.border;
        long surfaceBright = ColorTokens.surfaceBright;
        long surfaceContainer = ColorTokens.surfaceContainer;
        long surfaceContainerHigh = ColorTokens.surfaceContainerHigh;
        long surfaceContainerHighest = ColorTokens.surfaceContainerHighest;
        long surfaceContainerLow = ColorTokens.surfaceContainerLow;
        long surfaceContainerLowest = ColorTokens.surfaceContainerLowest;
        long surfaceDim = ColorTokens.surfaceDim;
        // Arguments are positional longs, so a swapped pair still compiles. primary appears a
        // second time right after onSurfaceVariant, and border fills both outline and
        // outlineVariant.
        darkColorScheme = new MaterialColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim);
        ColorScheme lightScheme = ColorPalette.lightColorScheme;
        // The light scheme passes only app colors, with border given twice. The trailing
        // -201449476 is passed through as is.
        lightColorScheme = ColorSchemeFactory.createLightScheme(lightScheme.primary, lightScheme.onPrimary, lightScheme.background, lightScheme.onBackground, lightScheme.surface, lightScheme.onSurface, lightScheme.border, lightScheme.border, -201449476);
        // Reading ColorSchemeKt.typography forces Typography's static initializer to run before
        // its style fields are read.
        Typography typographyInstance = ColorSchemeKt.typography;
        typographyInstance.getClass();
        PointerTag titleSmall = Typography.titleSmall;
        typographyInstance.getClass();
        PointerTag bodyLarge = Typography.bodyLarge;
        typographyInstance.getClass();
        PointerTag bodyMedium = Typography.bodyMedium;
        typographyInstance.getClass();
        typographyInstance.getClass();
        // bodyMedium fills two consecutive slots. The remaining roles use the style constants in
        // the order shown, with a trailing 29152.
        typography = new TypographyStyles(titleSmall, bodyLarge, bodyMedium, bodyMedium, Typography.bodySmall, Typography.labelLarge, Typography.labelMedium, Typography.labelSmall, 29152);
    }
}
