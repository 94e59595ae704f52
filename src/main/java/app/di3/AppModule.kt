/*
 * Dagger module whose companion object supplies the databases, JSON converters, coroutine
 * dispatchers, OkHttp clients and Retrofit bulk-progress API, plus the auth, session, download and
 * sync services built from them. Providers marked @AppScope run at most once per component, and
 * unscoped ones run for every injection. The HTTP stack is layered: a lazily built, cached base
 * client is extended through newBuilder into two clients. The API client has interceptors, pinning
 * and a token authenticator; the DRM client has the same setup without the authenticator. Some
 * objects are linked across providers; for example, TokenAuthenticator holds the AuthManager as a
 * logout listener.
 */
package app.di3

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.analytics.AnalyticsEventTracker
import app.appstorage.AppStorage
import app.audioplayer.AudioPlayer
import app.auth.AuthManager
import app.auth.CacheClearer
import app.talrivo.SessionController
import app.badge.NetworkRequest2
import app.book.repository.AuthRepository
import app.book.repository.ChapterRepository
import app.book.repository.CurrentProfileUpdater
import app.book.repository.LicenseRepository
import app.book.repository.UserBooksRepository
import app.book.repository.UserDeviceTokenRepository
import app.book.repository.UserUpdater
import app.bookmarkmanager.UserBookmarkManager
import app.bookmarkservice.UncachedBookmarkService
import app.bookmarks5.RemoteBookmarkSyncer
import app.progress2.BookProgressReporter
import app.books.sorting.DownloadConsumptionStore
import app.books.sorting.MarketStorage
import app.bookstate.BookNotifier
import app.bookstate.BroadcastStateHolder
import app.config.ValidPinsProvider
import app.network2.NetworkStatusMonitor
import app.dynamiccontent4.DynamicContentAdapterFactory
import app.core.CoreModule
import app.database.DatabaseClient
import app.discovery.DiscoveryRepository
import app.discoveryroutes.DiscoveryRoutesStorage
import app.download.DownloadManagerImpl
import persistence.DownloadLocalDataSource
import app.download6.DownloadManagerHolder
import app.downloadstorage.RoomDownloadLocalDataSource
import app.dynamiccontent.DynamicContentStore
import com.jalvolin.downloadmanager.worker.FileDownloader
import app.http.NetworkModule
import progress.sync.BulkProgressApi
import app.network.AuthorizationInterceptor
import app.network.HeaderInterceptor
import app.network.LanguageInterceptor
import app.logging2.NewRelicBatchManager
import app.offline.DownloadsModule
import app.sync2.OfflineProgressSyncer
import app.dispatch3.OwnedEditionsSync
import app.ownership.OwnershipRepository
import app.progressreporting.ProgressReporter
import app.dispatch2.ProxyHandler
import app.services.ServicesModule
import app.session.SessionPrefs
import app.storage.StorageModule
import app.sync.SyncWorkScheduler
import newrelic.log.AttributeValue
import app.auth4.TokenAuthenticator
import userbooks.sync.work.BookEventSink
import app.util.createUnsafeLazy
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.api.converters.FilteredDynamicContentAdapter
import com.jalvolin.common.gson.DateTimeTypeConverter
import com.jalvolin.domainmodels.common.BookEditionContributorAdapter
import com.jalvolin.domainmodels.common.BookFormatTypeAdapter
import com.jalvolin.domainmodels.common.UTCDateConverter
import com.jalvolin.storage.books.BookEntityContentTypeTagAdapter
import com.jalvolin.storage.books.BookEntityContributorRoleAdapter
import com.jalvolin.storage.books.BookEntityFormatTypeAdapter
import com.jalvolin.storage.downloads.db.DownloadFileDatabase
import com.jalvolin.storage.purchases.db.OwnedEditionsDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
@Suppress("TooManyFunctions", "LargeClass")
abstract class AppModule {

