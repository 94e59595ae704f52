/*
 * Wraps the JalvoLinAudioPlayer from its provider in a new EbookConsumptionController on every
 * get() call, tying ebook consumption to the audio player client.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.quanenex.EbookConsumptionController;
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer;
import javax.inject.Provider;

public final class QuaneNexModule_ProvidesEbookConsumptionControllerFactory implements Provider {
  public final QuaneNexModule module;

  public final Provider<JalvoLinAudioPlayer> audioPlayerProvider;

  public QuaneNexModule_ProvidesEbookConsumptionControllerFactory(QuaneNexModule module,
      Provider<JalvoLinAudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public Object get() {
    // The player is fetched per call, so controllers share one player only if its provider returns
    // the same instance.
    return new EbookConsumptionController(audioPlayerProvider.get());
  }
}
