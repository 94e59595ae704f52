/*
 * Shows a book cover full screen at a higher resolution, centered on the header background color;
 * tapping anywhere calls onScreenClicked.
 */
package com.jalvolin.android.bookdetails.screens

import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import coil.compose.SubcomposeAsyncImage
import coil.memory.MemoryCache

import com.jalvolin.compose_ui.extensions.BookCardCoverSizeFull
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.headerBackgroundColor

import timber.log.Timber

@Composable
fun FullImageScreen(url: String, onScreenClicked: () -> Unit) {
  // Drops every existing query parameter and sets w=1000, so ...?w=200&h=300 becomes ...?w=1000
  // with only the width parameter left.
  val highResUrl =
    Uri.parse(url).buildUpon().clearQuery().appendQueryParameter("w", "1000").build().toString()
  Timber.d("high res url: $highResUrl")
  Box(
    Modifier.fillMaxWidth()
      .fillMaxHeight()
      .background(headerBackgroundColor())
      .clickable { onScreenClicked() },
    Alignment.Center,
  ) {
    // While the high-res image loads, the memory-cache entry keyed by the original url is used as
    // the placeholder, so a cover already cached under that url can show at once.
    SubcomposeAsyncImage(
      imageRequestBuilder(highResUrl, BookCardCoverSizeFull)
        .placeholderMemoryCacheKey(MemoryCache.Key(url))
        .build(),
      null,
      modifier = Modifier.fillMaxWidth().fillMaxHeight().clickable { onScreenClicked() },
    )
  }
}
