/*
 * Adapts the parent AppComponent into a raw Provider of its AudioPlayer, so that each get() call
 * asks that component again and refuses a null result.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.audioplayer.client.AudioPlayer;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_audioPlayer implements Provider {
  /**
   * The parent component that get() reads from. The constructor stores it unchecked.
   */
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_audioPlayer(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    AudioPlayer player = appComponent.audioPlayer();
    // If the component returned null, this throws a NullPointerException with this message rather
    // than passing null on.
    Preconditions.checkNotNull(player, "Cannot return null from a non-@Nullable component method");
    return player;
  }
}
