/*
 * Builds a new AudioPlayerNavigationImpl per get() from an AppContextMenu and a Tracker, each
 * pulled from its provider at call time.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.player.AudioPlayerNavigationImpl;
import com.jalvolin.common.contextmenu.AppContextMenu;
import com.jalvolin.tracking.Tracker;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideAudioPlayerNavigationFactory implements Provider {
  public final NavigationFacadeModule module;
  public final Provider<AppContextMenu> contextMenuProvider;
  public final Provider<Tracker> trackerProvider;

  public NavigationFacadeModule_ProvideAudioPlayerNavigationFactory(
      NavigationFacadeModule module, Provider<AppContextMenu> contextMenuProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.contextMenuProvider = contextMenuProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    // Runs before either provider is consulted, so a null module throws without triggering their
    // get() calls.
    Objects.requireNonNull(module);
    // Arguments are evaluated left to right, so the context menu is obtained before the tracker.
    return new AudioPlayerNavigationImpl(contextMenuProvider.get(), trackerProvider.get());
  }
}
