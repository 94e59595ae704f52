/*
 * Holds an audio player and analytics callbacks; it adds no behaviour.
 */
package app.playback.autostop

import androidx.lifecycle.ViewModel
import app.analytics.BookListCallbacks
import app.audioplayer.AudioPlayer

class AutoStopViewModel(val audioPlayer: AudioPlayer, val tracker: BookListCallbacks) : ViewModel()
