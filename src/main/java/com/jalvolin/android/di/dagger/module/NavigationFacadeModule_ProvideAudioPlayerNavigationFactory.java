package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.player.AudioPlayerNavigationImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideAudioPlayerNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideAudioPlayerNavigationFactory(
      NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException when module is null, even though the returned
    // AudioPlayerNavigationImpl does not depend on it.
    Objects.requireNonNull(module);
    return new AudioPlayerNavigationImpl();
  }
}
