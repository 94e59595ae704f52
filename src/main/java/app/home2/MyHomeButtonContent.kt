/*
 * Composable icon slots for home-screen buttons. Each slot is drawn in a RowScope and receives a
 * modifier from the caller. The icon slots draw a drawable with no content description, so
 * accessibility services skip them. They are tinted with the current scheme's onSurface colour, so
 * they follow the theme.
 */
package app.home2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.currentColorScheme
import com.jalvolin.android.R

object MyHomeButtonContent {
  val disc: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
      painter = painterResource(R.drawable.ic_disc),
      contentDescription = null,
      modifier = modifier,
      tint = currentColorScheme.onSurface,
    )
  }

  val library: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
      painter = painterResource(R.drawable.ic_library),
      contentDescription = null,
      modifier = modifier,
      tint = currentColorScheme.onSurface,
    )
  }

  val pulse: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
      painter = painterResource(R.drawable.ic_pulse),
      contentDescription = null,
      modifier = modifier,
      tint = currentColorScheme.onSurface,
    )
  }

  val timer: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
      painter = painterResource(R.drawable.ic_timer),
      contentDescription = null,
      modifier = modifier,
      tint = currentColorScheme.onSurface,
    )
  }

  val list: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
      painter = painterResource(R.drawable.ic_list),
      contentDescription = null,
      modifier = modifier,
      tint = currentColorScheme.onSurface,
    )
  }

  /**
   * Unlike the icon slots, this one draws an untinted Image and ignores the modifier it is passed,
   * so callers cannot size or place it.
   */
  val libraryImage: @Composable RowScope.(Modifier) -> Unit = {
    Image(
      painter = painterResource(R.drawable.ic_library),
      contentDescription = null,
    )
  }
}