    companion object {
        /**
         * Opens the Room database file owned_editions.db and wraps its DAO. Being scoped, the file
         * is opened once per component, and renaming the string would start from an empty
         * database.
         */
        @Provides
        @AppScope
        fun provideOwnedEditionsDao(
            storageModule: StorageModule,
            context: Context,
        ): OwnershipRepository =
            OwnershipRepository(
                Room.databaseBuilder(
                    context,
                    OwnedEditionsDatabase::class.java,
                    "owned_editions.db",
                ).build().ownedEditionsDao(),
            )

        /**
         * Registers DateTimeTypeConverter for Joda DateTime, so those fields convert through it;
         * provideLegacyApi copies this configuration for its Retrofit converter.
         */
        @Provides
        @AppScope
        @Suppress("LongParameterList")
        fun provideGson(coreModule: CoreModule): Gson =
            GsonBuilder()
                .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
                .create()

        @Provides
        @AppScope
        fun provideSharedStorage(servicesModule: ServicesModule, context: Context): AppStorage =
            AppStorage(context)

        /**
         * Unscoped, so Dagger calls this for each injection and each consumer gets its own
         * DynamicContentStore built from the injected Moshi.
         */
        @Provides
        fun provideDynamicContentStore(
            moshi: Moshi,
            context: Context,
            storageModule: StorageModule,
        ): DynamicContentStore = DynamicContentStore(context, moshi)

        /**
         * Builds the AuthManager with the SessionController as its startup worker handles, then
         * links it to the scoped TokenAuthenticator.
         */
        @Provides
        @AppScope
        @Suppress("LongParameterList")
        fun provideAuthenticator(
            servicesModule: ServicesModule,
            authRepository: AuthRepository,
            authController: SessionController,
            @Named("IoDispatcher") ioDispatcher: CoroutineDispatcher,
            tokenAuthenticator: TokenAuthenticator,
        ): AuthManager {
            val authManager = AuthManager(
                authRepository = authRepository,
                startupWorkerHandles = authController,
                ioDispatcher = ioDispatcher,
            )
            // Without this registration the TokenAuthenticator holds no reference to the
            // AuthManager and cannot reach it through logoutListeners.
            tokenAuthenticator.logoutListeners.add(authManager)
            return authManager
        }

        /**
         * Creates the shared ORMLite helper once, stores it in DatabaseClient and opens its
         * database before returning it.
         */
        @Provides
        @AppScope
        fun provideDatabaseHelper(
            downloadsModule: DownloadsModule,
            context: Context,
            batchManager: NewRelicBatchManager,
        ): DatabaseHelper {
            // Report initialisation off the main thread, together with the current stack trace.
            if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
                // Captured before launching, so the logged time is when provision happened, not
                // when the coroutine runs.
                val start = System.currentTimeMillis()
                val stackTrace = StringBuilder()
                // Each frame of this call is appended followed by a newline, so the log shows
                // which caller triggered provision off the main thread.
                Exception().getStackTrace().forEach {
                    stackTrace.append(it.toString())
                    stackTrace.append('\n')
                }
                val attributes: HashMap<String, AttributeValue> = hashMapOf(
                    "thread" to AttributeValue(Thread.currentThread().toString()),
                )
                val trace = stackTrace.toString()
                // Logging runs in a coroutine launched on batchManager, so provision does not wait
                // for it.
                batchManager.launch {
                    batchManager.log(
                        "Warning",
                        start,
                        "Database must be initialised on main thread!",
                        trace,
                        attributes,
                    )
                }
            }
            // If a helper is already set, only an error is logged; the existing helper is kept and
            // returned, so a second call yields the same instance.
            if (DatabaseClient.databaseHelper != null) {
                Timber.e(
                    IllegalStateException("DatabaseClient should only be initialized once!"),
                    "called more than once",
                    *arrayOfNulls(0),
                )
            } else {
                DatabaseClient.databaseHelper =
                    OpenHelperManager.getHelper(
                        context.applicationContext,
                        DatabaseHelper::class.java,
                    )
            }
            // Reading writableDatabase opens the database now, so creation or upgrade work happens
            // during provision rather than at the first query.
            DatabaseClient.databaseHelper.writableDatabase
            return DatabaseClient.databaseHelper
        }

