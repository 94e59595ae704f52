package com.jalvolin.audioplayer.di

// Compile probe for the singleton's audio player and AudioBookService providers (audio, staged
// for shell-di); held on left-out.txt and removed once the lines are handed over.

import android.content.Context
import androidx.room.Room
import com.google.firebase.perf.FirebasePerformance
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.consumption.AppAudioBookConsumptionActionHandler
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.api.converters.JalvoLinTrackingDTOSerializer
import com.jalvolin.android.di.dagger.module.retrofitGsonFactory
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.jalvolin.android.di.dagger.module.AppModule_ProvidesMainDispatcherFactory
import com.jalvolin.android.di.dagger.module.AudioPlayerModule_ProvideCastPlayerErrorMessageProviderFactory
import com.jalvolin.android.di.dagger.module.AudioPlayerModule_ProvideSharedPreferencesFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesGsonFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesNullToEmptyMoshiRetrofitFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideUserBookDbFactory
import com.jalvolin.android.domain.api.impl.ApiProgressService
import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.android.player.bookmark.AppRemoteBookmarkFetcher
import com.jalvolin.android.player.consumption.AppAudioProgressReportingHandler
import com.jalvolin.android.player.download.AppAudioPlayerDownloadState
import com.jalvolin.android.player.license.LicenseErrorMessageExtractor
import com.jalvolin.android.player.mybooks.AppAudioPlayerServiceBookProvider
import com.jalvolin.android.versioncheck.AppVersionInfo
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.BookLicenseApi
import com.jalvolin.api.BookSessionApi
import com.jalvolin.api.ClientVersionApi
import com.jalvolin.api.DiscoveryApi
import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.api.service.ApiBookLicenseRemoteDataSource
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.api.service.ApiDiscoveryRemoteDataSource
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.api.service.ApiSynchBookmarkService
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.AudioPlayerMediaConnection
import com.jalvolin.audioplayer.client.CastPlayer
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.chromecast.CastManager
import com.jalvolin.chromecast.DefaultCastManager
import com.jalvolin.common.di.ContextDeviceIdStorage
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domain.discovery.DiscoveryRouteParser
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.repository.DefaultBookRepository
import com.jalvolin.domain.storage.DomainDownloadConsumptionStorage
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import com.jalvolin.storage.audiobook.StorageTracksLocalDataSource
import com.jalvolin.storage.books.FileStorageBookLocalDataSource
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import com.jalvolin.storage.di.StorageModule
import com.jalvolin.storage.di.StorageModule_ProvidesDiscoveryLinkLocalDataSourceFactory
import com.jalvolin.storage.downloads.StorageDownloadLocalDataSource
import com.jalvolin.storage.downloads.db.DownloadFileDatabase
import com.jalvolin.storage.search.datastore.DatastoreAssetIdLocalDataSource
import com.jalvolin.storage.versioncheck.DefaultClientVersionCheckLocalDataSource
import com.jalvolin.user_bookmarks.manager.DefaultUserBookmarkManager
import com.jalvolin.userbooks.book.UserRelationBookSanitizer
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.jalvolin.userbooks.repository.DefaultUserBooksRepository
import com.jalvolin.userbooks.repository.LocalMyBooksRepository
import com.jalvolin.userbooks.service.ApiUncachedBookmarkService
import com.jalvolin.userbooks.sync.LocalBookStorageSync
import com.jalvolin.userbooks.sync.LocalUserBooksTransactionHandler
import com.jalvolin.userbooks.sync.performance.LocalBookStoragePerformanceTracker
import com.jalvolin.userbooks.sync.update.UserBooksUpdateWorkHandler
import dagger.internal.DoubleCheck
import javax.inject.Provider
import retrofit2.Retrofit

