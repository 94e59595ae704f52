/*
 * Holds shared Coil size presets and a composable that starts an ImageRequest.Builder for one URL
 * at one of those sizes. Each preset fixes one side in pixels and leaves the other undefined, so
 * only that side is given to Coil. One placeholder drawable, picked by whether the current color
 * scheme is dark, fills the loading, fallback and error slots.
 */
package app.util

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.theme.currentColorScheme
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

object AsyncImageDefaults {
    val smallWidth = Size(Dimension.Pixels(400), Dimension.Undefined)
    val largeWidth = Size(Dimension.Pixels(1000), Dimension.Undefined)
    val smallHeight = Size(Dimension.Undefined, Dimension.Pixels(400))
    val largeHeight = Size(Dimension.Undefined, Dimension.Pixels(1000))
    val mediumHeight = Size(Dimension.Undefined, Dimension.Pixels(800))

    /**
     * Returns the unbuilt builder, so callers can chain more options before build(). A null
     * imageUrl gives Coil null data, which shows the fallback, here the same placeholder.
     */
    @Composable fun buildImageRequest(
        imageUrl: String?,
        pixelSize: Size,
        crossfade: Boolean = true,
        @DrawableRes placeholder: Int = if (currentColorScheme().isDark) {
            R.drawable.contained_placeholder__dark
        } else {
            R.drawable.contained_placeholder
        },
    ): ImageRequest.Builder = ImageRequest.Builder(LocalContext.current)
        .size(pixelSize)
        .data(imageUrl)
        .crossfade(crossfade)
        .placeholder(placeholder)
        .fallback(placeholder)
        .error(placeholder)
}
