/*
 * Holds the book model and audio asset once an audiobook can start playing.
 */
package com.jalvolin.android.player.license

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.audioplayer.ui.AudioAsset

data class PrepareAudioBookReadyForPlayback(val bookModel: BookModel, val audioAsset: AudioAsset) : PrepareAudioBookResult()
