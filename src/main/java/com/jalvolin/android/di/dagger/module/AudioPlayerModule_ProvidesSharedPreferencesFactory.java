/*
 * Supplies the app's SharedPreferences to Dagger: get() asks the application provider for the
 * current application and opens the private preferences file named "audiobook.prefs".
 */
package com.jalvolin.android.di.dagger.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalvolin.android.JalvoLinApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final AudioPlayerModule module;

  public final Provider<JalvoLinApplication> appProvider;

  public AudioPlayerModule_ProvidesSharedPreferencesFactory(AudioPlayerModule module,
      Provider<JalvoLinApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    Application application = appProvider.get();
    // Android returns the same store for the same file name, so every consumer of this binding
    // reads and writes one shared file that only this app can open.
    SharedPreferences sharedPreferences = application.getSharedPreferences("audiobook.prefs", Context.MODE_PRIVATE);
    return Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
  }
}
