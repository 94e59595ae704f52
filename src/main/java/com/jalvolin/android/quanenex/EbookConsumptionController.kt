/*
 * Holds the audio player that starting a new ebook session stops.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer

class EbookConsumptionController(
    internal val audioPlayer: JalvoLinAudioPlayer,
)
