/*
 * Injects dependencies into services, reading every value from the singleton component it holds
 * and keeping no state of its own. The Firebase messaging service gets nothing injected. The audio
 * book service has its fields set after it already exists.
 */
package com.jalvolin.android

import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.android.player.mybooks.AppAudioPlayerServiceBookProvider
import com.jalvolin.audioplayer.service.AudioBookService

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCImpl`(
  val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
) : `JalvoLinApplication_HiltComponents$ServiceC`() {
  override fun injectDefaultFirebaseMessagingService() {
    // Nothing to inject.
  }

  /**
   * Assigns five properties on a service that already exists. Each value is read from the
   * singleton component's providers at the time this runs.
   */
  override fun injectAudioBookService(audioBookService: AudioBookService) {
    audioBookService.authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
    audioBookService.audioBookConsumptionHandler = singletonCImpl.audioBookConsumptionActionHandler()
    audioBookService.tracker = singletonCImpl.providesTrackerProvider.get()
    audioBookService.bookRepository = singletonCImpl.provideBookRepositoryProvider.get()
    // A new AppAudioPlayerServiceBookProvider and a new AppDownloadCallbacks are built on every
    // injection. The book storage repository is read from its provider twice: once for the
    // callbacks and once as the last argument.
    audioBookService.audioPlayerServiceBookProvider = AppAudioPlayerServiceBookProvider(
        singletonCImpl.provideMyBooksRepositoryProvider.get(),
        singletonCImpl.providesDownloadManagerProvider.get(),
        AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get()),
        singletonCImpl.provideBookStorageRepositoryProvider.get(),
    )
  }
}
