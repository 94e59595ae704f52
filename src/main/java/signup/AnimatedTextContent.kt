/*
 * Shows a string resource as one caption-styled line, inset 8 dp from the start, inside an
 * animated visibility scope.
 */
package signup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Typography

@Composable
fun AnimatedVisibilityScope.AnimatedTextContent(
  message: Int
) {
  // message must be a string resource id, because stringResource resolves it here.
  Text(
    text = stringResource(message),
    modifier = Modifier.padding(
      start = 8.dp
    ),
    maxLines = 1,
    style = Typography.caption,
  )
}
