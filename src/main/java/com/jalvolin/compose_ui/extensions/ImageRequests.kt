package com.jalvolin.compose_ui.extensions

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

/** Book covers are requested by height and keep their aspect ratio. */
val BookCardCoverSize = Size(Dimension.Undefined, Dimension.Pixels(400))

/** The height for a cover shown full screen. */
val BookCardCoverSizeFull = Size(Dimension.Undefined, Dimension.Pixels(1000))

/** Category images fill their card's width, so they are requested by width. */
val CategoryItemImageSize = Size(Dimension.Pixels(400), Dimension.Undefined)

/**
 * A request for [imageUrl] at [size]; a non-zero [placeholder] also stands for a missing URL and a
 * failed load.
 */
@Composable
fun imageRequestBuilder(
    imageUrl: String?,
    size: Size,
    @DrawableRes placeholder: Int = 0,
): ImageRequest.Builder {
    val builder = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)
        .size(size)
    if (placeholder != 0) {
        builder.placeholder(placeholder).fallback(placeholder).error(placeholder)
    }
    return builder
}
