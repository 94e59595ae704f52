package app.theme

import androidx.compose.material3.ColorScheme as MaterialColorScheme
import androidx.compose.material3.Typography as MaterialTypography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * Material color schemes and typography derived from the app palette.
 */
object ThemeDefaults {
    // The dark scheme takes background, surface, their on-colors, primary, onPrimary and border
    // from the app's dark scheme. All other roles keep Material's dark defaults; primary is also
    // the surface tint, and border fills both outline and outlineVariant.
    @JvmField val darkColorScheme: MaterialColorScheme = ColorPalette.darkColorScheme.let {
        darkColorScheme(
            primary = it.primary,
            onPrimary = it.onPrimary,
            background = it.background,
            onBackground = it.onBackground,
            surface = it.surface,
            onSurface = it.onSurface,
            surfaceTint = it.primary,
            outline = it.border,
            outlineVariant = it.border
        )
    }

    // The light scheme passes only app colors, with border given twice.
    @JvmField val lightColorScheme: MaterialColorScheme = ColorPalette.lightColorScheme.let {
        lightColorScheme(
            primary = it.primary,
            onPrimary = it.onPrimary,
            background = it.background,
            onBackground = it.onBackground,
            surface = it.surface,
            onSurface = it.onSurface,
            outline = it.border,
            outlineVariant = it.border
        )
    }

    // The app styles fill the display, headline and body roles in this order, bodyMedium twice;
    // the other roles keep Material's defaults.
    @JvmField val typography: MaterialTypography = MaterialTypography(
        displayLarge = Typography.titleSmall,
        displayMedium = Typography.bodyLarge,
        displaySmall = Typography.bodyMedium,
        headlineLarge = Typography.bodyMedium,
        headlineMedium = Typography.bodySmall,
        bodyLarge = Typography.labelLarge,
        bodyMedium = Typography.labelMedium,
        bodySmall = Typography.labelSmall
    )
}
