package app.theme

import M.E_2
import P.d0_2
import S.A_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.common.UiHelpers

/**
 * Without a provider above, readers get the light scheme.
 */
val LocalDefaultColorScheme =
  staticCompositionLocalOf<ColorScheme> {
    ColorPalette.lightColorScheme
  }

@Composable
fun ThemedSurface(
  isNightMode: Boolean = UiHelpers.isNightMode(),
  content: @Composable () -> Unit
) {
  // Night mode picks the dark scheme, otherwise the light one.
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
  // The scheme's onSurface is handed to both A_2.a and E_2.g.
  val firstColor = colorScheme.onSurface
  CompositionLocalProvider(
    LocalDefaultColorScheme provides colorScheme,
    A_2.a provides firstColor,
    E_2.g(firstColor, d0_2.a),
    content = content
  )
}
