/*
 * Creates view models for a ViewModelProvider by delegating to the component's accessors. Each
 * known class maps to one accessor, and any other class falls back to NewInstanceFactory, which
 * builds it through a no-argument constructor.
 */
package com.jalvolin.audioplayer.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalvolin.audioplayer.sleeptimer.SleepTimerViewModel
import com.jalvolin.audioplayer.tracks.AudioTrackViewModel
import com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel
import com.jalvolin.audioplayer.ui.MiniPlayerViewModel

internal class ViewModelFactory(
    private val audioPlayerComponent: AudioPlayerComponent,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses exact class equality, so a subclass of a listed view model takes the
        // fallback branch. Each cast holds because its branch matched that exact class.
        return when {
            modelClass == MiniPlayerViewModel::class.java ->
                audioPlayerComponent.miniPlayerViewModel() as T

            modelClass == FullScreenPlayerViewModel::class.java ->
                audioPlayerComponent.fullScreenPlayerViewModel() as T

            modelClass == AudioTrackViewModel::class.java ->
                audioPlayerComponent.audioTrackViewModel() as T

            modelClass == SleepTimerViewModel::class.java ->
                audioPlayerComponent.sleepTimerViewModel() as T

            else -> super.create(modelClass)
        }
    }
}
