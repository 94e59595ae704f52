/*
 * Assembles the app-level audio player from a local player, a cast player, a sleep timer, a
 * main-thread dispatcher and shared preferences. All five come from providers inside get(), which
 * passes them to a new AppAudioPlayer. The two players arrive through separate providers of the
 * same AudioPlayer type, so which binding feeds which player rests only on constructor position.
 */
package com.jalvolin.android.di.dagger.module

import android.content.SharedPreferences
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class AudioPlayerModule_ProvidesAppAudioPlayerFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val localPlayerProvider: Provider<AudioPlayer>,
    @JvmField val castPlayerProvider: Provider<AudioPlayer>,
    @JvmField val mainDispatcherProvider: Provider<CoroutineDispatcher>,
    @JvmField val sleepTimerProvider: Provider<SleepTimer>,
    @JvmField val sharedPrefsProvider: Provider<SharedPreferences>
) : Provider<Any> {

    /**
     * All five providers are queried before construction, so a failure in any one leaves no player
     * built, and each call returns a new instance.
     */
    override fun get(): Any {
        val localPlayer: AudioPlayer = localPlayerProvider.get()
        val castPlayer: AudioPlayer = castPlayerProvider.get()
        val mainDispatcher: CoroutineDispatcher = mainDispatcherProvider.get()
        val sleepTimer: SleepTimer = sleepTimerProvider.get()
        val sharedPrefs: SharedPreferences = sharedPrefsProvider.get()
        // The arguments are not in fetch order: sharedPrefs comes first. localPlayer and castPlayer
        // share the AudioPlayer type, so swapping them would still compile.
        return AppAudioPlayer(sharedPrefs, localPlayer, castPlayer, sleepTimer, mainDispatcher)
    }
}
