/*
 * ViewModel exposing playback speed settings and a flow of indices; it casts the repository to
 * AudioPlayerSettingsRepositoryImpl, so any other implementation throws when the view model is
 * built.
 */
package app.ui.bottomsheets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audioplayer.AudioPlayer
import app.book.repository.AudioPlayerSettingsRepository
import app.book.repository.impl.AudioPlayerSettingsRepositoryImpl
import app.analytics.BookListCallbacks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AudioPlayerViewModel (
    val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    val audioPlayer: AudioPlayer,
    val tracker: BookListCallbacks
) : ViewModel() {

    /**
     * Holds null until the first speed arrives, and collects from the repository only while the
     * StateFlow has subscribers.
     */
    val settingsFlow = (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).playbackSpeedFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    val settingsSource = (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).settingsSource
    /**
     * With no replay or buffer, emit waits for active collectors, and an index emitted with none
     * is dropped.
     */
    val indexFlow = MutableSharedFlow<Int>()

    val sharedIndexFlow = indexFlow
}
