/*
 * Builds media-browser entries: playable ones from books, and browsable ones from a title and an
 * id given by the caller.
 */
package com.jalvolin.audioplayer.extensions

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.authors

/**
 * Uses the first listed author as the subtitle, or no subtitle if there is none; a null cover URL
 * becomes Uri.EMPTY through toUri.
 */
fun Book.toMediaItem() : MediaBrowserCompat.MediaItem {
    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder()
            .setMediaId(id.toString())
            .setTitle(title)
            .setSubtitle(authors.firstOrNull()?.displayName)
            .setIconUri(coverUrl.toUri())
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}

/**
 * Sets no icon or subtitle, only the caller's mediaId and title.
 */
fun browsableMediaItem(title: String, mediaId: String): MediaBrowserCompat.MediaItem {
    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setTitle(title)
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
    )
}
