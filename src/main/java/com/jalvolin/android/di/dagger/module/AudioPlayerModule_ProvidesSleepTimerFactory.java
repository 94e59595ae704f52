package com.jalvolin.android.di.dagger.module;

import com.jalvolin.audioplayer.sleeptimer.SleepTimer;

import java.util.Objects;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvidesSleepTimerFactory implements Provider {
  public final AudioPlayerModule module;

  public AudioPlayerModule_ProvidesSleepTimerFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    // A new SleepTimer is built on every get(). This factory never caches it.
    return new SleepTimer(null, 1);
  }
}
