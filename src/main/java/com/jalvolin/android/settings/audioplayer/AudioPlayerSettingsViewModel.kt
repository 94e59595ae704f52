/*
 * Exposes the audio player's enabled setting as a StateFlow. It starts false, then follows the
 * repository, and is collected eagerly for the ViewModel's lifetime.
 */
package com.jalvolin.android.settings.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audiosettings.AudioPlayerSettingsRepositoryImpl
import bottomsheet.AudioPlayerBottomSheetHelper
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import repository.AudioPlayerSettingsRepository

class AudioPlayerSettingsViewModel(
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    private val audioPlayerBottomSheetHelper: AudioPlayerBottomSheetHelper,
) : ViewModel() {

    /**
     * Works only when the repository is an AudioPlayerSettingsRepositoryImpl.
     */
    val audioPlayerState = (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).enabled.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )


}
