/*
 * Remembers the arguments of the latest playback request and starts PrepareAndPlayAction with them
 * in a coroutine on viewModelScope, passing itself as the state. The injected settings source is
 * exposed as playerSettings, and events from a private EventChannel are exposed as stateFlow.
 */
package com.jalvolin.audioplayer.ui.fullscreen.consumption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventChannel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import playersettings.PlayerSettings
import settingssource.PlayerSettingsSource
import javax.inject.Inject

@HiltViewModel
class PrepareAudioPlaybackViewModel
    @Inject
    constructor(
        playerSettingsSource: PlayerSettingsSource,
    ) : ViewModel() {
        val playerSettings: PlayerSettings = playerSettingsSource
        private var book: Book? = null
        private var playWhenReady: Boolean = false
        private var keepPosition: Boolean = false
        private var skipIntro: Boolean = false
        private val sessionHolder = EventChannel()
        // map { it } passes each event through unchanged.
        val stateFlow = sessionHolder.events().map { it }

        fun prepareAndPlay(
            book: Book,
            playWhenReady: Boolean,
            keepPosition: Boolean,
            skipIntro: Boolean,
        ) {
            // The fields are written before the launch, so they already hold this call's values
            // when the coroutine runs; a later call overwrites them.
            this.book = book
            this.playWhenReady = playWhenReady
            this.keepPosition = keepPosition
            this.skipIntro = skipIntro

            viewModelScope.launch {
                PrepareAndPlayAction(
                    state = this@PrepareAudioPlaybackViewModel,
                    book = book,
                    playWhenReady = playWhenReady,
                    keepPosition = keepPosition,
                    skipIntro = skipIntro,
                )
            }
        }
    }
