package com.jalvolin.audioplayer.service

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The book to continue, as a one-item list, or an empty list when there is none. Sends the detached result of onLoadChildren.
 */
internal class RecentBookMediaProvider(
    private val service: AudioBookService,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.sendResult(
            listOfNotNull(service.audioPlayerServiceBookProvider.fetchBookForContinuePlaying()).map { it.toPlayableMediaItem() }.toMutableList(),
        )
    }
}
