/*
 * Declares the contract for the audio player's dependency graph. Accessor methods hand out the
 * player, the bookmark fetcher, the four view models, the progress reporting handler and shared
 * preferences. The inject overloads take the player activity, fragments and dialogs that receive
 * dependencies. ViewModelFactory calls the view model accessors whenever a screen requests one of
 * those classes. The nested Builder is the only declared way to obtain a component.
 */
package com.jalvolin.audioplayer.di

import android.content.SharedPreferences

import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.consumption.AudioProgressReportingHandler
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog
import com.jalvolin.audioplayer.sleeptimer.SleepTimerSkipBackSliderDialog
import com.jalvolin.audioplayer.sleeptimer.SleepTimerViewModel
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.audioplayer.tracks.AudioTrackViewModel
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.audioplayer.ui.FullScreenPlayerFragment
import com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel
import com.jalvolin.audioplayer.ui.MiniPlayerFragment
import com.jalvolin.audioplayer.ui.MiniPlayerViewModel

interface AudioPlayerComponent {
    fun audioPlayer(): JalvoLinAudioPlayer
    fun remoteBookMarkFetcher(): RemoteBookmarkFetcher
    fun miniPlayerViewModel(): MiniPlayerViewModel
    fun fullScreenPlayerViewModel(): FullScreenPlayerViewModel
    fun audioTrackViewModel(): AudioTrackViewModel
    fun sleepTimerViewModel(): SleepTimerViewModel
    fun audioProgressReportingHandler(): AudioProgressReportingHandler
    fun sharedPreferences(): SharedPreferences
    fun inject(audioBookPlayerActivity: AudioBookPlayerActivity)
    fun inject(miniPlayerFragment: MiniPlayerFragment)
    fun inject(fullScreenPlayerFragment: FullScreenPlayerFragment)
    fun inject(audioTrackDialogFragment: AudioTrackDialogFragment)
    fun inject(sleepTimerDialog: SleepTimerDialog)
    fun inject(sleepTimerSkipBackSliderDialog: SleepTimerSkipBackSliderDialog)

    /**
     * Declares no setters, so build() must produce a complete component from whatever state the
     * implementing builder holds.
     */
    interface Builder {
        fun build(): AudioPlayerComponent
    }
}
