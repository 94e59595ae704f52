/*
 * Adapts AppComponent.audioPlayer() to the Provider<AudioPlayer> form that the presenter factories
 * accept, calling through to the component on every get. A null from the component becomes a
 * NullPointerException with the non-@Nullable message here, instead of being handed on to the
 * presenter.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.audioplayer.client.AudioPlayer;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_audioPlayer
    implements Provider<AudioPlayer> {
  public final AppComponent appComponent;

  public DaggerCurrentlyReadingHeaderComponent$com_jalvolin_android_di_dagger_component_AppComponent_audioPlayer(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AudioPlayer get() {
    AudioPlayer player = appComponent.audioPlayer();
    Preconditions.checkNotNull(player, "Cannot return null from a non-@Nullable component method");
    return player;
  }
}