        /**
         * Receives the same BaseUrl string as the legacy API. The one scoped instance is shared by
         * provideAuthenticator and provideApiOkHttpClient.
         */
        @Provides
        @AppScope
        fun provideTokenAuthenticator(
            networkModule: NetworkModule,
            @Named("BaseUrl") baseUrl: String,
            authRepository: AuthRepository,
        ): TokenAuthenticator =
            TokenAuthenticator(baseUrl, authRepository)

        /**
         * Qualified as BaseUrl because a bare String binding would be ambiguous. It is consumed by
         * provideTokenAuthenticator and provideLegacyApi, which appends a slash.
         */
        @Provides
        @Named("BaseUrl")
        @AppScope
        fun provideBaseUrl(coreModule: CoreModule, sharedStorage: SessionPrefs): String =
            sharedStorage.getRootUrl("https://api.audiobooks.example/api")

        /**
         * The resulting scheduler is scoped, and the same instance is handed to SessionController.
         */
        @Provides
        @AppScope
        @Suppress("LongParameterList")
        fun provideSyncWorkScheduler(
            servicesModule: ServicesModule,
            workManager: WorkManager,
            loginStorage: SessionPrefs,
            requiredNetworkType: NetworkType,
            userBooksUpdateService: BookEventSink,
        ): SyncWorkScheduler = SyncWorkScheduler(workManager, loginStorage, requiredNetworkType, userBooksUpdateService)

        @Provides
        @AppScope
        fun provideUserDeviceSync(
            downloadsModule: DownloadsModule,
            progressReporter: ProgressReporter,
            ownedEditionsSync: OwnedEditionsSync,
            userRepository: UserUpdater,
        ): BookProgressReporter = BookProgressReporter(
            progressReporter,
            ownedEditionsSync,
            userRepository,
        )

        /**
         * Scoped and qualified as IoDispatcher. AuthManager, DownloadManagerImpl and
         * OfflineProgressSyncer receive it, and the download manager takes it as its scope
         * argument.
         */
        @Provides
        @AppScope
        @Named("IoDispatcher")
        fun provideIoDispatcher(coreModule: CoreModule): CoroutineDispatcher =
            Dispatchers.IO

        /**
         * Unscoped, but Dispatchers.Main is a single object, so every injection gets the same
         * dispatcher.
         */
        @Provides
        @Named("MainDispatcher")
        fun provideMainDispatcher(coreModule: CoreModule): CoroutineDispatcher =
            Dispatchers.Main

        /**
         * Several dependencies are renamed on the way in: CacheClearer becomes singleEntityCache,
         * WorkManager becomes workScheduler, and DownloadManagerImpl becomes downloadQueue. That
         * download manager is the same scoped instance held by DownloadManagerHolder. The
         * resulting SessionController is also handed to AuthManager as startupWorkerHandles.
         */
        @Suppress("LongParameterList")
        @Provides
        @AppScope
        fun provideAudioPlayerController(
            coreModule: CoreModule,
            audioPlayer: AudioPlayer,
            downloadManager: DownloadManagerImpl,
            syncWorkScheduler: SyncWorkScheduler,
            userDeviceTokenRepository: UserDeviceTokenRepository,
            userBooksRepository: UserBooksRepository,
            httpCacheManager: CacheClearer,
            downloadConsumptionStorage: DownloadConsumptionStore,
            marketStorage: MarketStorage,
            sharedStorage: SessionPrefs,
            authRepository: AuthRepository,
            userRepository: UserUpdater,
            currentProfileUpdater: CurrentProfileUpdater,
            discoveryRepository: DiscoveryRepository,
            proxyHandler: ProxyHandler,
            workManager: WorkManager,
            tracker: AnalyticsEventTracker,
            ownedEditionsSync: OwnedEditionsSync,
        ): SessionController = SessionController(
            audioPlayer = audioPlayer,
            downloadQueue = downloadManager,
            syncWorkScheduler = syncWorkScheduler,
            userDeviceTokenRepository = userDeviceTokenRepository,
            userBooksRepository = userBooksRepository,
            singleEntityCache = httpCacheManager,
            downloadConsumptionStorage = downloadConsumptionStorage,
            marketStorage = marketStorage,
            sharedStorage = sharedStorage,
            authRepository = authRepository,
            userUpdater = userRepository,
            currentProfileUpdater = currentProfileUpdater,
            discoveryRepository = discoveryRepository,
            proxyHandler = proxyHandler,
            workScheduler = workManager,
            analyticsEventTracker = tracker,
            ownedEditionsSync = ownedEditionsSync,
        )

