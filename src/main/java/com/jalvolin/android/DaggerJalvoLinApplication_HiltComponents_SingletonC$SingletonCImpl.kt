/*
 * Builds the app-wide object graph: each binding sits behind a Provider field, most of them
 * SwitchingProvider instances whose integer id picks a branch of one when expression on get().
 * DoubleCheck fields build their object once and share it; SingleCheck fields cache the worker
 * factories; bare providers and the plain factory methods build anew on each call, reusing only
 * the scoped objects they fetch. Fields initialize in declaration order, yet a SwitchingProvider
 * reads other fields only inside get(), so an id may point at a field declared further down. The
 * overrides inject framework classes and expose entry points and child components.
 */
package com.jalvolin.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import app.playservices.PlayServicesChecker
import com.jalvolin.android.di.dagger.module.ApiModule
import com.jalvolin.android.di.dagger.module.AppModule
import com.jalvolin.android.di.dagger.module.AudioPlayerModule
import com.jalvolin.android.di.dagger.module.AudioPlayerModule_ProvidesSharedPreferencesFactory
import com.jalvolin.android.di.dagger.module.AppModule_ProvidesIoDispatcherFactory
import com.jalvolin.android.di.dagger.module.AppModule_ProvidesDefaultDispatcherFactory
import com.jalvolin.android.di.dagger.module.AvailabilityModule
import com.jalvolin.android.di.dagger.module.BaseModule
import com.jalvolin.android.di.dagger.module.BaseModule_ProvidesWorkManagerFactory
import androidx.work.WorkManager
import com.jalvolin.android.di.dagger.module.ChromecastModule
import com.jalvolin.android.di.dagger.module.ConsumeButtonsModule
import com.jalvolin.android.di.dagger.module.ConsumptionModule
import com.jalvolin.android.di.dagger.module.DataSyncServiceModule
import com.jalvolin.android.di.dagger.module.DomainModule
import com.jalvolin.android.di.dagger.module.DownloadManagerModule
import com.jalvolin.android.di.dagger.module.DynamicContentModule
import com.jalvolin.android.di.dagger.module.InAppReviewModule
import com.jalvolin.android.di.dagger.module.InAppReviewModule_ProvidePlayRatingFactory
import com.jalvolin.common.rating.InAppReview
import com.jalvolin.android.di.dagger.module.InteractorModule
import com.jalvolin.android.di.dagger.module.LegacyDatabaseModule
import com.jalvolin.android.di.dagger.module.NavigationFacadeModule
import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideBaseClientFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideDefaultOkHttpClientFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesDefaultMoshiRetrofitFactory
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideMarketStorageFactory
import com.jalvolin.android.di.dagger.module.UserBookmarksModule_ProvideUserBookmarkDaoFactory
import com.jalvolin.android.di.dagger.module.UserBookmarksModule_ProvideUserBookmarksApiFactory
import com.jalvolin.android.di.dagger.module.UserBookmarksModule_ProvideUserBookmarksDbFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideUserBookApiFactory
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import com.jalvolin.user_bookmarks.api.UserBookmarksApi
import com.jalvolin.userbooks.api.UserBooksApi
import com.google.common.collect.ImmutableMap
import com.jalvolin.android.widget.AppConsumptionWidgetManager
import com.jalvolin.android.widget.ConsumptionWidgetManager
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.jalvolin.common.notifications.NotificationDismissReceiver
import com.jalvolin.api.service.ApiAccountActivationRemoteDataSource
import com.jalvolin.api.signup.AccountActivationApi
import com.jalvolin.domain.repository.AccountActivationRepository
import com.jalvolin.android.domain.api.authenticator.TokenAuthenticator
import com.jalvolin.android.domain.api.interceptor.AuthInterceptor
import com.jalvolin.android.domain.api.interceptor.ClientInterceptor
import com.jalvolin.android.domain.api.interceptor.LanguageInterceptor
import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import com.jalvolin.api.AuthApi
import com.jalvolin.api.service.ApiAuthRemoteDataSource
import com.jalvolin.domain.config.RemoteConfig
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.firebase.config.DefaultRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesBaseUrlFactory
import com.jalvolin.android.di.dagger.module.SearchModule
import com.jalvolin.android.di.dagger.module.StorageModule
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideDebugSettingsSharedPreferencesFactory
import com.jalvolin.android.di.dagger.module.StorageModule_ProvidesLoginStorageFactory
import com.jalvolin.android.di.dagger.module.StorageModule_ProvidesSharedStorageFactory
import com.jalvolin.android.di.dagger.module.ChromecastModule_ProvideEnvironmentFactory
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domainmodels.Environment
import com.jalvolin.android.di.dagger.module.TrackingModule_ProvidesTrackingFactory
import com.jalvolin.android.di.dagger.module.UserBookmarksModule
import com.jalvolin.android.di.dagger.module.WorkManagerModule
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.storage.DebugSettingsStorage
import com.jalvolin.contextmenu.di.ContextMenuModule
import com.jalvolin.firebase.di.FirebaseModule
import com.jalvolin.hints.di.OnboardingModule
import com.jalvolin.tracking.Tracker
import com.jalvolin.tracking.di.TrackingModule
import com.jalvolin.userbooks.di.UserBooksModule
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import androidx.work.NetworkType
import com.jalvolin.android.domain.AppLegacyDataSyncService
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideAppBookContentSettingStorageFactory
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideBookContentSettingsSharedPreferencesFactory
import com.jalvolin.api.BookListApi
import com.jalvolin.api.CategoryApi
import com.jalvolin.api.DynamicContentApi
import com.jalvolin.api.SeriesApi
import com.jalvolin.api.service.ApiBookListRemoteDataSource
import com.jalvolin.api.service.ApiCategoryRemoteDataSource
import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.api.service.ApiPromoRemoteDataSource
import com.jalvolin.api.service.ApiSeriesRemoteDataSource
import com.jalvolin.api.signup.PromoApi
import com.jalvolin.common.di.CommonModule_ProvideNetworkChangeDetectorFactory
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.DefaultFeatureToggles
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.network.DefaultNetworkStatusHandler
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import com.jalvolin.storage.di.StorageModule_ProvideUserLocalDataSourceFactory
import com.jalvolin.storage.di.StorageModule_ProvideUserSharedPreferencesFactory
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import com.jalvolin.android.di.dagger.module.FirebaseModule_ProvidesUserDeviceTokenWorkerServiceFactory
import com.jalvolin.android.domain.user.DefaultUserRepository
import com.jalvolin.api.UserApi
import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.api.service.ApiMagicLinkService
import com.jalvolin.api.service.ApiUserService
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.api.PushNotificationSettingsApi
import com.jalvolin.api.service.ApiPushNotificationSettingsService
import com.jalvolin.api.DiscoveryApi
import com.jalvolin.api.ReviewsApi
import com.jalvolin.api.service.ApiDiscoveryRemoteDataSource
import com.jalvolin.api.service.ApiReviewsRemoteDataSource
import com.jalvolin.domain.di.DomainModule_ProvideDiscoveryRepositoryFactory
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.storage.di.StorageModule_ProvidesDiscoveryLinkLocalDataSourceFactory
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import com.jalvolin.domain.storage.DefaultProfileStorage
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.storage.search.datastore.DefaultSearchSampleLocalDataSource
import com.jalvolin.domain.datasource.local.PushOnboardingLocalDataStore
import com.jalvolin.storage.onboarding.DefaultPushOnboardingLocalDataStore
import com.jalvolin.domain.storage.DomainDownloadConsumptionStorage
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import androidx.room.Room
import com.google.firebase.perf.FirebasePerformance
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.converters.JalvoLinTrackingDTOSerializer
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.di.dagger.module.AppModule_ProvidesMainDispatcherFactory
import com.jalvolin.android.di.dagger.module.AudioPlayerModule_ProvideCastPlayerErrorMessageProviderFactory
import com.jalvolin.android.di.dagger.module.AudioPlayerModule_ProvideSharedPreferencesFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesGsonFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideNullToEmptyMoshiFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesNullToEmptyMoshiRetrofitFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideUserBookDbFactory
import com.jalvolin.android.di.dagger.module.retrofitGsonFactory
import com.jalvolin.android.domain.AppAuthController
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiProgressService
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.HttpCacheManager
import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.android.domain.download.AppDownloadsNavigation
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.jalvolin.android.player.bookmark.AppRemoteBookmarkFetcher
import com.jalvolin.android.player.consumption.AppAudioProgressReportingHandler
import com.jalvolin.android.player.download.AppAudioPlayerDownloadState
import com.jalvolin.android.versioncheck.AppVersionInfo
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.BookLicenseApi
import com.jalvolin.api.BookSessionApi
import com.jalvolin.api.ClientVersionApi
import com.jalvolin.api.ProfileApi
import com.jalvolin.api.UserDeviceTokenApi
import com.jalvolin.api.service.ApiBookLicenseRemoteDataSource
import com.jalvolin.api.service.ApiBookService
import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.api.service.ApiProfileService
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.api.service.ApiUserDeviceTokenRemoteDataSource
import com.jalvolin.audioplayer.client.AppAudioPlayer
import com.jalvolin.audioplayer.client.AudioPlayerMediaConnection
import com.jalvolin.audioplayer.client.CastPlayer
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.chromecast.CastManager
import com.jalvolin.chromecast.DefaultCastManager
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.android.domain.StandardWebLinkHandler
import com.jalvolin.common.di.ContextDeviceIdStorage
import com.jalvolin.contextmenu.ContextMenu
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domain.repository.DefaultBookRepository
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import com.jalvolin.firebase.FirebaseUserDeviceTokenRepository
import com.jalvolin.firebase.token.FirebasePushTokenProvider
import com.jalvolin.firebase.UserDeviceTokenWorker
import com.jalvolin.domain.worker.UserDeviceTokenWorkScheduler
import com.jalvolin.storage.audiobook.StorageTracksLocalDataSource
import com.jalvolin.storage.books.FileStorageBookLocalDataSource
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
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
import com.jalvolin.userbooks.sync.UserBooksSync
import com.jalvolin.userbooks.sync.update.UserBooksUpdateService
import com.jalvolin.android.domain.sync.SyncService
import com.jalvolin.downloadmanager.DefaultDisapprovedDownloadsManager
import com.jalvolin.domain.di.DomainModule_ProvideDisapprovedIsbnServiceFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideApiUserBooksServiceFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideUserBooksServiceFactory
import com.jalvolin.android.di.dagger.module.UserBooksModule_ProvideUserBooksSyncFactory
import com.jalvolin.userbooks.sync.performance.LocalBookStoragePerformanceTracker
import com.jalvolin.userbooks.sync.update.UserBooksUpdateWorkHandler
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.consumption.AppAudioBookConsumptionActionHandler
import com.jalvolin.android.consumption.AppConsumptionNavigationHandler
import com.jalvolin.android.consumption.AppEbookConsumptionActionHandler
import com.jalvolin.android.di.dagger.module.StorageModule_ProvidesOnboardingPrefsFactory
import com.jalvolin.android.domain.AppBookActionHandler
import com.jalvolin.android.dynamiccontent.DynamicContentNavigationImpl
import com.jalvolin.android.mybooks.AppUserBooksNavigation
import com.jalvolin.android.player.license.LicenseErrorMessageExtractor
import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.api.service.ApiSynchBookmarkService
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.datasource.local.RecentSearchLocalDataSource
import com.jalvolin.domain.usecase.GetIsUserLoggedInUseCase
import com.jalvolin.dynamiccontent.ui.vertical_sections.navigation.DefaultDynamicSectionClickHelper
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.storage.search.RoomRecentSearchLocalDataSource
import com.jalvolin.storage.search.db.SearchDatabase
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository

