/*
 * Fetches the user's audiobooks, turns each into a playable browser item and sends the whole list
 * as the browser result.
 */
package com.jalvolin.audioplayer.service

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The user's audiobooks. Sends the detached result of onLoadChildren.
 */
internal class MyBooksMediaProvider(
    private val service: AudioBookService,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A detached result takes one sendResult; calling it a second time on the same result throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        result.sendResult(
            service.audioPlayerServiceBookProvider.fetchMyAudioBooks().map { it.toPlayableMediaItem() }.toMutableList(),
        )
    }
}