        /**
         * Wraps the scoped DownloadManagerImpl, so the holder and SessionController point at one
         * download manager.
         */
        @Provides
        @AppScope
        fun provideDownloadQueue(
            downloadsModule: DownloadsModule,
            downloadManager: DownloadManagerImpl,
        ): DownloadManagerHolder = DownloadManagerHolder(downloadManager)

        /**
         * Moshi tries factories in the order they are added and uses the first one that returns an
         * adapter. So DynamicContentAdapterFactory is consulted before its DEFAULT and before the
         * converters added later.
         */
        @Provides
        @Named("API_TOKEN_MOSHI")
        @AppScope
        fun provideMoshi(servicesModule: ServicesModule): Moshi = Moshi.Builder()
            .add(DynamicContentAdapterFactory())
            .add(DynamicContentAdapterFactory.DEFAULT)
            .add(ag.f_2(6))
            .add(UTCDateConverter())
            .add(BookFormatTypeAdapter())
            .add(FilteredDynamicContentAdapter())
            .add(BookEditionContributorAdapter())
            .build()

        /**
         * The single scoped instance is added first in both named OkHttp clients' interceptor
         * chains.
         */
        @Provides
        @AppScope
        fun provideAuthInterceptor(
            networkModule: NetworkModule,
            localDataSource: SessionPrefs,
        ): AuthorizationInterceptor =
            AuthorizationInterceptor(localDataSource)

        /**
         * 20L * 1024 * 1024 = 20,971,520 bytes, a 20 MiB disk cache under cacheDir. Kotlin's lazy
         * builds the client once, on first value access, with synchronized initialisation. Both
         * named clients derive from it through newBuilder and share its cache and connection pool.
         */
        @Provides
        @Named("Cache")
        @AppScope
        fun provideCacheOkHttpClient(
            networkModule: NetworkModule,
            context: Context,
        ): Lazy<OkHttpClient> = lazy {
            OkHttpClient.Builder()
                .cache(Cache(context.cacheDir, 20L * 1024 * 1024))
                .build()
        }

        /**
         * Built from context and MarketStorage; it runs second in both named clients' interceptor
         * chains.
         */
        @Provides
        @AppScope
        fun provideClientInterceptor(
            networkModule: NetworkModule,
            context: Context,
            marketStorage: MarketStorage,
        ): HeaderInterceptor =
            HeaderInterceptor(context, marketStorage)

        /**
         * Binds a plain File to the app's private files directory, so any unqualified File
         * injection receives context.filesDir.
         */
        @Provides
        @AppScope
        fun provideFilesDir(coreModule: CoreModule, context: Context): File =
            context.filesDir

        fun requireDownloadManager(
            downloadsModule: DownloadsModule,
            downloadManager: DownloadManagerImpl,
        ) = Unit

