/*
 * Creates a TracksStorage from the application supplied by its provider, verifies it is non-null
 * and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.api.storage.tracks.TracksStorage
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class AudioPlayerModule_ProvideTracksStorageFactory(val module: AudioPlayerModule, val appProvider: Provider<JalvoLinApplication>) : Factory<Any> {
  /**
   * A new storage object is built on every call, so state kept inside one TracksStorage is not
   * shared with the next.
   */
  override fun get(): Any {
  	val storage = TracksStorage(appProvider.get())
  	Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method")
  	return storage
  }
}
