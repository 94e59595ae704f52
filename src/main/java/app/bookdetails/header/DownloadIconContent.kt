package app.bookdetails.header

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

/** Icon of the download button; a progress indicator takes its place while downloading. */
fun downloadIcon(
  iconResId: Int,
  progressColor: Color,
  isDownloading: Boolean
): @Composable ColumnScope.(Color) -> Unit = { tint ->
  if (isDownloading) {
    // The indicator keeps the icon's size through requiredSize, with the padding taken inside it,
    // so swapping icon and indicator doesn't shift the layout. It draws in progressColor, not in
    // the tint the button hands in.
    CircularProgressIndicator(
      modifier = Modifier
        .requiredSize(dimensionResource(2131165282))
        .padding(dimensionResource(2131165280)),
      color = progressColor,
      strokeWidth = dimensionResource(2131165281)
    )
  } else {
    Icon(
      painter = painterResource(iconResId),
      contentDescription = null,
      modifier = Modifier.size(dimensionResource(2131165282)),
      tint = tint
    )
  }
}
