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
import com.jalvolin.android.di.dagger.module.AvailabilityModule
import com.jalvolin.android.di.dagger.module.BaseModule
import com.jalvolin.android.di.dagger.module.ChromecastModule
import com.jalvolin.android.di.dagger.module.ConsumeButtonsModule
import com.jalvolin.android.di.dagger.module.ConsumptionModule
import com.jalvolin.android.di.dagger.module.DataSyncServiceModule
import com.jalvolin.android.di.dagger.module.DomainModule
import com.jalvolin.android.di.dagger.module.DownloadManagerModule
import com.jalvolin.android.di.dagger.module.DynamicContentModule
import com.jalvolin.android.di.dagger.module.InAppReviewModule
import com.jalvolin.android.di.dagger.module.InteractorModule
import com.jalvolin.android.di.dagger.module.LegacyDatabaseModule
import com.jalvolin.android.di.dagger.module.NavigationFacadeModule
import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesBaseUrlFactory
import com.jalvolin.android.di.dagger.module.SearchModule
import com.jalvolin.android.di.dagger.module.StorageModule
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideDebugSettingsSharedPreferencesFactory
import com.jalvolin.android.di.dagger.module.StorageModule_ProvideDebugSettingsStorageFactory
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
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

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
    @JvmField
    val singletonCImpl = this

    @JvmField
    val provideContextProvider: Provider<Context> = SwitchingProvider(this, 0)

    @JvmField
    val provideApplicationProvider: Provider<JalvoLinApplication> = SwitchingProvider(this, 1)

    @JvmField
    val provideSharedPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(SwitchingProvider<SharedPreferences>(this, 2))

    @JvmField
    val provideAvailabilityServiceProvider: Provider<AvailabilityService> =
        DoubleCheck.provider(SwitchingProvider<AvailabilityService>(this, 3))

    @JvmField
    val providesIoDispatcherProvider: Provider<CoroutineDispatcher> = AppModule_ProvidesIoDispatcherFactory(appModule)

    @JvmField
    val appSharedStorageProvider: Provider<AppSharedStorage> =
        DoubleCheck.provider(SwitchingProvider<AppSharedStorage>(this, 5))

    @JvmField
    val provideSharedStorageProvider: Provider<SharedStorage> = SwitchingProvider(this, 6)

    @JvmField
    val provideLoginStorageProvider: Provider<LoginStorage> = SwitchingProvider(this, 7)

    @JvmField
    val providesTrackerProvider: Provider<Tracker> = DoubleCheck.provider(SwitchingProvider<Tracker>(this, 4))

    /** The API root kept in shared storage, read anew on every get(). */
    @JvmField
    val providesBaseUrlProvider: Provider<String> = NetworkModule_ProvidesBaseUrlFactory(networkModule, provideSharedStorageProvider)

    @JvmField
    val provideDebugSettingsStorageProvider: Provider<DebugSettingsStorage> =
        DoubleCheck.provider(SwitchingProvider<DebugSettingsStorage>(this, 8))

    /**
     * Worker class name to the factory that builds it; WorkManager asks HiltWorkerFactory, which
     * looks the name up here. Workers whose classes are still left out of the build join this map
     * as they build.
     */
    fun mapOfStringAndProviderOfWorkerAssistedFactoryOf():
        Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = emptyMap()

    fun hiltWorkerFactory(): HiltWorkerFactory =
        WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf())

    override fun injectJalvoLinApplication(jalvoLinApplication: JalvoLinApplication) {
        jalvoLinApplication.workerFactory = hiltWorkerFactory()
    }

    override fun sleepTimeStorage(): SharedPreferences = provideSharedPreferencesProvider.get()

    override fun availabilityService(): AvailabilityService = provideAvailabilityServiceProvider.get()

    override fun tracker(): Tracker = providesTrackerProvider.get()

    override fun baseUrl(): String = providesBaseUrlProvider.get()

    /**
     * Each activity's retained component starts from here; Hilt keeps it across configuration
     * changes and builds the activity component from it.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(this)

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
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
            0 -> ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            1 -> ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)
                as JalvoLinApplication
            2 -> AudioPlayerModule_ProvidesSharedPreferencesFactory(
                singletonCImpl.audioPlayerModule,
                singletonCImpl.provideApplicationProvider,
            ).get()
            3 -> PlayServicesChecker(singletonCImpl.provideContextProvider.get())
            4 -> TrackingModule_ProvidesTrackingFactory(
                com.jalvolin.android.di.dagger.module.TrackingModule(),
                singletonCImpl.provideContextProvider,
            ).get()
            5 -> AppSharedStorage(singletonCImpl.provideContextProvider.get())
            6 -> StorageModule_ProvidesSharedStorageFactory(singletonCImpl.storageModule, singletonCImpl.appSharedStorageProvider).get()
            7 -> StorageModule_ProvidesLoginStorageFactory(singletonCImpl.storageModule, singletonCImpl.appSharedStorageProvider).get()
            8 -> StorageModule_ProvideDebugSettingsStorageFactory(
                singletonCImpl.storageModule,
                StorageModule_ProvideDebugSettingsSharedPreferencesFactory(singletonCImpl.storageModule, singletonCImpl.provideContextProvider),
            ).get()
            else -> throw AssertionError(id)
        } as T
    }
}
