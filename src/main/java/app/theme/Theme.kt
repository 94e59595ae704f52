/*
 * Supplies the app's Compose color scheme through a composition local and reads it back for
 * theming. AppTheme and ThemedSurface pick the dark or light palette, by default from the system
 * dark setting. ProvideColorScheme then publishes that scheme together with a content color and
 * ripple color taken from it, which the AppTheme object reads inside that tree.
 */
package app.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.isSystemInDarkTheme

val LocalDefaultColorScheme =
  staticCompositionLocalOf<ColorScheme> {
    // Code that reads the scheme outside any provider gets the light scheme from this default.
    ColorPalette.lightColorScheme
  }

@Composable
fun ThemedSurface(
  isNightMode: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  ProvideColorScheme(
    if (isNightMode) ColorPalette.darkColorScheme else ColorPalette.lightColorScheme,
    content
  )
}

@Composable
fun ProvideColorScheme(
  colorScheme: ColorScheme,
  content: @Composable () -> Unit
) {
  // The scheme's onSurface is handed to both the content color and the ripple.
  val firstColor = colorScheme.onSurface
  CompositionLocalProvider(
    LocalDefaultColorScheme provides colorScheme,
    LocalContentColor provides firstColor,
    LocalRippleConfiguration provides RippleConfiguration(firstColor, RippleDefaults.RippleAlpha),
    content = content
  )
}

@Composable
fun AppTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) = ThemedSurface(darkTheme, content)

/**
 * The current scheme and the app's text styles, read inside [AppTheme] or [ThemedSurface].
 */
object AppTheme {
  val colors: ColorScheme
    @Composable
    @ReadOnlyComposable
    get() = LocalDefaultColorScheme.current

  // Typography comes straight from a value, not a composition local, so it stays the same in light
  // and dark themes.
  val typography: Typography
    get() = Typography
}
