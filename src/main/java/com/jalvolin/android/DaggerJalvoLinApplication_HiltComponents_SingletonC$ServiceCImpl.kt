package com.jalvolin.android

import com.jalvolin.audioplayer.service.AudioBookService

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCImpl`(
  val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
) : `JalvoLinApplication_HiltComponents$ServiceC`() {
  override fun injectDefaultFirebaseMessagingService() {
    // Nothing to inject.
  }

  /**
   * Assigns four properties on a service that already exists. Each value is read from the
   * singleton component's provider at the time this runs.
   */
  override fun injectAudioBookService(audioBookService: AudioBookService) {
    audioBookService.audioPlayerServiceBookProvider=
        singletonCImpl.provideMyBooksFetcherProvider.get()
    audioBookService.audioBookConsumptionHandler=
        singletonCImpl.provideBookActionHandlerProvider.get()
    audioBookService.authRepository=singletonCImpl.provideAuthRepositoryProvider.get()
    audioBookService.tracker=singletonCImpl.providesTrackerProvider.get()
  }
}
