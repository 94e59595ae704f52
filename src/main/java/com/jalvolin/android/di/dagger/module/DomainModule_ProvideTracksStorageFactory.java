/*
 * Supplies a tracks storage backed by Android SharedPreferences, built from the injected Context;
 * each get() call creates a fresh SharedPreferencesTracksStorage.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import com.jalvolin.android.domain.api.storage.tracks.SharedPreferencesTracksStorage;
import javax.inject.Provider;

public final class DomainModule_ProvideTracksStorageFactory implements Provider {
  public final DomainModule module;

  public final Provider<Context> contextProvider;

  public DomainModule_ProvideTracksStorageFactory(DomainModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The Context is resolved on every call rather than at construction, so the factory can exist
    // before any Context is requested.
    return new SharedPreferencesTracksStorage(contextProvider.get());
  }
}
