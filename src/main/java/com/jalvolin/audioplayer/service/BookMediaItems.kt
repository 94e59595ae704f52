package com.jalvolin.audioplayer.service

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.jalvolin.domainmodels.Book

/**
 * A playable browser item; its media id is the book id that onPrepareFromMediaId looks up.
 */
internal fun Book.toPlayableMediaItem() = MediaBrowserCompat.MediaItem(
    MediaDescriptionCompat.Builder()
        .setMediaId(id.toString())
        .setTitle(title)
        .setIconUri(coverUrl?.let { Uri.parse(it) })
        .build(),
    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
)
