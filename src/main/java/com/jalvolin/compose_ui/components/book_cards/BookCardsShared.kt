/*
 * Supplies two building blocks for book cards: a cover image and a themed surface. BookCardImage
 * builds a Coil request at BookCardCoverSize and loads it with AsyncImage over a background
 * colour. When the load succeeds, it hands the cover's width-to-height ratio back to the caller
 * and logs a note if the image was downsampled. BookCardSurface passes its theme defaults straight
 * to the Material Surface.
 */
package com.jalvolin.compose_ui.components.book_cards

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage

import com.jalvolin.compose_ui.extensions.BookCardCoverSize
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.bookCardBackground
import com.jalvolin.compose_ui.theme.bookCardImageBackground
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic

import timber.log.Timber

/**
 * The caller hears back only through onSuccess, so a failed load reports no ratio.
 */
@Composable
fun BookCardImage(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.bookCardImageBackground,
    imageUrl: String?,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    onSuccess: (ratio: Double) -> Unit,
) {
    androidx.compose.material.Surface(modifier = modifier) {
        val imageRequest = imageRequestBuilder(imageUrl, BookCardCoverSize).apply {
            // Turns off Coil's hardware bitmaps so the decoded image stays a software bitmap.
            allowHardware(false)
        }.build()

        // The ratio divides intrinsicWidth by intrinsicHeight after converting to Double, so a
        // 600x900 cover gives about 0.667 rather than the integer result 0.
        AsyncImage(
            model = imageRequest,
            contentDescription = contentDescription,
            modifier = modifier.background(backgroundColor),
            onSuccess = {
                val result = it.result
                if (result.isSampled) {
                    // isSampled means Coil decoded the image smaller than its source. The URL is
                    // logged with toString, so a null URL shows up as "null".
                    Timber.newRelic(
                        Log.INFO,
                        message = "Book Cover is larger than requested size",
                        log = NewRelicLog(mapOf("imageUrl" to imageUrl.toString())),
                    )
                }
                val imageSize = result.drawable.let { it.intrinsicWidth / it.intrinsicHeight.toDouble() }

                onSuccess(imageSize)
            },
            alignment = alignment,
            contentScale = contentScale,
        )
    }
}

@Composable
fun BookCardSurface(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.large,
    color: Color = MaterialTheme.colors.bookCardBackground,
    contentColor: Color = MaterialTheme.colors.onSurface,
    content: @Composable () -> Unit,
) {
    // Defaults are the large theme shape, bookCardBackground fill and onSurface content colour.
    Surface(modifier = modifier, shape = shape, color = color, contentColor = contentColor, content = content)
}
