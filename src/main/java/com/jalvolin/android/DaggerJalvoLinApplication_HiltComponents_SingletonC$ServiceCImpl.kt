package com.jalvolin.android

import com.jalvolin.android.consumption.AppAudioBookConsumptionActionHandler
import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.android.player.license.LicenseErrorMessageExtractor
import com.jalvolin.android.player.mybooks.AppAudioPlayerServiceBookProvider
import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.api.service.ApiSynchBookmarkService
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.domain.consumption.DomainConsumptionHandler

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
    val context = singletonCImpl.provideContextProvider.get()
    audioBookService.authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
    audioBookService.audioBookConsumptionHandler = AppAudioBookConsumptionActionHandler(
        singletonCImpl.provideUserBookRepositoryProvider.get(),
        singletonCImpl.providesAppAudioPlayerProvider.get(),
        DomainConsumptionHandler(
            singletonCImpl.provideBookRepositoryProvider.get(),
            singletonCImpl.bookLicenseRepository(),
            singletonCImpl.providesDownloadManagerProvider.get(),
            singletonCImpl.provideTracksLocalDataSourceProvider.get(),
            singletonCImpl.appDownloadConsumptionValidator(),
            singletonCImpl.clientVersionCheckRepository(),
        ),
        ApiSynchBookmarkService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(SynchBookmarkApi::class.java)),
        LicenseErrorMessageExtractor(context),
        singletonCImpl.clientVersionCheckRepository(),
        singletonCImpl.provideAuthRepositoryProvider.get(),
    )
    audioBookService.tracker = singletonCImpl.providesTrackerProvider.get()
    audioBookService.bookRepository = singletonCImpl.provideBookRepositoryProvider.get()
    audioBookService.audioPlayerServiceBookProvider = AppAudioPlayerServiceBookProvider(
        singletonCImpl.provideMyBooksRepositoryProvider.get(),
        singletonCImpl.providesDownloadManagerProvider.get(),
        AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get()),
        singletonCImpl.provideBookStorageRepositoryProvider.get(),
    )
  }
}
