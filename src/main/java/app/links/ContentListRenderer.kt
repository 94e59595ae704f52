/*
 * Wraps a titled list of links with an icon so it can be called like a composable function,
 * forwarding everything to MarkdownLinkText.
 */
package app.links

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

internal class ContentListRenderer(
  @StringRes private val titleRes: Int,
  @DrawableRes private val iconRes: Int,
  private val items: List<Link>,
  private val onClick: (String) -> Unit,
) {
  @Composable
  operator fun invoke() {
    MarkdownLinkText(titleRes, iconRes, items, onClick)
  }
}
