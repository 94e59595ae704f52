/*
 * Builds the download button's icon content, which is a tinted drawable normally and a circular
 * progress indicator at icon height while downloading. The spinner takes progressColor, not the
 * tint CreateActionButton computes, so pressed and disabled dimming do not reach it.
 */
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
import com.jalvolin.android.R

/** Icon of the download button; a progress indicator takes its place while downloading. */
fun downloadIcon(
  iconResId: Int,
  progressColor: Color,
  isDownloading: Boolean
): @Composable ColumnScope.(Color) -> Unit = { tint ->
  if (isDownloading) {
    // requiredSize keeps the spinner at icon height even under tighter parent constraints, and the
    // padding then shrinks the drawn ring inside that box.
    CircularProgressIndicator(
      modifier = Modifier
        .requiredSize(dimensionResource(R.dimen.book_header_action_icon_height))
        .padding(dimensionResource(R.dimen.book_header_action_download_spinner_padding)),
      color = progressColor,
      strokeWidth = dimensionResource(R.dimen.book_header_action_download_spinner_stroke_width)
    )
  } else {
    Icon(
      painter = painterResource(iconResId),
      contentDescription = null,
      modifier = Modifier.size(dimensionResource(R.dimen.book_header_action_icon_height)),
      tint = tint
    )
  }
}