        /**
         * Maps dependencies to constructor names that differ: BookNotifier becomes
         * progressReporter, the IO dispatcher becomes scope, and OwnedEditionsSync becomes
         * offlineProgressSyncer. Scoped, so every consumer shares this manager.
         */
        @Provides
        @AppScope
        fun provideDownloadManager(
            downloadsModule: DownloadsModule,
            context: Context,
            downloadLocalDataSource: DownloadLocalDataSource,
            workManager: WorkManager,
            fileDownloader: FileDownloader,
            bookLicenseRepository: LicenseRepository,
            errorNotificationManager: BroadcastStateHolder,
            downloadProgressNotificationManager: BookNotifier,
            userBookmarkManager: UserBookmarkManager,
            @Named("IoDispatcher") ioDispatcher: CoroutineDispatcher,
            networkRequest: NetworkRequest2,
            chapterRepository: ChapterRepository,
            ownedEditionsSync: OwnedEditionsSync,
        ): DownloadManagerImpl = DownloadManagerImpl(
            context = context,
            downloadLocalDataSource = downloadLocalDataSource,
            workManager = workManager,
            fileDown = fileDownloader,
            bookLicenseRepository = bookLicenseRepository,
            errorNotificationManager = errorNotificationManager,
            progressReporter = downloadProgressNotificationManager,
            userBookmarkManager = userBookmarkManager,
            scope = ioDispatcher,
            networkRequest = networkRequest,
            chapterRepository = chapterRepository,
            offlineProgressSyncer = ownedEditionsSync,
        )

        /**
         * Gives OfflineProgressSyncer three dependencies under different names: the monitor's
         * networkEventFlow rather than the monitor itself, DownloadConsumptionStore as
         * sessionInformationRepository, and SessionPrefs as authTokenStorage. It needs
         * DatabaseHelper, so provideDatabaseHelper runs first.
         */
        @Provides
        @AppScope
        fun provideDownloadSync(
            coreModule: CoreModule,
            legacyJalvolinApi: BulkProgressApi,
            db: DatabaseHelper,
            userBooksRepository: UserBooksRepository,
            downloadConsumptionStorage: DownloadConsumptionStore,
            networkChangeDetector: NetworkStatusMonitor,
            sharedStorage: SessionPrefs,
            @Named("IoDispatcher") ioDispatcher: CoroutineDispatcher,
        ): OfflineProgressSyncer = OfflineProgressSyncer(
            api = legacyJalvolinApi,
            databaseHelper = db,
            userBooksRepository = userBooksRepository,
            sessionInformationRepository = downloadConsumptionStorage,
            authTokenStorage = sharedStorage,
            networkEventFlow = networkChangeDetector.networkEventFlow,
            dispatcher = ioDispatcher,
        )

