/*
 * Assembles an AudioPlayerMediaConnection from the module's app, the IO dispatcher, a SleepTimer
 * and a BookSessionApi, the last two taken from providers, then null-checks it and returns it as
 * Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.BookSessionApi
import com.jalvolin.audioplayer.client.AudioPlayerMediaConnection
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers

class AppModule_ProvidesAudioPlayerConnectionFactory(val module: AppModule, val sleepTimerProvider: Provider<SleepTimer>, val bookSessionApiProvider: Provider<BookSessionApi>) : Factory<Any> {
  override fun get(): Any {
  	// The timer and the session API are fetched into locals first, so the timer provider always
  	// runs before the API provider.
  	val timer = sleepTimerProvider.get()
  	val api = bookSessionApiProvider.get()
  	// Unlike the ApiModule factories, this one reads the application from the held module rather
  	// than from a provider, and it fixes the dispatcher to Dispatchers.IO.
  	val connection = AudioPlayerMediaConnection(module.app, Dispatchers.IO, timer, api)
  	Preconditions.checkNotNull(connection, "Cannot return null from a non-@Nullable @Provides method")
  	return connection
  }
}
