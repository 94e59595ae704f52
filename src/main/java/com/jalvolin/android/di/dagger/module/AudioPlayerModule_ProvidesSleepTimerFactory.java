/*
 * Builds a new SleepTimer on each get(), wired with a Tracker fetched from trackerProvider at that
 * moment.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.audioplayer.sleeptimer.SleepTimer;
import com.jalvolin.tracking.Tracker;

import java.util.Objects;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvidesSleepTimerFactory implements Provider {
  public final AudioPlayerModule module;
  public final Provider<Tracker> trackerProvider;

  public AudioPlayerModule_ProvidesSleepTimerFactory(AudioPlayerModule module, Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    // Checked first, so a null module throws before any Tracker is requested or any SleepTimer is
    // made.
    Objects.requireNonNull(module);
    return new SleepTimer(trackerProvider.get());
  }
}