/**
 * The singleton component that Hilt_JalvoLinApplication builds from its modules (in the order of
 * its constructor call). Scoped bindings are wrapped in DoubleCheck, so each is built once, on
 * first use; the rest are built anew on every get().
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl` internal constructor(
    @JvmField val apiModule: ApiModule,
    @JvmField val appModule: AppModule,
    @JvmField val applicationContextModule: ApplicationContextModule,
    @JvmField val audioPlayerModule: AudioPlayerModule,
    @JvmField val availabilityModule: AvailabilityModule,
    @JvmField val baseModule: BaseModule,
    @JvmField val chromecastModule: ChromecastModule,
    @JvmField val consumeButtonsModule: ConsumeButtonsModule,
    @JvmField val consumptionModule: ConsumptionModule,
    private val contextMenuModule: ContextMenuModule,
    @JvmField val dataSyncServiceModule: DataSyncServiceModule,
    @JvmField val domainModule: DomainModule,
    @JvmField val domainDiModule: com.jalvolin.domain.di.DomainModule,
    @JvmField val downloadManagerModule: DownloadManagerModule,
    @JvmField val dynamicContentModule: DynamicContentModule,
    @JvmField val appFirebaseModule: com.jalvolin.android.di.dagger.module.FirebaseModule,
    @JvmField val firebaseModule: FirebaseModule,
    @JvmField val inAppReviewModule: InAppReviewModule,
    @JvmField val interactorModule: InteractorModule,
    @JvmField val legacyDatabaseModule: LegacyDatabaseModule,
    @JvmField val navigationFacadeModule: NavigationFacadeModule,
    @JvmField val networkModule: NetworkModule,
    @JvmField val onboardingModule: OnboardingModule,
    @JvmField val searchModule: SearchModule,
    @JvmField val storageModule: StorageModule,
    @JvmField val storageDiModule: com.jalvolin.storage.di.StorageModule,
    @JvmField val trackingModule: TrackingModule,
    @JvmField val userBookmarksModule: UserBookmarksModule,
    @JvmField val appUserBooksModule: com.jalvolin.android.di.dagger.module.UserBooksModule,
    @JvmField val userBooksModule: UserBooksModule,
    @JvmField val workManagerModule: WorkManagerModule,
) : `JalvoLinApplication_HiltComponents$SingletonC`() {
    // An alias of this component. It is initialized first, so it is already set when any later
    // field initializer runs.
    @JvmField
    val singletonCImpl = this

    // Unscoped (id 0): each get() asks ApplicationContextModule for the context again. Nearly
    // every binding below that touches preferences, files, databases or system services starts
    // from here.
    @JvmField
    val provideContextProvider: Provider<Context> = SwitchingProvider(this, 0)

    // Unscoped (id 1). The module's Application is cast to JalvoLinApplication, so a different
    // Application class would fail with ClassCastException on the first get().
    @JvmField
    val provideApplicationProvider: Provider<JalvoLinApplication> = SwitchingProvider(this, 1)

    // Id 2, built once by the audio player module from the application. sleepTimeStorage() hands
    // out this same instance, so every caller works on one preferences object.
    @JvmField
    val provideSharedPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(SwitchingProvider<SharedPreferences>(this, 2))

    // Id 3 builds one PlayServicesChecker over the context. The cast manager, dynamic content
    // navigation, the section click helper and the availabilityService() entry point all share it.
    @JvmField
    val provideAvailabilityServiceProvider: Provider<AvailabilityService> =
        DoubleCheck.provider(SwitchingProvider<AvailabilityService>(this, 3))

    // The module factory itself is the provider, so nothing is cached: each get() asks AppModule
    // for the IO dispatcher again. Branches that hand it to several objects fetch it once into a
    // local, as the player branch does with val io.
    @JvmField
    val providesIoDispatcherProvider: Provider<CoroutineDispatcher> = AppModule_ProvidesIoDispatcherFactory(appModule)

    // A lambda that builds a fresh factory on every get() and casts its result. Like the IO
    // dispatcher, it caches nothing of its own.
    @JvmField
    val providesDefaultDispatcherProvider: Provider<CoroutineDispatcher> =
        Provider { AppModule_ProvidesDefaultDispatcherFactory(appModule).get() as CoroutineDispatcher }

    // Id 5: the single AppSharedStorage over the context. The SharedStorage and LoginStorage
    // bindings, the auth repository and the auth interceptor all reach this one instance.
    @JvmField
    val appSharedStorageProvider: Provider<AppSharedStorage> =
        DoubleCheck.provider(SwitchingProvider<AppSharedStorage>(this, 5))

    // Unscoped (id 6). Each get() hands the storage module the same scoped AppSharedStorage to
    // turn into a SharedStorage.
    @JvmField
    val provideSharedStorageProvider: Provider<SharedStorage> = SwitchingProvider(this, 6)

    // Unscoped (id 7). The storage module builds it from the same scoped AppSharedStorage; the
    // data sync service, the user-books sync and the Zendesk helper read the login state through
    // it.
    @JvmField
    val provideLoginStorageProvider: Provider<LoginStorage> = SwitchingProvider(this, 7)

    // Id 4 is declared after ids 5 to 7. Ids need not follow declaration order, because the when
    // expression matches each id as an exact constant.
    @JvmField
    val providesTrackerProvider: Provider<Tracker> = DoubleCheck.provider(SwitchingProvider<Tracker>(this, 4))

    /** The API root kept in shared storage, read anew on every get(). */
    @JvmField
    val providesBaseUrlProvider: Provider<String> = NetworkModule_ProvidesBaseUrlFactory(networkModule, provideSharedStorageProvider)

    /**
     * The status server's root kept in shared storage, read anew on every get(); its default is the
     * production status root that the tree's developer settings offer.
     */
    @JvmField
    val provideBaseStatusUrlProvider: Provider<String> = Provider {
        // requireNotNull turns a null from the storage into an IllegalArgumentException, thrown at
        // get() time. The string passed in is the default that the storage call receives.
        requireNotNull(provideSharedStorageProvider.get().getRootStatusUrl("https://status.service.example/api/prod"))
    }

    // Id 8: one debug settings storage over the debug preferences file. AppVersionInfo in each
    // client version check repository reads it.
    @JvmField
    val provideDebugSettingsStorageProvider: Provider<DebugSettingsStorage> =
        DoubleCheck.provider(SwitchingProvider<DebugSettingsStorage>(this, 8))

    // Id 9: one Moshi for the graph. The default Retrofit, the user, profile and discovery-link
    // stores, the cast manager and several remote sources share it. The null-to-empty Retrofit
    // does not: it gets its own Moshi from the network module.
    @JvmField
    val provideMoshiProvider: Provider<Moshi> = DoubleCheck.provider(SwitchingProvider<Moshi>(this, 9))

    // Id 10: one market storage. The client interceptor, feature toggles, discovery, dynamic
    // content, Zendesk and the auth controller all read this instance.
    @JvmField
    val provideMarketStorageProvider: Provider<MarketStorage> = DoubleCheck.provider(SwitchingProvider<MarketStorage>(this, 10))

    // Id 11: one remote config wrapping a FirebaseRemoteConfig built from the context. Certificate
    // pinning and every push onboarding handler read it.
    @JvmField
    val provideRemoteConfigProvider: Provider<RemoteConfig> = DoubleCheck.provider(SwitchingProvider<RemoteConfig>(this, 11))

    // Id 12, built once. Its remote data source takes the default Retrofit, so the first get() of
    // the auth repository also builds Moshi, the client and that Retrofit if they are not built
    // yet.
    @JvmField
    val provideAuthRepositoryProvider: Provider<AuthRepository> = DoubleCheck.provider(SwitchingProvider<AuthRepository>(this, 12))

    /** The API client; built on first use, with the auth, client and language interceptors. */
    @JvmField
    val provideDefaultOkHttpClientProvider: Provider<Lazy<OkHttpClient>> =
        DoubleCheck.provider(SwitchingProvider<Lazy<OkHttpClient>>(this, 13))

    // Id 14: the Retrofit behind most API services. It is scoped, so the API root from shared
    // storage is fixed when it is first built. A root written later reaches only objects that read
    // providesBaseUrlProvider themselves, such as the Retrofit that progressService() builds on
    // each call.
    @JvmField
    val providesDefaultMoshiRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 14))

    // Id 15: one bookmarks DAO. The bookmarks database factory inside that branch runs only during
    // this one build.
    @JvmField
    val provideUserBookmarkDaoProvider: Provider<UserBookmarksDao> = DoubleCheck.provider(SwitchingProvider<UserBookmarksDao>(this, 15))

    // Unscoped (id 16): each get() runs the module's factory again over the scoped default
    // Retrofit.
    @JvmField
    val provideUserBookmarksApiProvider: Provider<UserBookmarksApi> = SwitchingProvider(this, 16)

    // Unscoped (id 17): each get() asks the user-books module for the API again, from the default
    // Retrofit. The user-books sync's service factory and each remote bookmark fetcher take it.
    @JvmField
    val provideUserBookApiProvider: Provider<UserBooksApi> = SwitchingProvider(this, 17)

    // Unscoped (id 21): each get() asks the base module for WorkManager again, passing the
    // application context.
    @JvmField
    val providesWorkManagerProvider: Provider<WorkManager> = SwitchingProvider(this, 21)

    /** Schedules the user-book sync on any connected network. */
    @JvmField
    val provideDataSyncServiceProvider: Provider<LegacyDataSyncService> =
        DoubleCheck.provider(SwitchingProvider<LegacyDataSyncService>(this, 22))

    /** One detector for the app: it registers its network callback once, when first built. */
    @JvmField
    val provideNetworkChangeDetectorProvider: Provider<NetworkChangeDetector> =
        DoubleCheck.provider(SwitchingProvider<NetworkChangeDetector>(this, 23))

    // Id 24: one user data source over the user preferences and the shared Moshi. Feature toggles,
    // the user repository and account activation read it.
    @JvmField
    val provideUserLocalDataSourceProvider: Provider<UserLocalDataSource> =
        DoubleCheck.provider(SwitchingProvider<UserLocalDataSource>(this, 24))

    // Unscoped (id 25): each get() builds a new DefaultFeatureToggles. No toggles object is shared
    // between callers; only the market storage and user data source behind them are.
    @JvmField
    val provideFeatureTogglesProvider: Provider<FeatureToggles> = SwitchingProvider(this, 25)

    /** The listening-limit counters live in one preferences file: one instance for the app. */
    @JvmField
    val provideDownloadConsumptionStorageProvider: Provider<DownloadConsumptionStorage> =
        DoubleCheck.provider(SwitchingProvider<DownloadConsumptionStorage>(this, 26))

    // Id 27: one user repository. Its device-token work scheduler comes from the Firebase module
    // over the WorkManager provider, the same way the userDeviceTokenWorkScheduler() entry point
    // builds one.
    @JvmField
    val provideUserRepositoryProvider: Provider<UserRepository> =
        DoubleCheck.provider(SwitchingProvider<UserRepository>(this, 27))

    /** Unscoped: every store reads and writes the one DataStore file its top-level delegate holds. */
    /**
     * The current profile sits in the user preferences, next to the user data that
     * provideUserLocalDataSourceProvider keeps there (the storage module's one preferences file).
     */
    @JvmField
    val provideProfileStorageProvider: Provider<ProfileStorage> =
        DoubleCheck.provider(SwitchingProvider<ProfileStorage>(this, 29))

    /** Unscoped: every source reads the one DataStore file its top-level delegate holds. */
    @JvmField
    val provideSearchSampleStorageProvider: Provider<SearchSampleLocalDataSource> = SwitchingProvider(this, 30)

    /** The discovery routes: one repository for the app, fetched once and kept in its link store. */
    @JvmField
    val provideDiscoveryRepositoryProvider: Provider<DiscoveryRepository> =
        DoubleCheck.provider(SwitchingProvider<DiscoveryRepository>(this, 31))

    // SingleCheck keeps the first factory it builds without locking. If two threads ask at once,
    // more than one may be built. The same holds for every worker factory field below. The worker
    // map files this one under the upvote worker's class name.
    @JvmField
    val upvoteWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 32))

    // Id 33. The worker map files it under the push notification settings worker's class name.
    @JvmField
    val pushNotificationSettingsWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 33))

    // Unscoped (id 28): each get() builds a new DefaultPushOnboardingLocalDataStore over the
    // context. pushOnboardingActionHandler() takes one per handler it builds.
    @JvmField
    val providePushOnboardingLocalDataStoreProvider: Provider<PushOnboardingLocalDataStore> = SwitchingProvider(this, 28)

    /** The book API's Retrofit, which reads JSON nulls as empty values. */
    @JvmField
    val providesNullToEmptyMoshiRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 34))

    /** Databases and stores: one each for the app. */
    @JvmField
    val provideUserBookDbProvider: Provider<UserBooksDatabase> = DoubleCheck.provider(SwitchingProvider<UserBooksDatabase>(this, 35))

    // Id 36: one Room database in download_files.db. downloadLocalDataSource() takes its DAO on
    // every call, so every download data source reads the same database.
    @JvmField
    val provideDownloadFileDatabaseProvider: Provider<DownloadFileDatabase> =
        DoubleCheck.provider(SwitchingProvider<DownloadFileDatabase>(this, 36))

    // Id 37: one DatabaseHelper. Its first build also stores it in DatabaseClient.databaseHelper.
    // injectJalvoLinApplication gets it, so that static is set once the application has been
    // injected.
    @JvmField
    val provideDatabaseHelperProvider: Provider<DatabaseHelper> = DoubleCheck.provider(SwitchingProvider<DatabaseHelper>(this, 37))

    // Id 38: one tracks data source. Each license repository and each domain consumption handler
    // use this same instance.
    @JvmField
    val provideTracksLocalDataSourceProvider: Provider<StorageTracksLocalDataSource> =
        DoubleCheck.provider(SwitchingProvider<StorageTracksLocalDataSource>(this, 38))

    /** One DataStore per file: this must stay a single instance. */
    @JvmField
    val provideClientVersionCheckLocalDataSourceProvider: Provider<DefaultClientVersionCheckLocalDataSource> =
        DoubleCheck.provider(SwitchingProvider<DefaultClientVersionCheckLocalDataSource>(this, 39))

    /** The books' memory cache: one instance for the app. */
    @JvmField
    val provideMemoryBookLocalDataSourceProvider: Provider<MemoryStorageBookLocalDataSource> =
        DoubleCheck.provider(SwitchingProvider<MemoryStorageBookLocalDataSource>(this, 40))

    // Id 41: one book storage repository. It joins the file store under filesDir, the one memory
    // cache and a user-relation sanitizer that is built during this single build.
    @JvmField
    val provideBookStorageRepositoryProvider: Provider<BookStorageRepository> =
        DoubleCheck.provider(SwitchingProvider<BookStorageRepository>(this, 41))

    // Id 42: one book repository. It holds a book service built once inside it and the scoped book
    // storage.
    @JvmField
    val provideBookRepositoryProvider: Provider<DefaultBookRepository> =
        DoubleCheck.provider(SwitchingProvider<DefaultBookRepository>(this, 42))

    // Id 43: one download manager. The player, the auth controller, book actions, the sync service
    // and every version check repository reach this same instance.
    @JvmField
    val providesDownloadManagerProvider: Provider<DownloadManager> = DoubleCheck.provider(SwitchingProvider<DownloadManager>(this, 43))

    // Id 44: one user-books repository. Its build creates its own
    // LocalUserBooksTransactionHandler, which gets the download manager, so the first get() here
    // may build the download manager as well.
    @JvmField
    val provideUserBookRepositoryProvider: Provider<DefaultUserBooksRepository> =
        DoubleCheck.provider(SwitchingProvider<DefaultUserBooksRepository>(this, 44))

    // Id 45: one my-books repository, over the same user-books database and book storage that the
    // user-books repository uses.
    @JvmField
    val provideMyBooksRepositoryProvider: Provider<LocalMyBooksRepository> =
        DoubleCheck.provider(SwitchingProvider<LocalMyBooksRepository>(this, 45))

    // Id 46: one cast manager. It gets a ContextDeviceIdStorage that is built during this one
    // build.
    @JvmField
    val provideCastManagerProvider: Provider<CastManager> = DoubleCheck.provider(SwitchingProvider<CastManager>(this, 46))

    /** One player for the whole app. */
    @JvmField
    val providesAppAudioPlayerProvider: Provider<JalvoLinAudioPlayer> =
        DoubleCheck.provider(SwitchingProvider<JalvoLinAudioPlayer>(this, 47))

    // Id 48: one HTTP cache manager over the default client value. The auth controller receives
    // it.
    @JvmField
    val provideHttpCacheManagerProvider: Provider<HttpCacheManager> = DoubleCheck.provider(SwitchingProvider<HttpCacheManager>(this, 48))

    /** One controller of the sign-in state for the app: it is the auth repository's callback. */
    @JvmField
    val provideAuthInteractorProvider: Provider<AuthInteractor> = DoubleCheck.provider(SwitchingProvider<AuthInteractor>(this, 49))

    // Unscoped (id 50): each get() makes a new ContextMenu, so every navigation object built here
    // holds a menu of its own.
    @JvmField
    val provideContextMenuProvider: Provider<AppContextMenu> = SwitchingProvider(this, 50)

    // Unscoped (id 51): each get() builds a handler with the environment read again from shared
    // storage. The handler therefore follows the API root that is current when it is built.
    @JvmField
    val provideWebLinkHandlerProvider: Provider<WebLinkHandler> = SwitchingProvider(this, 51)

    /** Opens a book's details and context menu from the book lists. */
    @JvmField
    val provideUserBookNavigationProvider: Provider<UserBooksNavigation> = SwitchingProvider(this, 52)

    // Unscoped (id 53): a new helper on each get(), over the scoped login, market and user-books
    // objects.
    @JvmField
    val providesZendeskHelperProvider: Provider<ZendeskHelper> = SwitchingProvider(this, 53)

    /** The review prompt card's in-app review (a new one each time). */
    @JvmField
    val providePlayRatingProvider: Provider<InAppReview> =
        Provider { InAppReviewModule_ProvidePlayRatingFactory(inAppReviewModule).get() as InAppReview }

    /** One search database for the app: it holds the recent search queries. */
    @JvmField
    val provideSearchDatabaseProvider: Provider<SearchDatabase> = DoubleCheck.provider(SwitchingProvider<SearchDatabase>(this, 54))

    // Unscoped (id 55): a new data source on each get(). Every one of them wraps the DAO of the
    // one search database.
    @JvmField
    val providesRecentSearchLocalDataSourceProvider: Provider<RecentSearchLocalDataSource> = SwitchingProvider(this, 55)

    /** Starts downloads, playback and book-state changes from the book actions: one for the app. */
    @JvmField
    val provideAppBookActionHandlerProvider: Provider<AppBookActionHandler> =
        DoubleCheck.provider(SwitchingProvider<AppBookActionHandler>(this, 56))

    /** One progress notification for the downloads: DownloadManager and DownloadWorker share it. */
    @JvmField
    val provideDownloadProgressNotificationManagerProvider: Provider<DownloadProgressNotificationManager> =
        DoubleCheck.provider(SwitchingProvider<DownloadProgressNotificationManager>(this, 58))

    /** The player's sleep timer: the player and the sleep-timer and full-screen view models share it. */
    @JvmField
    val providesSleepTimerProvider: Provider<SleepTimer> = DoubleCheck.provider(SwitchingProvider<SleepTimer>(this, 62))

    /** One widget manager: it keeps the widget's monitor and click jobs across broadcasts. */
    @JvmField
    val provideConsumptionWidgetManagerProvider: Provider<ConsumptionWidgetManager> =
        DoubleCheck.provider(SwitchingProvider<ConsumptionWidgetManager>(this, 63))

    /** The data sync that SyncWorker runs: progress, bookmarks, user, discovery and disapproved downloads. */
    @JvmField
    val provideSyncServiceProvider: Provider<SyncService> = SwitchingProvider(this, 64)

    // An unscoped factory that is built once, here. On each get() its first lambda makes a new
    // transaction handler, and the nested user-books service factory gets a new reviews data
    // source from its trailing lambda. The providers it takes directly are all declared above; a
    // field declared below would still be null at this point.
    @JvmField
    val provideUserBooksSyncProvider: Provider<UserBooksSync> = UserBooksModule_ProvideUserBooksSyncFactory(
        appUserBooksModule,
        { localUserBooksTransactionHandler() },
        provideLoginStorageProvider,
        provideDataSyncServiceProvider,
        UserBooksModule_ProvideApiUserBooksServiceFactory(appUserBooksModule, provideUserBookApiProvider) { apiReviewsRemoteDataSource() },
    )

    @JvmField
    val provideUserBooksServiceProvider: Provider<UserBooksUpdateService> = Provider {
        // Builds a new update service on every get(), from the current WorkManager and the shared
        // Moshi.
        UserBooksModule_ProvideUserBooksServiceFactory.provideUserBooksService(
            appUserBooksModule, providesWorkManagerProvider.get(), provideMoshiProvider.get(),
        )
    }

    /** The user-book sync runs on any connected network, as the data sync service schedules it. */
    @JvmField
    val provideRequiredNetworkTypeProvider: Provider<NetworkType> = Provider { NetworkType.CONNECTED }

    // Id 65. The worker map files it under SyncWorker's class name.
    @JvmField
    val syncWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 65))

    // Id 66. The worker map files it under UserBooksSyncWorker's class name.
    @JvmField
    val userBooksSyncWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 66))

    // Id 67. The worker map files it under SyncOfflineUserBookmarksWorker's class name.
    @JvmField
    val syncOfflineUserBookmarksWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 67))

    // Id 59. The worker map files it under DownloadWorker's class name.
    @JvmField
    val downloadWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 59))

    // Id 60. The worker map files it under RecommendationsDislikeWorker's class name.
    @JvmField
    val recommendationsDislikeWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 60))

    // Id 61. The worker map files it under BraleVelWorker's class name.
    @JvmField
    val braleVelWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 61))

    // Id 57 is the only worker factory written inline in the switch. Every run of that factory
    // builds a new worker with its own token repository and two FirebasePushTokenProvider objects.
    @JvmField
    val userDeviceTokenWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 57))

    // Id 18. The worker map files it under DownloadUserBookmarksWorker's class name.
    @JvmField
    val downloadUserBookmarksWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 18))

    // Id 19. The worker map files it under SyncUserBookmarkWorker's class name.
    @JvmField
    val syncUserBookmarkWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 19))

    // Id 20. The worker map files it under UserBookStateChangeWorker's class name.
    @JvmField
    val userBookStateChangeWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
        SingleCheck.provider(SwitchingProvider(this, 20))

    /**
     * Worker class name to the factory that builds it; WorkManager asks HiltWorkerFactory, which
     * looks the name up here. Workers whose classes are still left out of the build join this map
     * as they build.
     */
    fun mapOfStringAndProviderOfWorkerAssistedFactoryOf():
        Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> =
        ImmutableMap.builderWithExpectedSize<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>(12)
            .put("com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker", downloadUserBookmarksWorker_AssistedFactoryProvider)
            .put("com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker", syncUserBookmarkWorker_AssistedFactoryProvider)
            .put("com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker", userBookStateChangeWorker_AssistedFactoryProvider)
            .put("com.jalvolin.android.rating.UpvoteWorker", upvoteWorker_AssistedFactoryProvider)
            .put(
                "com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker",
                pushNotificationSettingsWorker_AssistedFactoryProvider,
            )
            .put("com.jalvolin.firebase.UserDeviceTokenWorker", userDeviceTokenWorker_AssistedFactoryProvider)
            .put("com.jalvolin.downloadmanager.worker.DownloadWorker", downloadWorker_AssistedFactoryProvider)
            .put(
                "com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker",
                recommendationsDislikeWorker_AssistedFactoryProvider,
            )
            .put("com.jalvolin.android.bralevel.worker.BraleVelWorker", braleVelWorker_AssistedFactoryProvider)
            .put("com.jalvolin.android.domain.sync.SyncWorker", syncWorker_AssistedFactoryProvider)
            .put("com.jalvolin.userbooks.sync.UserBooksSyncWorker", userBooksSyncWorker_AssistedFactoryProvider)
            .put(
                "com.jalvolin.user_bookmarks.workers.SyncOfflineUserBookmarksWorker",
                syncOfflineUserBookmarksWorker_AssistedFactoryProvider,
            )
            .build()

    /** Writes synced and local user-book changes to the user-books DB (the repository's and the sync's). */
    fun localUserBooksTransactionHandler(): LocalUserBooksTransactionHandler {
        // The database is fetched once, so every DAO below and the handler's database argument
        // come from one instance.
        val db = provideUserBookDbProvider.get()
        // The same book storage repository goes both into the handler and into its
        // LocalBookStorageSync.
        val bookStorageRepository = provideBookStorageRepositoryProvider.get()
        // Each call builds a new handler and a new performance tracker over
        // FirebasePerformance.getInstance(). The download manager, book repository and data sync
        // service inside are scoped, so every handler shares them.
        return LocalUserBooksTransactionHandler(
            providesDownloadManagerProvider.get(),
            bookStorageRepository,
            LocalBookStorageSync(
                provideBookRepositoryProvider.get(),
                bookStorageRepository,
                LocalBookStoragePerformanceTracker(FirebasePerformance.getInstance()),
            ),
            db.bookmarkDao(), db.brareToDao(), db.followDao(), db.narrationRatingDao(), db.ratingDao(),
            db.readBookDao(), db.reviewDao(), db.savedBookDao(), db, provideDataSyncServiceProvider.get(),
        )
    }

    // Builds a new HiltWorkerFactory, and a new worker map, on each call.
    // injectJalvoLinApplication calls it to give the application its factory.
    fun hiltWorkerFactory(): HiltWorkerFactory =
        WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf())

    // A new reviews data source per call. It creates the ReviewsApi service from the shared
    // default Retrofit and pairs it with the one discovery repository. The user-books service
    // factory calls it through a lambda.
    fun apiReviewsRemoteDataSource(): ApiReviewsRemoteDataSource =
        ApiReviewsRemoteDataSource(
            providesDefaultMoshiRetrofitProvider.get().create(ReviewsApi::class.java),
            provideDiscoveryRepositoryProvider.get(),
        )

    // A new settings service per call, over a service freshly created from the default Retrofit.
    fun apiPushNotificationSettingsService(): ApiPushNotificationSettingsService =
        ApiPushNotificationSettingsService(
            providesDefaultMoshiRetrofitProvider.get().create(PushNotificationSettingsApi::class.java),
        )

    // A new magic-link service per call. dynamicContentNavigation() builds one for each navigation
    // object.
    fun magicLinkService(): ApiMagicLinkService =
        ApiMagicLinkService(providesDefaultMoshiRetrofitProvider.get().create(MagicLinkApi::class.java))

    // A new book list data source per call, over the default Retrofit.
    fun bookListRemoteDataSource(): ApiBookListRemoteDataSource =
        ApiBookListRemoteDataSource(providesDefaultMoshiRetrofitProvider.get().create(BookListApi::class.java))

    /** A new storage over the book content settings on every call; its values live in the file. */
    fun appBookContentSettingStorage() =
        StorageModule_ProvideAppBookContentSettingStorageFactory(
            storageModule,
            StorageModule_ProvideBookContentSettingsSharedPreferencesFactory(storageModule, provideContextProvider),
            provideFeatureTogglesProvider,
        ).get()

    /**
     * A new repository over new remote data sources on every call; only the Retrofit, market
     * storage and content filter settings behind them are shared.
     */
    fun dynamicContentRepository(): DynamicContentRepository {
        // Fetched once, so the five API services below are all created by the same Retrofit
        // instance.
        val retrofit = providesDefaultMoshiRetrofitProvider.get()
        // appBookContentSettingStorage() runs its factories again here, building a new storage
        // over the book content preferences.
        return DynamicContentRepository(
            ApiDynamicContentRemoteDataSource(retrofit.create(DynamicContentApi::class.java)),
            ApiPromoRemoteDataSource(retrofit.create(PromoApi::class.java)),
            ApiCategoryRemoteDataSource(retrofit.create(CategoryApi::class.java)),
            ApiBookListRemoteDataSource(retrofit.create(BookListApi::class.java)),
            ApiSeriesRemoteDataSource(retrofit.create(SeriesApi::class.java)),
            provideMarketStorageProvider.get(),
            appBookContentSettingStorage(),
        )
    }

    // Each call wraps the DAO of the one download-file database in a new data source. The download
    // manager and each user-relation sanitizer take their own.
    fun downloadLocalDataSource(): StorageDownloadLocalDataSource =
        StorageDownloadLocalDataSource(provideDownloadFileDatabaseProvider.get().downloadFileDao())

    // A new sanitizer per call, over the user-books bookmark DAO and a new download data source.
    // The book storage repository and apiBookService() each build one.
    fun userRelationBookSanitizer(): UserRelationBookSanitizer =
        UserRelationBookSanitizer(provideUserBookDbProvider.get().bookmarkDao(), downloadLocalDataSource())

    // Uses the null-to-empty Retrofit rather than the default one, so the book API's JSON nulls
    // reach the service as empty values. The book repository and the disapproved ISBN service
    // build their own book service from this method.
    fun apiBookService(): ApiBookService =
        ApiBookService(
            providesNullToEmptyMoshiRetrofitProvider.get().create(ApiBookApi::class.java),
            userRelationBookSanitizer(),
            provideDiscoveryRepositoryProvider.get(),
        )

    // A new license repository per call: a new asset-id store over the context, the scoped tracks
    // source, and a remote source over the default Retrofit and shared Moshi. The download manager
    // and each audiobook consumption handler build their own.
    fun bookLicenseRepository(): BookLicenseRepository =
        BookLicenseRepository(
            DatastoreAssetIdLocalDataSource(provideContextProvider.get()),
            provideTracksLocalDataSourceProvider.get(),
            ApiBookLicenseRemoteDataSource(providesDefaultMoshiRetrofitProvider.get().create(BookLicenseApi::class.java), provideMoshiProvider.get()),
        )

    // A new navigation per call, with a new context menu from the unscoped menu provider and the
    // shared tracker.
    fun downloadsNavigation(): DownloadsNavigation =
        AppDownloadsNavigation(provideContextMenuProvider.get(), providesTrackerProvider.get())

    // A new validator per call. The detector's isOnline is read once, when the validator is built,
    // and passed in.
    fun appDownloadConsumptionValidator(): AppDownloadConsumptionValidator =
        AppDownloadConsumptionValidator(
            provideSharedStorageProvider.get(),
            provideDownloadConsumptionStorageProvider.get(),
            provideNetworkChangeDetectorProvider.get().isOnline,
        )

    /** Posts listening and reading progress: the audio player's and the reader's. */
    fun progressService(): ApiProgressService =
        ApiProgressService(
            NetworkModule_ProvidesGsonFactory(networkModule).get().newBuilder()
                .registerTypeAdapter(JalvoLinTrackingDTO::class.java, JalvoLinTrackingDTOSerializer())
                .create()
                .retrofitGsonFactory(
                    baseUrl = providesBaseUrlProvider.get() + "/",
                    okHttpClient = provideDefaultOkHttpClientProvider.get(),
                )
                .create(LegacyJalvolinApi::class.java),
            provideDatabaseHelperProvider.get(),
            provideUserBookRepositoryProvider.get(),
            provideDownloadConsumptionStorageProvider.get(),
            provideSharedStorageProvider.get(),
            provideNetworkChangeDetectorProvider.get().isOnline,
            providesIoDispatcherProvider.get(),
        )

    // A new fetcher per call. The player branch makes two of them, one for the media connection
    // and one for the cast player, over the same user-books repository.
    fun remoteBookmarkFetcher(): AppRemoteBookmarkFetcher =
        AppRemoteBookmarkFetcher(ApiUncachedBookmarkService(provideUserBookApiProvider.get()), provideUserBookRepositoryProvider.get())

    // A new repository per call, over the scoped local store, player and download manager.
    // bookActionClickHelper() builds one, and audioBookConsumptionActionHandler() builds two.
    fun clientVersionCheckRepository(): DefaultClientVersionCheckRepository =
        DefaultClientVersionCheckRepository(
            ApiClientVersionCheckRemoteDataSource(providesDefaultMoshiRetrofitProvider.get().create(ClientVersionApi::class.java)),
            provideClientVersionCheckLocalDataSourceProvider.get(),
            providesAppAudioPlayerProvider.get(),
            providesDownloadManagerProvider.get(),
            AppVersionInfo(provideDebugSettingsStorageProvider.get()),
        )

    // A new profile service per call, over the default Retrofit.
    fun profileService(): ApiProfileService =
        ApiProfileService(providesDefaultMoshiRetrofitProvider.get().create(ProfileApi::class.java))

    // A new profile repository per call, over a new profile service and the one profile storage.
    // The auth controller takes one when the auth interactor is built.
    fun profileRepository(): ProfileRepository = ProfileRepository(profileService(), provideProfileStorageProvider.get())

    /**
     * Builds a new handler on every call from remote config, the push onboarding local data store
     * and the auth repository. Those three are taken from singleton providers, so any sharing
     * happens at that level and not at the level of the handler.
     */
    fun pushOnboardingActionHandler(): PushOnboardingActionHandler =
        PushOnboardingActionHandler(
            provideRemoteConfigProvider.get(),
            providePushOnboardingLocalDataStoreProvider.get(),
            provideAuthRepositoryProvider.get(),
        )

    /** Opens the player, the reader or the sign-in from a prepared book. */
    fun prepareConsumptionNavigationHandler(): PrepareConsumptionNavigationHandler =
        AppConsumptionNavigationHandler(providesTrackerProvider.get())

    // A new state repository per call, over the scoped user-books repository and download manager.
    fun defaultUserBookStateRepository(): DefaultUserBookStateRepository =
        DefaultUserBookStateRepository(provideUserBookRepositoryProvider.get(), providesDownloadManagerProvider.get())

    // A new helper per call. Besides the scoped action handler and auth repository, it builds its
    // own push onboarding handler and version check repository.
    fun bookActionClickHelper(): BookActionClickHelper =
        BookActionClickHelper(
            provideAppBookActionHandlerProvider.get(),
            provideAuthRepositoryProvider.get(),
            pushOnboardingActionHandler(),
            clientVersionCheckRepository(),
        )

    // Runs the storage module's onboarding factory anew on each call, with the context provider.
    fun onboardingStorage(): OnboardingStorage =
        StorageModule_ProvidesOnboardingPrefsFactory(storageModule, provideContextProvider).get()

    // A new dynamic content data source per call, over the default Retrofit.
    fun dynamicContentRemoteDataSource(): ApiDynamicContentRemoteDataSource =
        ApiDynamicContentRemoteDataSource(providesDefaultMoshiRetrofitProvider.get().create(DynamicContentApi::class.java))

    // A new navigation per call. It gets its own context menu, web link handler and magic-link
    // service, and shares the tracker, market storage and availability service.
    fun dynamicContentNavigation(): DynamicContentNavigationImpl =
        DynamicContentNavigationImpl(
            provideContextMenuProvider.get(),
            providesTrackerProvider.get(),
            magicLinkService(),
            provideWebLinkHandlerProvider.get(),
            provideMarketStorageProvider.get(),
            provideAvailabilityServiceProvider.get(),
        )

    // A new helper per call. It builds its own navigation and its own
    // AppConsumptionNavigationHandler, the class that prepareConsumptionNavigationHandler() also
    // returns.
    fun defaultDynamicSectionClickHelper(): DefaultDynamicSectionClickHelper =
        DefaultDynamicSectionClickHelper(
            GetIsUserLoggedInUseCase(provideAuthRepositoryProvider.get()),
            dynamicContentNavigation(),
            provideAppBookActionHandlerProvider.get(),
            AppConsumptionNavigationHandler(providesTrackerProvider.get()),
            providesTrackerProvider.get(),
            provideAvailabilityServiceProvider.get(),
        )

    /** Starts or resumes an audiobook: the player screens' and AudioBookService's handler. */
    fun audioBookConsumptionActionHandler(): AppAudioBookConsumptionActionHandler =
        AppAudioBookConsumptionActionHandler(
            provideUserBookRepositoryProvider.get(),
            providesAppAudioPlayerProvider.get(),
            DomainConsumptionHandler(
                provideBookRepositoryProvider.get(),
                bookLicenseRepository(),
                providesDownloadManagerProvider.get(),
                provideTracksLocalDataSourceProvider.get(),
                appDownloadConsumptionValidator(),
                clientVersionCheckRepository(),
            ),
            ApiSynchBookmarkService(providesDefaultMoshiRetrofitProvider.get().create(SynchBookmarkApi::class.java)),
            LicenseErrorMessageExtractor(provideContextProvider.get()),
            clientVersionCheckRepository(),
            provideAuthRepositoryProvider.get(),
        )

    // A new handler per call, over the one player and the one auth repository.
    fun ebookConsumptionActionHandler(): AppEbookConsumptionActionHandler =
        AppEbookConsumptionActionHandler(providesAppAudioPlayerProvider.get(), provideAuthRepositoryProvider.get())

    // Sets the application's two injected fields.
    override fun injectJalvoLinApplication(jalvoLinApplication: JalvoLinApplication) {
        // The application receives a worker factory built over the twelve-entry worker map.
        jalvoLinApplication.workerFactory = hiltWorkerFactory()
        // Getting the helper builds it on first use, and that build also stores it in
        // DatabaseClient.databaseHelper.
        jalvoLinApplication.databaseHelper = provideDatabaseHelperProvider.get()
    }

    // The widget provider gets the shared manager. Its main dispatcher comes from an AppModule
    // factory made just for this call.
    override fun injectConsumptionWidgetProvider(consumptionWidgetProvider: ConsumptionWidgetProvider) {
        consumptionWidgetProvider.consumptionWidgetManager = provideConsumptionWidgetManagerProvider.get()
        consumptionWidgetProvider.mainDispatcher = AppModule_ProvidesMainDispatcherFactory(appModule).get() as CoroutineDispatcher
    }

    override fun injectNotificationDismissReceiver(notificationDismissReceiver: NotificationDismissReceiver) {
        // The receiver gets the shared tracker.
        notificationDismissReceiver.tracker = providesTrackerProvider.get()
    }

    /** The license error dialog's resend of the activation email reads the stored user's address here. */
    override fun accountActivationRepository(): AccountActivationRepository =
        AccountActivationRepository(
            ApiAccountActivationRemoteDataSource(providesDefaultMoshiRetrofitProvider.get().create(AccountActivationApi::class.java)),
            provideUserLocalDataSourceProvider.get(),
        )

    // Returns the preferences of id 2, the same object for every caller.
    override fun sleepTimeStorage(): SharedPreferences = provideSharedPreferencesProvider.get()

    // Returns the one PlayServicesChecker of id 3.
    override fun availabilityService(): AvailabilityService = provideAvailabilityServiceProvider.get()

    // Returns the one tracker of id 4.
    override fun tracker(): Tracker = providesTrackerProvider.get()

    // Reads the API root from shared storage on each call. The scoped Retrofit, by contrast, keeps
    // the root it was built with.
    override fun baseUrl(): String = providesBaseUrlProvider.get()

    /** The push-token uploads that DefaultFirebaseMessagingService asks for on a new token. */
    override fun userDeviceTokenWorkScheduler(): UserDeviceTokenWorkScheduler =
        FirebaseModule_ProvidesUserDeviceTokenWorkerServiceFactory(appFirebaseModule, providesWorkManagerProvider).get()

    /**
     * Each activity's retained component starts from here; Hilt keeps it across configuration
     * changes and builds the activity component from it.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(this)

    // A new service component builder over this instance on each call.
    override fun serviceComponentBuilder(): ServiceComponentBuilder =
        `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCBuilder`(this)

    /**
     * The cast environment follows the API root kept in shared storage.
     */
    override val environment: Environment
        get() = ChromecastModule_ProvideEnvironmentFactory(chromecastModule, provideSharedStorageProvider).get() as Environment

    /**
     * No module contributes to the set, so Hilt keeps the fragment getContext() fix on.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Creates the binding selected by id; the cast trusts each caller to pair the id with T.
     */
    class SwitchingProvider<T>(
        @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
        @JvmField val id: Int,
    ) : Provider<T> {
        // The unchecked cast at the end lets one class serve every binding type. A field typed
        // with the wrong T for its id still compiles and fails only with ClassCastException where
        // its value is used.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
            // Branch order does not matter, since each id is a constant; ids 63, 60, 61 and 57 sit
            // near the end. An id with no branch reaches the else and throws AssertionError.
            0 -> ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            1 -> ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)
                as JalvoLinApplication
            // The sleep-time preferences, built by the audio player module from the application
            // provider rather than the context provider.
            2 -> AudioPlayerModule_ProvidesSharedPreferencesFactory(
                singletonCImpl.audioPlayerModule,
                singletonCImpl.provideApplicationProvider,
            ).get()
            // The availability service is a PlayServicesChecker over the application context.
            3 -> PlayServicesChecker(singletonCImpl.provideContextProvider.get())
            // A new TrackingModule object is made here. The constructor's trackingModule has
            // another type, the one from the tracking library's di package.
            4 -> TrackingModule_ProvidesTrackingFactory(
                com.jalvolin.android.di.dagger.module.TrackingModule(),
                singletonCImpl.provideContextProvider,
            ).get()
            // One instance only, because id 5 is wrapped in DoubleCheck.
            5 -> AppSharedStorage(singletonCImpl.provideContextProvider.get())
            // SharedStorage here and LoginStorage in id 7 are both made by the storage module from
            // the one AppSharedStorage.
            6 -> StorageModule_ProvidesSharedStorageFactory(singletonCImpl.storageModule, singletonCImpl.appSharedStorageProvider).get()
            7 -> StorageModule_ProvidesLoginStorageFactory(singletonCImpl.storageModule, singletonCImpl.appSharedStorageProvider).get()
            // The domain's DebugSettingsStorage (its readers type it so), over the debug settings file.
            8 -> com.jalvolin.storage.settings.AppDebugSettingsStorage(
                StorageModule_ProvideDebugSettingsSharedPreferencesFactory(singletonCImpl.storageModule, singletonCImpl.provideContextProvider).get(),
            )
            // The network module's Moshi, cached by id 9's DoubleCheck.
            9 -> NetworkModule_ProvideMoshiFactory(singletonCImpl.networkModule).get()
            // The market storage file is opened through the context provider.
            10 -> StorageModule_ProvideMarketStorageFactory(singletonCImpl.storageModule, singletonCImpl.provideContextProvider).get()
            11 -> DefaultRemoteConfig(FirebaseRemoteConfig(singletonCImpl.provideContextProvider.get()))
            // Building the auth repository gets the default Retrofit of id 14, whose factory takes
            // the client provider of id 13. That client's authenticator in turn needs this
            // repository.
            12 -> AuthRepository(
                singletonCImpl.appSharedStorageProvider.get(),
                ApiAuthRemoteDataSource(
                    singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(AuthApi::class.java),
                    singletonCImpl.provideMoshiProvider.get(),
                ),
            )
            // Every dependency but the base client factory is passed as a lambda, so nothing
            // inside is fetched until the client factory calls it. The authenticator's lambda asks
            // for the auth repository, whose build goes through this client via the default
            // Retrofit; a direct get() in this branch could re-enter that build.
            13 -> NetworkModule_ProvideDefaultOkHttpClientFactory(
                singletonCImpl.networkModule,
                NetworkModule_ProvideBaseClientFactory(singletonCImpl.networkModule, singletonCImpl.provideContextProvider),
                Provider { AuthInterceptor(singletonCImpl.appSharedStorageProvider.get()) },
                Provider { ClientInterceptor(singletonCImpl.provideContextProvider.get(), singletonCImpl.provideMarketStorageProvider.get()) },
                Provider { LanguageInterceptor() },
                // No logging or debug interceptor outside debug tooling.
                Provider { null },
                Provider { null },
                Provider { CertificatePinningConfig(singletonCImpl.provideMoshiProvider.get(), singletonCImpl.provideRemoteConfigProvider.get()) },
                Provider { TokenAuthenticator(singletonCImpl.providesBaseUrlProvider.get(), singletonCImpl.provideAuthRepositoryProvider.get()) },
            ).get()
            // Passes providers rather than values, so Moshi, the API root and the client are
            // fetched inside the factory during the one run of this scoped binding.
            14 -> NetworkModule_ProvidesDefaultMoshiRetrofitFactory(
                singletonCImpl.networkModule,
                singletonCImpl.provideMoshiProvider,
                singletonCImpl.providesBaseUrlProvider,
                singletonCImpl.provideDefaultOkHttpClientProvider,
            ).get()
            // The bookmarks database factory is made inline and used only for this DAO.
            15 -> UserBookmarksModule_ProvideUserBookmarkDaoFactory(
                singletonCImpl.userBookmarksModule,
                UserBookmarksModule_ProvideUserBookmarksDbFactory(singletonCImpl.userBookmarksModule, singletonCImpl.provideContextProvider),
            ).get()
            // The module builds the bookmarks API from the default Retrofit provider.
            16 -> UserBookmarksModule_ProvideUserBookmarksApiFactory(singletonCImpl.userBookmarksModule, singletonCImpl.providesDefaultMoshiRetrofitProvider).get()
            // The user-books module receives the default Retrofit value, which is fetched here.
            17 -> UserBooksModule_ProvideUserBookApiFactory.provideUserBookApi(
                singletonCImpl.appUserBooksModule,
                singletonCImpl.providesDefaultMoshiRetrofitProvider.get(),
            )
            // Ids 18, 19, 20, 32, 33, 59 to 61 and 65 to 67 return nested classes built over this
            // SwitchingProvider. Their fields are typed as worker assisted factories, so the
            // object returned must be one, or the cast fails where it is used.
            18 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(this)
            19 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$8`(this)
            20 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$11`(this)
            // WorkManager comes from the base module with the context provider.
            21 -> BaseModule_ProvidesWorkManagerFactory(singletonCImpl.baseModule, singletonCImpl.provideContextProvider).get()
            // The required network type is CONNECTED, the same value that
            // provideRequiredNetworkTypeProvider returns, so the data sync and the user-book sync
            // keep one network rule.
            22 -> AppLegacyDataSyncService(
                singletonCImpl.providesWorkManagerProvider.get(),
                singletonCImpl.provideLoginStorageProvider.get(),
                NetworkType.CONNECTED,
            )
            // The first argument is passed as null. The status handler built here links network
            // changes to the shared storage and the one data sync service.
            23 -> CommonModule_ProvideNetworkChangeDetectorFactory.provideNetworkChangeDetector(
                null,
                DefaultNetworkStatusHandler(
                    singletonCImpl.provideSharedStorageProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                ),
                singletonCImpl.provideContextProvider.get(),
            )
            // Both factories are made inline and run once, since id 24 is scoped.
            24 -> StorageModule_ProvideUserLocalDataSourceFactory(
                singletonCImpl.provideMoshiProvider,
                StorageModule_ProvideUserSharedPreferencesFactory(singletonCImpl.provideContextProvider),
            ).get()
            // Each build gets the same scoped market storage and user data source.
            25 -> DefaultFeatureToggles(
                singletonCImpl.provideMarketStorageProvider.get(),
                singletonCImpl.provideUserLocalDataSourceProvider.get(),
            )
            // The listening-limit counters are read over the context.
            26 -> DomainDownloadConsumptionStorage(singletonCImpl.provideContextProvider.get())
            // The user repository takes a user service over the default Retrofit and its own
            // device-token work scheduler from the Firebase module.
            27 -> DefaultUserRepository(
                ApiUserService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(UserApi::class.java)),
                singletonCImpl.provideSharedStorageProvider.get(),
                singletonCImpl.provideUserLocalDataSourceProvider.get(),
                singletonCImpl.provideDownloadConsumptionStorageProvider.get(),
                FirebaseModule_ProvidesUserDeviceTokenWorkerServiceFactory(
                    singletonCImpl.appFirebaseModule,
                    singletonCImpl.providesWorkManagerProvider,
                ).get(),
                singletonCImpl.providesTrackerProvider.get(),
            )
            // A new onboarding store on every get(), because id 28 is unscoped.
            28 -> DefaultPushOnboardingLocalDataStore(singletonCImpl.provideContextProvider.get())
            // Profile storage calls the user preferences factory directly instead of going through
            // id 24. Id 29 is scoped, so this happens once.
            29 -> DefaultProfileStorage(
                singletonCImpl.provideMoshiProvider.get(),
                StorageModule_ProvideUserSharedPreferencesFactory(singletonCImpl.provideContextProvider).get(),
            )
            // A new search sample source on every get(), because id 30 is unscoped.
            30 -> DefaultSearchSampleLocalDataSource(singletonCImpl.provideContextProvider.get())
            // The discovery repository receives the API root as a plain string read at build time.
            // Being scoped, it keeps that root.
            31 -> DomainModule_ProvideDiscoveryRepositoryFactory.provideDiscoveryRepository(
                singletonCImpl.domainDiModule,
                ApiDiscoveryRemoteDataSource(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(DiscoveryApi::class.java)),
                singletonCImpl.provideMarketStorageProvider.get(),
                StorageModule_ProvidesDiscoveryLinkLocalDataSourceFactory(
                    singletonCImpl.provideContextProvider,
                    singletonCImpl.provideMoshiProvider,
                ).get(),
                singletonCImpl.providesBaseUrlProvider.get(),
            )
            // Ids 32 and 33 are the factories for the upvote worker and the push notification
            // settings worker.
            32 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$10`(this)
            33 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$4`(this)
            // The book Retrofit builds its own null-to-empty Moshi but shares the API root and the
            // client provider with id 14.
            34 -> NetworkModule_ProvidesNullToEmptyMoshiRetrofitFactory(
                singletonCImpl.networkModule,
                NetworkModule_ProvideNullToEmptyMoshiFactory(singletonCImpl.networkModule),
                singletonCImpl.providesBaseUrlProvider,
                singletonCImpl.provideDefaultOkHttpClientProvider,
            ).get()
            // The user-books module builds the database from the context value.
            35 -> UserBooksModule_ProvideUserBookDbFactory.provideUserBookDb(
                singletonCImpl.appUserBooksModule,
                singletonCImpl.provideContextProvider.get(),
            )
            // Room opens the file on first access, not at build().
            36 -> Room.databaseBuilder(singletonCImpl.provideContextProvider.get(), DownloadFileDatabase::class.java, "download_files.db").build()
            // The also block stores this same helper in the static, before DoubleCheck caches it.
            37 -> DatabaseHelper(singletonCImpl.provideContextProvider.get()).also { DatabaseClient.databaseHelper = it }
            // One tracks store over the context.
            38 -> StorageTracksLocalDataSource(singletonCImpl.provideContextProvider.get())
            // The version-check store gets the IO dispatcher once, at build.
            39 -> DefaultClientVersionCheckLocalDataSource(
                singletonCImpl.provideContextProvider.get(),
                singletonCImpl.provideMoshiProvider.get(),
                singletonCImpl.providesIoDispatcherProvider.get(),
            )
            // The one in-memory book cache. The book storage repository of id 41 is its only user
            // here.
            40 -> MemoryStorageBookLocalDataSource()
            // Books on disk live under the app's filesDir and are written with the shared Moshi.
            // The sanitizer is built once, for this repository.
            41 -> BookStorageRepository(
                FileStorageBookLocalDataSource(singletonCImpl.provideContextProvider.get().filesDir, singletonCImpl.provideMoshiProvider.get()),
                singletonCImpl.provideMemoryBookLocalDataSourceProvider.get(),
                singletonCImpl.userRelationBookSanitizer(),
            )
            // The book service is built once here, over the null-to-empty Retrofit.
            42 -> DefaultBookRepository(singletonCImpl.apiBookService(), singletonCImpl.provideBookStorageRepositoryProvider.get())
            // The file downloader gets the default client provider's value, the error
            // notifications get a new downloads navigation, and the progress notifications come
            // from the one manager of id 58.
            43 -> DownloadManager(
                singletonCImpl.provideContextProvider.get(),
                singletonCImpl.downloadLocalDataSource(),
                singletonCImpl.providesWorkManagerProvider.get(),
                FileDownloader(singletonCImpl.provideContextProvider.get(), singletonCImpl.provideDefaultOkHttpClientProvider.get()),
                singletonCImpl.bookLicenseRepository(),
                DownloadErrorNotificationManager(singletonCImpl.provideContextProvider.get(), singletonCImpl.downloadsNavigation()),
                singletonCImpl.provideDownloadProgressNotificationManagerProvider.get(),
                DefaultUserBookmarkManager(singletonCImpl.providesWorkManagerProvider.get()),
                singletonCImpl.providesIoDispatcherProvider.get(),
                singletonCImpl.appDownloadConsumptionValidator(),
            )
            // db and bookStorageRepository are fetched once and passed wherever they are needed.
            // Both are scoped, so the transaction handler built below gets the same instances.
            44 -> {
                val db = singletonCImpl.provideUserBookDbProvider.get()
                val bookStorageRepository = singletonCImpl.provideBookStorageRepositoryProvider.get()
                DefaultUserBooksRepository(
                    bookStorageRepository,
                    db.bookmarkDao(), db.brareToDao(), db.followDao(), db.narrationRatingDao(), db.ratingDao(),
                    db.readBookDao(), db.reviewDao(), db.savedBookDao(),
                    singletonCImpl.localUserBooksTransactionHandler(),
                    UserBooksUpdateWorkHandler(singletonCImpl.providesWorkManagerProvider.get(), singletonCImpl.provideMoshiProvider.get()),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                )
            }
            // Reads bookmarks and saved books from the same user-books database as id 44.
            45 -> {
                val db = singletonCImpl.provideUserBookDbProvider.get()
                LocalMyBooksRepository(
                    db.bookmarkDao(),
                    db.savedBookDao(),
                    singletonCImpl.provideBookStorageRepositoryProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                )
            }
            // The cast manager's device-id storage is built here, over the context.
            46 -> DefaultCastManager(
                singletonCImpl.provideContextProvider.get(),
                singletonCImpl.provideAvailabilityServiceProvider.get(),
                singletonCImpl.provideAuthRepositoryProvider.get(),
                ContextDeviceIdStorage(singletonCImpl.provideContextProvider.get()),
                singletonCImpl.provideMoshiProvider.get(),
                singletonCImpl.providesIoDispatcherProvider.get(),
            )
            // Builds the single player that every other player user in this component shares.
            47 -> {
                // The IO dispatcher is fetched once, so the media connection and the cast player
                // share one instance.
                val io = singletonCImpl.providesIoDispatcherProvider.get()
                // One progress service for this player, built before the constructor call. Its
                // Retrofit reads the API root at this moment.
                val progressService = singletonCImpl.progressService()
                // The player's preferences come from a different audio player module factory than
                // id 2, one built over the context provider.
                AppAudioPlayer(
                    AudioPlayerModule_ProvideSharedPreferencesFactory(singletonCImpl.audioPlayerModule, singletonCImpl.provideContextProvider).get()
                        as SharedPreferences,
                    AudioPlayerMediaConnection(
                        singletonCImpl.provideContextProvider.get(),
                        io,
                        ApiSessionRemoteDataSource(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(BookSessionApi::class.java)),
                        AudioPlayerDownloadHandler(AppAudioPlayerDownloadState(singletonCImpl.providesDownloadManagerProvider.get())),
                        AppAudioProgressReportingHandler(progressService),
                        singletonCImpl.remoteBookmarkFetcher(),
                    ),
                    CastPlayer(
                        singletonCImpl.provideCastManagerProvider.get(),
                        AudioPlayerModule_ProvideCastPlayerErrorMessageProviderFactory(singletonCImpl.audioPlayerModule, singletonCImpl.provideContextProvider).get(),
                        singletonCImpl.remoteBookmarkFetcher(),
                        io,
                    ),
                    singletonCImpl.providesSleepTimerProvider.get(),
                    AppModule_ProvidesMainDispatcherFactory(singletonCImpl.appModule).get() as CoroutineDispatcher,
                )
            }
            // The cache manager holds the default client value.
            48 -> HttpCacheManager(singletonCImpl.provideDefaultOkHttpClientProvider.get())
            // The auth controller gathers the player, downloads, sync, user, profile, discovery
            // and cache objects. The interactor's first get() builds any of these not built yet,
            // including the player of id 47.
            49 -> AuthInteractor(
                singletonCImpl.provideAuthRepositoryProvider.get(),
                AppAuthController(
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.providesDownloadManagerProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    FirebaseUserDeviceTokenRepository(
                        ApiUserDeviceTokenRemoteDataSource(
                            singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(UserDeviceTokenApi::class.java),
                        ),
                        FirebasePushTokenProvider(),
                    ),
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.provideHttpCacheManagerProvider.get(),
                    singletonCImpl.provideDownloadConsumptionStorageProvider.get(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                    singletonCImpl.provideSharedStorageProvider.get(),
                    singletonCImpl.provideAuthRepositoryProvider.get(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.profileRepository(),
                    singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                    singletonCImpl.providesWorkManagerProvider.get(),
                    singletonCImpl.providesTrackerProvider.get(),
                ),
                singletonCImpl.providesIoDispatcherProvider.get(),
            )
            // A new menu on every get(), because id 50 is unscoped.
            50 -> ContextMenu()
            // The test query value is appended only in the Test environment, and its value stands
            // nowhere in the tree: it is left empty.
            51 -> StandardWebLinkHandler(singletonCImpl.environment, "")
            // Each user-books navigation gets a new context menu, since id 50 is unscoped.
            52 -> AppUserBooksNavigation(singletonCImpl.provideContextMenuProvider.get())
            // A new helper on every get(), over the scoped login, market and user-books objects.
            53 -> ZendeskHelper(
                singletonCImpl.provideContextProvider.get(),
                singletonCImpl.provideLoginStorageProvider.get(),
                singletonCImpl.provideMarketStorageProvider.get(),
                singletonCImpl.provideUserBookRepositoryProvider.get(),
            )
            // The file name stands nowhere in the tree: the database is named after its one table.
            54 -> Room.databaseBuilder(singletonCImpl.provideContextProvider.get(), SearchDatabase::class.java, "recent_search.db").build()
            // Each data source wraps the DAO of the one search database of id 54.
            55 -> RoomRecentSearchLocalDataSource(singletonCImpl.provideSearchDatabaseProvider.get().searchQueryDao())
            // The action handler builds its own UserBooksUpdateWorkHandler, a second one next to
            // the user-books repository's.
            56 -> AppBookActionHandler(
                singletonCImpl.providesDownloadManagerProvider.get(),
                singletonCImpl.provideUserBookRepositoryProvider.get(),
                UserBooksUpdateWorkHandler(singletonCImpl.providesWorkManagerProvider.get(), singletonCImpl.provideMoshiProvider.get()),
                singletonCImpl.providesAppAudioPlayerProvider.get(),
            )
            // The progress notifications get the book storage through AppDownloadCallbacks, plus a
            // new downloads navigation.
            58 -> DownloadProgressNotificationManager(
                singletonCImpl.provideContextProvider.get(),
                AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get()),
                singletonCImpl.downloadsNavigation(),
            )
            // Id 59 is the download worker's factory.
            59 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$2`(this)
            // The one sleep timer, over the shared tracker. The player of id 47 gets this
            // instance.
            62 -> SleepTimer(singletonCImpl.providesTrackerProvider.get())
            // The sync service builds its own progress service and a disapproved-downloads manager
            // whose ISBN service runs over a new book service.
            64 -> SyncService(
                singletonCImpl.progressService(),
                singletonCImpl.provideUserRepositoryProvider.get(),
                singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                singletonCImpl.providesWorkManagerProvider.get(),
                DefaultDisapprovedDownloadsManager(
                    DomainModule_ProvideDisapprovedIsbnServiceFactory.provideDisapprovedIsbnService(
                        singletonCImpl.domainDiModule,
                        singletonCImpl.apiBookService(),
                    ),
                    singletonCImpl.providesDownloadManagerProvider.get(),
                ),
            )
            // Ids 65 to 67 are the factories for the sync, user-books sync and offline bookmark
            // sync workers.
            65 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$9`(this)
            66 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$12`(this)
            67 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$7`(this)
            // The widget manager builds one audiobook consumption handler for itself and takes the
            // one player and the one book storage.
            63 -> AppConsumptionWidgetManager(
                singletonCImpl.provideUserBookDbProvider.get().bookmarkDao(),
                singletonCImpl.audioBookConsumptionActionHandler(),
                singletonCImpl.provideBookStorageRepositoryProvider.get(),
                singletonCImpl.provideContextProvider.get(),
                AppModule_ProvidesMainDispatcherFactory(singletonCImpl.appModule).get() as CoroutineDispatcher,
                singletonCImpl.providesTrackerProvider.get(),
                singletonCImpl.providesAppAudioPlayerProvider.get(),
            )
            // Ids 60 and 61 are the factories for the recommendations dislike worker and the
            // BraleVel worker.
            60 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$5`(this)
            61 -> `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$6`(this)
            // Sends or deletes this device's push token (UserDeviceTokenWorkerHandler enqueues it).
            57 -> WorkerAssistedFactory<ListenableWorker> { appContext, params ->
                UserDeviceTokenWorker(
                    appContext,
                    params,
                    FirebaseUserDeviceTokenRepository(
                        ApiUserDeviceTokenRemoteDataSource(
                            singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(UserDeviceTokenApi::class.java),
                        ),
                        FirebasePushTokenProvider(),
                    ),
                    FirebasePushTokenProvider(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                )
            }
            else -> throw AssertionError(id)
        } as T
    }
}