internal class AudioGraphProbe(
    private val s: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
    // The one piece not built: AppDownloadsNavigation waits on BookDetailsActivity and LoginDialog.
    downloadsNavigationProvider: Provider<DownloadsNavigation>,
) {
    val nullToEmptyRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        NetworkModule_ProvidesNullToEmptyMoshiRetrofitFactory(s.networkModule, s.provideMoshiProvider, s.providesBaseUrlProvider, s.provideDefaultOkHttpClientProvider).get() as Retrofit
    })

    // Databases and stores: one each for the app.
    val userBooksDatabaseProvider: Provider<UserBooksDatabase> = DoubleCheck.provider(Provider {
        UserBooksModule_ProvideUserBookDbFactory.provideUserBookDb(s.appUserBooksModule, s.provideContextProvider.get())
    })
    val downloadFileDatabaseProvider: Provider<DownloadFileDatabase> = DoubleCheck.provider(Provider {
        Room.databaseBuilder(s.provideContextProvider.get(), DownloadFileDatabase::class.java, "download_files.db").build()
    })
    val databaseHelperProvider: Provider<DatabaseHelper> = DoubleCheck.provider(Provider { DatabaseHelper(s.provideContextProvider.get()) })
    val downloadConsumptionStorageProvider: Provider<DomainDownloadConsumptionStorage> =
        DoubleCheck.provider(Provider { DomainDownloadConsumptionStorage(s.provideContextProvider.get()) })
    val tracksLocalDataSourceProvider: Provider<StorageTracksLocalDataSource> =
        DoubleCheck.provider(Provider { StorageTracksLocalDataSource(s.provideContextProvider.get()) })
    // One DataStore per file: this must stay a single instance.
    val clientVersionCheckLocalDataSourceProvider: Provider<DefaultClientVersionCheckLocalDataSource> = DoubleCheck.provider(Provider {
        DefaultClientVersionCheckLocalDataSource(s.provideContextProvider.get(), s.provideMoshiProvider.get(), s.providesIoDispatcherProvider.get())
    })

    val downloadLocalDataSourceProvider: Provider<StorageDownloadLocalDataSource> =
        Provider { StorageDownloadLocalDataSource(downloadFileDatabaseProvider.get().downloadFileDao()) }

    // Book storage: the memory cache must be one instance.
    val memoryBookLocalDataSourceProvider: Provider<MemoryStorageBookLocalDataSource> = DoubleCheck.provider(Provider { MemoryStorageBookLocalDataSource() })
    val bookStorageRepositoryProvider: Provider<BookStorageRepository> = DoubleCheck.provider(Provider {
        BookStorageRepository(
            FileStorageBookLocalDataSource(s.provideContextProvider.get().filesDir, s.provideMoshiProvider.get()),
            memoryBookLocalDataSourceProvider.get(),
            UserRelationBookSanitizer(userBooksDatabaseProvider.get().bookmarkDao(), downloadLocalDataSourceProvider.get()),
        )
    })

    val discoveryRepositoryProvider: Provider<DiscoveryRepository> = DoubleCheck.provider(Provider {
        DiscoveryRepository(
            ApiDiscoveryRemoteDataSource(s.providesDefaultMoshiRetrofitProvider.get().create(DiscoveryApi::class.java)),
            s.provideMarketStorageProvider.get(),
            StorageModule_ProvidesDiscoveryLinkLocalDataSourceFactory.providesDiscoveryLinkLocalDataSource(s.provideContextProvider.get(), StorageModule, s.provideMoshiProvider.get()),
            s.providesBaseUrlProvider.get(),
            DiscoveryRouteParser(),
        )
    })
    val bookRepositoryProvider: Provider<DefaultBookRepository> = DoubleCheck.provider(Provider {
        DefaultBookRepository(
            ApiBookService(
                nullToEmptyRetrofitProvider.get().create(ApiBookApi::class.java),
                UserRelationBookSanitizer(userBooksDatabaseProvider.get().bookmarkDao(), downloadLocalDataSourceProvider.get()),
                discoveryRepositoryProvider.get(),
            ),
            bookStorageRepositoryProvider.get(),
        )
    })

    val bookLicenseRepositoryProvider: Provider<BookLicenseRepository> = Provider {
        BookLicenseRepository(
            DatastoreAssetIdLocalDataSource(s.provideContextProvider.get()),
            tracksLocalDataSourceProvider.get(),
            ApiBookLicenseRemoteDataSource(s.providesDefaultMoshiRetrofitProvider.get().create(BookLicenseApi::class.java), s.provideMoshiProvider.get()),
        )
    }

    val downloadManagerProvider: Provider<DownloadManager> = DoubleCheck.provider(Provider {
        val context = s.provideContextProvider.get()
        DownloadManager(
            context,
            downloadLocalDataSourceProvider.get(),
            s.providesWorkManagerProvider.get(),
            FileDownloader(context, s.provideDefaultOkHttpClientProvider.get()),
            bookLicenseRepositoryProvider.get(),
            DownloadErrorNotificationManager(context, downloadsNavigationProvider.get()),
            DownloadProgressNotificationManager(context, AppDownloadCallbacks(bookStorageRepositoryProvider.get()), downloadsNavigationProvider.get()),
            DefaultUserBookmarkManager(s.providesWorkManagerProvider.get()),
            s.providesIoDispatcherProvider.get(),
            AppDownloadConsumptionValidator(s.provideSharedStorageProvider.get(), downloadConsumptionStorageProvider.get(), s.provideNetworkChangeDetectorProvider.get().isOnline),
        )
    })

    val userBooksRepositoryProvider: Provider<DefaultUserBooksRepository> = DoubleCheck.provider(Provider {
        val db = userBooksDatabaseProvider.get()
        val bookStorageRepository = bookStorageRepositoryProvider.get()
        DefaultUserBooksRepository(
            bookStorageRepository,
            db.bookmarkDao(), db.brareToDao(), db.followDao(), db.narrationRatingDao(), db.ratingDao(),
            db.readBookDao(), db.reviewDao(), db.savedBookDao(),
            LocalUserBooksTransactionHandler(
                downloadManagerProvider.get(),
                bookStorageRepository,
                LocalBookStorageSync(bookRepositoryProvider.get(), bookStorageRepository, LocalBookStoragePerformanceTracker(FirebasePerformance.getInstance())),
                db.bookmarkDao(), db.brareToDao(), db.followDao(), db.narrationRatingDao(), db.ratingDao(),
                db.readBookDao(), db.reviewDao(), db.savedBookDao(), db, s.provideDataSyncServiceProvider.get(),
            ),
            UserBooksUpdateWorkHandler(s.providesWorkManagerProvider.get(), s.provideMoshiProvider.get()),
            s.providesIoDispatcherProvider.get(),
        )
    })

    val myBooksRepositoryProvider: Provider<LocalMyBooksRepository> = DoubleCheck.provider(Provider {
        val db = userBooksDatabaseProvider.get()
        LocalMyBooksRepository(db.bookmarkDao(), db.savedBookDao(), bookStorageRepositoryProvider.get(), s.provideDataSyncServiceProvider.get(), s.providesIoDispatcherProvider.get())
    })

    val remoteBookmarkFetcherProvider: Provider<AppRemoteBookmarkFetcher> = Provider {
        AppRemoteBookmarkFetcher(ApiUncachedBookmarkService(s.provideUserBookApiProvider.get()), userBooksRepositoryProvider.get())
    }

    val castManagerProvider: Provider<CastManager> = DoubleCheck.provider(Provider {
        DefaultCastManager(
            s.provideContextProvider.get(), s.provideAvailabilityServiceProvider.get(), s.provideAuthRepositoryProvider.get(),
            ContextDeviceIdStorage(s.provideContextProvider.get()), s.provideMoshiProvider.get(), s.providesIoDispatcherProvider.get(),
        )
    })

    // One player for the whole app.
    val providesAppAudioPlayerProvider: Provider<JalvoLinAudioPlayer> = DoubleCheck.provider(Provider {
        val context = s.provideContextProvider.get()
        val io = s.providesIoDispatcherProvider.get()
        val progressService = ApiProgressService(
            NetworkModule_ProvidesGsonFactory(s.networkModule).get().newBuilder()
                .registerTypeAdapter(JalvoLinTrackingDTO::class.java, JalvoLinTrackingDTOSerializer())
                .create()
                .retrofitGsonFactory(baseUrl = s.providesBaseUrlProvider.get() + "/", okHttpClient = s.provideDefaultOkHttpClientProvider.get())
                .create(LegacyJalvolinApi::class.java),
            databaseHelperProvider.get(),
            userBooksRepositoryProvider.get(),
            downloadConsumptionStorageProvider.get(),
            s.provideSharedStorageProvider.get(),
            s.provideNetworkChangeDetectorProvider.get().isOnline,
            io,
        )
        AppAudioPlayer(
            AudioPlayerModule_ProvideSharedPreferencesFactory(s.audioPlayerModule, s.provideContextProvider).get() as android.content.SharedPreferences,
            AudioPlayerMediaConnection(
                context, io,
                ApiSessionRemoteDataSource(s.providesDefaultMoshiRetrofitProvider.get().create(BookSessionApi::class.java)),
                AudioPlayerDownloadHandler(AppAudioPlayerDownloadState(downloadManagerProvider.get())),
                AppAudioProgressReportingHandler(progressService),
                remoteBookmarkFetcherProvider.get(),
            ),
            CastPlayer(
                castManagerProvider.get(),
                AudioPlayerModule_ProvideCastPlayerErrorMessageProviderFactory(s.audioPlayerModule, s.provideContextProvider).get(),
                remoteBookmarkFetcherProvider.get(),
                io,
            ),
            SleepTimer(s.providesTrackerProvider.get()),
            AppModule_ProvidesMainDispatcherFactory(s.appModule).get() as kotlinx.coroutines.CoroutineDispatcher,
        )
    })

    val clientVersionCheckRepositoryProvider: Provider<DefaultClientVersionCheckRepository> = Provider {
        DefaultClientVersionCheckRepository(
            ApiClientVersionCheckRemoteDataSource(s.providesDefaultMoshiRetrofitProvider.get().create(ClientVersionApi::class.java)),
            clientVersionCheckLocalDataSourceProvider.get(),
            providesAppAudioPlayerProvider.get(),
            downloadManagerProvider.get(),
            AppVersionInfo(s.provideDebugSettingsStorageProvider.get()),
        )
    }

    fun injectAudioBookService(audioBookService: AudioBookService) {
        val context: Context = s.provideContextProvider.get()
        audioBookService.authRepository = s.provideAuthRepositoryProvider.get()
        audioBookService.audioBookConsumptionHandler = AppAudioBookConsumptionActionHandler(
            userBooksRepositoryProvider.get(),
            providesAppAudioPlayerProvider.get(),
            DomainConsumptionHandler(
                bookRepositoryProvider.get(),
                bookLicenseRepositoryProvider.get(),
                downloadManagerProvider.get(),
                tracksLocalDataSourceProvider.get(),
                AppDownloadConsumptionValidator(s.provideSharedStorageProvider.get(), downloadConsumptionStorageProvider.get(), s.provideNetworkChangeDetectorProvider.get().isOnline),
                clientVersionCheckRepositoryProvider.get(),
            ),
            ApiSynchBookmarkService(s.providesDefaultMoshiRetrofitProvider.get().create(SynchBookmarkApi::class.java)),
            LicenseErrorMessageExtractor(context),
            clientVersionCheckRepositoryProvider.get(),
            s.provideAuthRepositoryProvider.get(),
        )
        audioBookService.tracker = s.providesTrackerProvider.get()
        audioBookService.bookRepository = bookRepositoryProvider.get()
        audioBookService.audioPlayerServiceBookProvider = AppAudioPlayerServiceBookProvider(
            myBooksRepositoryProvider.get(),
            downloadManagerProvider.get(),
            AppDownloadCallbacks(bookStorageRepositoryProvider.get()),
            bookStorageRepositoryProvider.get(),
        )
    }
}