        /**
         * Reading baseClient.value inside the block builds the cached base client when this one is
         * built. OkHttp runs application interceptors in the order added: auth, headers, language,
         * logging, then the injected Interceptor, so logging sees headers added before it. OkHttp
         * consults the TokenAuthenticator when a response demands authentication, such as a 401.
         */
        @Provides
        @Named("API_OK_HTTP")
        @AppScope
        fun provideApiOkHttpClient(
            networkModule: NetworkModule,
            @Named("Cache") baseClient: Lazy<OkHttpClient>,
            authInterceptor: AuthorizationInterceptor,
            clientInterceptor: HeaderInterceptor,
            languageInterceptor: LanguageInterceptor,
            httpLoggingInterceptor: HttpLoggingInterceptor,
            sslService: Interceptor,
            certificatePinningConfig: ValidPinsProvider,
            authenticator: TokenAuthenticator,
        ): Lazy<OkHttpClient> = createUnsafeLazy {
            baseClient.value.newBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(clientInterceptor)
                .addInterceptor(languageInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(sslService)
                .certificatePinner(certificatePinningConfig.certificatePinner)
                .authenticator(authenticator)
                .build()
        }

        /**
         * Same interceptor chain and pinning as the API client but with no authenticator set, so
         * OkHttp returns a 401 on this client to the caller as is.
         */
        @Provides
        @Named("DrmClient")
        @AppScope
        fun provideOkHttpClient(
            networkModule: NetworkModule,
            @Named("Cache") baseClient: Lazy<OkHttpClient>,
            authInterceptor: AuthorizationInterceptor,
            clientInterceptor: HeaderInterceptor,
            languageInterceptor: LanguageInterceptor,
            httpLoggingInterceptor: HttpLoggingInterceptor,
            sslService: Interceptor,
            certificatePinningConfig: ValidPinsProvider,
        ): Lazy<OkHttpClient> = createUnsafeLazy {
            baseClient.value.newBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(clientInterceptor)
                .addInterceptor(languageInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(sslService)
                .certificatePinner(certificatePinningConfig.certificatePinner)
                .build()
        }

        /**
         * Passes the Lazy wrapper itself, so creating FileDownloader does not build any client
         * unless it reads the value.
         */
        @Provides
        @AppScope
        fun provideFileDownloader(
            downloadsModule: DownloadsModule,
            context: Context,
            okHttpClient: Lazy<OkHttpClient>,
        ): FileDownloader =
            FileDownloader(context, okHttpClient)

        /**
         * Gson.newBuilder copies the injected configuration, including the DateTime adapter, into
         * a separate instance. Retrofit requires a base URL ending in a slash, so a base ending in
         * /api becomes /api/ and relative paths resolve beneath it. The callFactory reads
         * httpClient.value on each call, so the client is built at the first request, not here.
         */
        @Provides
        @AppScope
        fun provideLegacyApi(
            coreModule: CoreModule,
            @Named("BaseUrl") baseUrl: String,
            httpClient: Lazy<OkHttpClient>,
            defaultGson: Gson,
        ): BulkProgressApi {
            val modifiedGson = defaultGson.newBuilder().create()
            return Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(modifiedGson),
                )
                .baseUrl("$baseUrl/")
                .callFactory { request -> httpClient.value.newCall(request) }
                .build().create(BulkProgressApi::class.java)
        }

        /**
         * Extends the injected Moshi through newBuilder, so this instance keeps those adapters and
         * adds the three book-entity adapters, while the injected one stays unchanged.
         */
        @Provides
        @Named("DatabaseOwning")
        @AppScope
        fun provideDatabaseMoshi(storageModule: StorageModule, moshi: Moshi): Moshi =
            moshi.newBuilder()
                .add(BookEntityFormatTypeAdapter())
                .add(BookEntityContentTypeTagAdapter())
                .add(BookEntityContributorRoleAdapter())
                .build()

        /**
         * Feeds UncachedBookmarkService into the parameter named cachedBookmarkService, together
         * with UserBooksRepository.
         */
        @Provides
        @AppScope
        fun provideBookmarkRepository(
            downloadsModule: DownloadsModule,
            uncachedBookmarkService: UncachedBookmarkService,
            userBooksRepository: UserBooksRepository,
        ): RemoteBookmarkSyncer = RemoteBookmarkSyncer(
            cachedBookmarkService = uncachedBookmarkService,
            userBooksRepository = userBooksRepository,
        )

        /**
         * Routes are kept in the private SharedPreferences file discovery.routes.storage; renaming
         * that string leaves previously saved routes in the old file, unread.
         */
        @Provides
        @AppScope
        fun provideDiscoveryRoutesStorage(
            moshi: Moshi,
            context: Context,
            storageModule: StorageModule,
        ): DiscoveryRoutesStorage =
            DiscoveryRoutesStorage(
                moshi = moshi,
                sharedPreferences = context.getSharedPreferences(
                    "discovery.routes.storage",
                    Context.MODE_PRIVATE,
                ),
            )

        /**
         * Wraps the DAO from the injected DownloadFileDatabase; scoped, so there is one data
         * source per component.
         */
        @Provides
        @AppScope
        fun provideDownloadLocalDataSource(
            storageModule: StorageModule,
            db: DownloadFileDatabase,
        ): RoomDownloadLocalDataSource = RoomDownloadLocalDataSource(db.downloadFileDao())
    }
}
