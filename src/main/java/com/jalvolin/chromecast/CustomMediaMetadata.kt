package com.jalvolin.chromecast

import com.jalvolin.domainmodels.Track

/** What the cast receiver reports it is playing, read back from the media's metadata. */
data class CustomMediaMetadata(
    val bookId: Int,
    val bookTitle: String,
    val author: String,
    val isbn: String,
    val imageUrl: String?,
    val tracks: List<Track>,
)
