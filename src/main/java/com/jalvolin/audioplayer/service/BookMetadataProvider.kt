/*
 * Builds the session metadata afresh on every request, combining the current asset's id, title,
 * author and cover with the player's live duration.
 */
package com.jalvolin.audioplayer.service

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.jalvolin.audioplayer.ui.AudioAsset

/**
 * The session's metadata for the asset the app sent with "action_asset". The duration is what
 * the player client reads to show positions.
 */
class BookMetadataProvider : MediaSessionConnector.MediaMetadataProvider {

    /**
     * While null, only the duration, if known, is published.
     */
    var asset: AudioAsset? = null

    override fun getMetadata(player: Player): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        asset?.let {
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it.bookId.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.metadata.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.metadata.author)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.metadata.coverUrl)
        }
        // TIME_UNSET means the player does not yet know the length, for example before the media
        // is prepared, so the duration key is left out rather than sent as that sentinel.
        if (player.duration != C.TIME_UNSET) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
        }
        return builder.build()
    }
}
