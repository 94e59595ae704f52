/*
 * Dagger module, contributed to AppScope through Anvil, whose companion-object providers build the
 * storage and playback graph: two Room databases, two DataStore files, user-books data sources
 * wrapping DAOs of one UserBooksDatabase, and the local and cast audio players. Most providers are
 * @SingleIn(AppScope::class), so each such type is created once per scope component and shared by
 * every consumer. Dagger wires providers by return type and qualifier, not by method name, so the
 * chain BookSyncer to UserBooksStorageCleaner to UserBooksRepository follows from parameter types.
 * Both players are re-exposed as @Named AudioPlayerControls and combined in AudioPlayerFacade.
 */
package app.di

import ab.DownloadStorage
import ag.Moshi
import ah.CoroutineDispatcher
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.audio.download.AudioPlayerDownloadHolder
import app.audio.download.DownloadManagerProvider
import app.audioplayer.AudioPlayerControls
import app.audioplayer.AudioPlayerController
import app.audioplayer.AudioPlayerFacade
import app.audioplayer.CastAudioPlayer
import app.audioplayer3.LocalDataStore
import app.audioplayer3.PlaybackPrefsMigration
import app.audioplayer3.SkipTimeMigration
import app.audioplayer3.SkipTimeStore
import app.book.bookmark.BookAvailabilityFilter
import app.book.repository.AudioPlayerSettingsRepository
import app.book.repository.AuthRepository
import app.book.repository.BookRepository
import app.book.repository.BookService
import app.books.sorting.MarketStorage
import app.books.sync.BookSyncer
import app.books.sync.UserBooksStorageCleaner
import app.bookmarks5.RemoteBookmarkSyncer
import app.cast.CastManager
import app.cast.ChromecastManager
import app.collections.BookItem
import app.consumption.NetworkSyncer
import app.dispatch3.CrashReportTask
import app.dispatch3.OwnedEditionsSync
import app.migration.DatabaseMigrations
import app.migration.DestructiveMigration
import app.network4.PlaybackErrorMapper
import app.network4.ResourceHolder
import app.playservices.PlayServicesChecker
import app.progress2.BookProgressReporter
import app.sleeptimer2.SleepTimerContract
import app.sleeptimer2.SleepTimerController
import app.sync.SyncWorkScheduler
import com.jalvolin.storage.books.FileStorageBookLocalDataSource
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import com.jalvolin.storage.downloads.db.DownloadFileDatabase
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.squareup.anvil.annotations.ContributesTo
import com.squareup.anvil.annotations.optional.SingleIn
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import L8.DeviceIdStorage
import Nb.BookLocalSource
import Nb.BookmarkLocalDataSource
import Nb.FollowLocalDataSource
import Nb.NarrationRatingLocalDataSource
import Nb.RatingLocalDataSource
import Nb.ReadBookLocalDataSource
import Nb.ReviewLocalDataSource
import Nb.SavedBookLocalSource
import persistence.DownloadLocalDataSource
import persistence.LocalDataSource
import rb.DebugSettingsStorage
import userbooks.UserBooksRepository
import userbooks.sync.work.BookEventSink

/**
 * Declared as an interface, so the providers live in the companion object and Dagger calls them
 * without a module instance.
 */
@Module
@ContributesTo(AppScope::class)
interface AppModule {

    companion object {
        /**
         * One DeviceIdStorage per scope; ChromecastManager below takes it as a dependency.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideDeviceIdStorage(context: Context): DeviceIdStorage {
            return DeviceIdStorage(context)
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideUserBooksDatabase(
            app: Context,
            @Named("allow destructive migration")
            allowDestructiveMigration: Boolean
        ): UserBooksDatabase {
            // The user_books database applies every migration in DatabaseMigrations.migrations on
            // upgrade. Room's builder methods mutate and return the same builder, so the if block
            // below takes effect even though its result is not reassigned.
            val databaseBuilder = Room.databaseBuilder(
                app,
                UserBooksDatabase::class.java,
                "user_books"
            )
                .addMigrations(*DatabaseMigrations.migrations)

            // When the named flag is true, a missing migration path drops and recreates the tables
            // instead of failing, and the DestructiveMigration callback is registered with it;
            // when false, Room throws on a schema it cannot migrate.
            if (allowDestructiveMigration) {
                databaseBuilder
                    .fallbackToDestructiveMigration()
                    .addCallback(DestructiveMigration(0))
            }

            // build() does not open the database; Room opens it on first DAO access.
            return databaseBuilder.build()
        }

        /**
         * PlaybackErrorMapper and ResourceHolder each get only the Context; the first goes to the
         * local player, the second to the cast player.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideStorageMessageProvider(context: Context): PlaybackErrorMapper {
            return PlaybackErrorMapper(context)
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideDebugSettingsStore(context: Context): DebugSettingsStorage {
            // Debug settings use their own private SharedPreferences file, kept apart from the
            // DataStore files created further down.
            return context
                .getSharedPreferences("jalvolin.com.debug_settings_prefs", Context.MODE_PRIVATE)
                .let { DebugSettingsStorage(it) }
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideErrorMessageProvider(context: Context): ResourceHolder {
            return ResourceHolder(context)
        }

        /**
         * Despite the method name, this binds BookSyncer, built from the BookService and
         * BookRepository singletons plus a CrashReportTask created here, so that task belongs to
         * this one BookSyncer.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideBookRepository(
            bookRepository: BookService,
            repository: BookRepository
        ): BookSyncer =
            BookSyncer(
                bookService = bookRepository,
                bookRepository = repository,
                crashReportTask = CrashReportTask(
                    Ee.g_2.c().b(sf.b_2::class.java),
                    11
                )
            )

        /**
         * Builds UserBooksStorageCleaner from every user-books local data source plus the sync
         * scheduler, BookSyncer and BookRepository. Because all of these are singletons, it holds
         * the same instances that UserBooksRepository receives below.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideUserBooksTransactionHandler(
            userBooksDatabase: UserBooksDatabase,
            bookmarkLocalDataSource: BookmarkLocalDataSource,
            savedBooksLocalDataSource: SavedBookLocalSource,
            ratingLocalDataSource: RatingLocalDataSource,
            reviewLocalDataSource: ReviewLocalDataSource,
            narrationRatingLocalDataSource: NarrationRatingLocalDataSource,
            readBookLocalDataSource: ReadBookLocalDataSource,
            finishedBookLocalDataSource: BookLocalSource,
            syncWorkScheduler: SyncWorkScheduler,
            followLocalDataSource: FollowLocalDataSource,
            bookStorageSync: BookSyncer,
            downloadedEditionService: BookItem,
            bookRepository: BookRepository
        ): UserBooksStorageCleaner {
            return UserBooksStorageCleaner(
                userBooksDatabase = userBooksDatabase,
                bookmarkLocalDataSource = bookmarkLocalDataSource,
                savedBooksLocalDataSource = savedBooksLocalDataSource,
                localRatingLocalDataSource = ratingLocalDataSource,
                localRatingLocalDataSourceNarration = narrationRatingLocalDataSource,
                localReviewLocalDataSource = reviewLocalDataSource,
                localFollowLocalDataSource = followLocalDataSource,
                localReadBookLocalDataSource = readBookLocalDataSource,
                localFinishedBookLocalDataSource = finishedBookLocalDataSource,
                localSyncWorkScheduler = syncWorkScheduler,
                bookStorageSync = bookStorageSync,
                downloadedEditionService = downloadedEditionService,
                bookRepository = bookRepository
            )
        }

        /**
         * UserBooksRepository takes the cleaner, so Dagger creates UserBooksStorageCleaner, and
         * through it BookSyncer, before the repository. MarketStorage is passed as bookSorter and
         * the injected CoroutineDispatcher as ioDispatcher.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideUserBooksUpdater(
            userBooksTransactionHandler: UserBooksStorageCleaner,
            bookmarkLocalDataSource: BookmarkLocalDataSource,
            savedBooksLocalDataSource: SavedBookLocalSource,
            ratingLocalDataSource: RatingLocalDataSource,
            narrationRatingLocalDataSource: NarrationRatingLocalDataSource,
            readBookLocalDataSource: ReadBookLocalDataSource,
            reviewLocalDataSource: ReviewLocalDataSource,
            followLocalDataSource: FollowLocalDataSource,
            finishedBookLocalDataSource: BookLocalSource,
            userBooksUpdateService: BookEventSink,
            bookRepository: BookRepository,
            localOwnedEditionsSync: OwnedEditionsSync,
            marketStorage: MarketStorage,
            ioDispatcher: CoroutineDispatcher,
        ): UserBooksRepository {
            return UserBooksRepository(
                userbooksStorageCleaner = userBooksTransactionHandler,
                bookmarkLocalDataSource = bookmarkLocalDataSource,
                savedBooksLocalDataSource = savedBooksLocalDataSource,
                localRatingLocalDataSource = ratingLocalDataSource,
                localReviewLocalDataSource = reviewLocalDataSource,
                localFollowLocalDataSource = followLocalDataSource,
                localRatingLocalDataSourceNarration = narrationRatingLocalDataSource,
                localReadBookLocalDataSource = readBookLocalDataSource,
                localFinishedBookLocalDataSource = finishedBookLocalDataSource,
                bookEventSink = userBooksUpdateService,
                bookRepository = bookRepository,
                localOwnedEditionsSync = localOwnedEditionsSync,
                ioDispatcher = ioDispatcher,
                bookSorter = marketStorage,
            )
        }

        /**
         * Each of these small providers wraps one DAO of the singleton UserBooksDatabase, so every
         * user-books data source works on the same database.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideSavedBooksStore(
            userBooksDatabase: UserBooksDatabase,
        ): SavedBookLocalSource =
            SavedBookLocalSource(userBooksDatabase.savedBookDao())

        /**
         * Bound by return type: this supplies RatingLocalDataSource from ratingDao(), whatever the
         * method name says.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideSavedBooksLocalDataSource(
            userBooksDatabase: UserBooksDatabase
        ): RatingLocalDataSource {
            return RatingLocalDataSource(userBooksDatabase.ratingDao())
        }

        /**
         * Supplies BookLocalSource from brareToDao(); the cleaner and repository receive it as
         * their finished-book source.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideRatingLocalDataSource(userBooksDatabase: UserBooksDatabase): BookLocalSource {
            return BookLocalSource(userBooksDatabase.brareToDao())
        }

        /**
         * followDao() is handed over through the parameter named localRatingDao.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideFollowLocalDataSource(userBooksDatabase: UserBooksDatabase): FollowLocalDataSource =
            FollowLocalDataSource(localRatingDao = userBooksDatabase.followDao())

        /**
         * Takes no dependencies; scoping keeps one in-memory store, and its contents, for the
         * whole scope lifetime.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideMemoryStorageBookLocalDataSource(): MemoryStorageBookLocalDataSource {
            return MemoryStorageBookLocalDataSource()
        }

        /**
         * Gets the injected File as its base storage directory and the shared Moshi instance.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideFileStorageBookLocalDataSource(
            baseDir: File,
            moshi: Moshi
        ): FileStorageBookLocalDataSource {
            return FileStorageBookLocalDataSource(
                baseStorageDir = baseDir,
                moshi = moshi
            )
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideNarrationRatingLocalDataSource(userBooksDatabase: UserBooksDatabase): NarrationRatingLocalDataSource {
            return NarrationRatingLocalDataSource(userBooksDatabase.narrationRatingDao())
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideReviewLocalDataSource(userBooksDatabase: UserBooksDatabase): ReviewLocalDataSource {
            return ReviewLocalDataSource(userBooksDatabase.reviewDao())
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideReadBookLocalDataSource(userBooksDatabase: UserBooksDatabase): ReadBookLocalDataSource {
            return ReadBookLocalDataSource(userBooksDatabase.readBookDao())
        }

        @Provides
        @SingleIn(AppScope::class)
        fun provideBookmarkLocalDataSource(userBooksDatabase: UserBooksDatabase): BookmarkLocalDataSource {
            return BookmarkLocalDataSource(userBooksDatabase.bookmarkDao())
        }

        /**
         * Builds BookAvailabilityFilter from bookmarks, the download data source (passed in its
         * authRepository slot) and owned-editions sync.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun bookmarkRepository(
            bookmarkLocalDataSource: BookmarkLocalDataSource,
            downloadLocalDataSource: DownloadLocalDataSource,
            localOwnedEditionsSync: OwnedEditionsSync
        ): BookAvailabilityFilter {
            return BookAvailabilityFilter(
                localBookmarkSource = bookmarkLocalDataSource,
                authRepository = downloadLocalDataSource,
                ownedEditionsSync = localOwnedEditionsSync
            )
        }

        /**
         * Binds ChromecastManager; the injected CoroutineDispatcher becomes its dispatchers
         * argument and PlayServicesChecker its playServicesChecker.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun availabilityChecker(
            context: Context,
            authRepository: AuthRepository,
            deviceIdStorage: DeviceIdStorage,
            availabilityService: PlayServicesChecker,
            moshi: Moshi,
            ioDispatcher: CoroutineDispatcher,
        ): ChromecastManager {
            return ChromecastManager(
                context = context,
                authRepository = authRepository,
                deviceIdStorage = deviceIdStorage,
                moshi = moshi,
                dispatchers = ioDispatcher,
                playServicesChecker = availabilityService,
            )
        }

        /**
         * Wraps DownloadManagerProvider; the resulting holder is handed to AudioPlayerController
         * below.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideAudioPlayerDownloadHandler(
            audioPlayerDownloadState: DownloadManagerProvider
        ): AudioPlayerDownloadHolder {
            return AudioPlayerDownloadHolder(audioPlayerDownloadState)
        }

        /**
         * Binds SkipTimeStore on top of the injected LocalDataSource.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideDownloadHandler(localDataSource: LocalDataSource): SkipTimeStore {
            return SkipTimeStore(localDataSource)
        }

        /**
         * The local player combines network sync, download access, progress reporting, settings,
         * remote bookmark sync and PlaybackErrorMapper. As a singleton, it is the same object
         * exposed below as the local AudioPlayerControls.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideAudioPlayer(
            context: Context,
            localSyncRepository: NetworkSyncer,
            audioPlayerDownloadHandler: AudioPlayerDownloadHolder,
            audioProgressReportingHandler: BookProgressReporter,
            audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
            remoteBookmarkFetcher: RemoteBookmarkSyncer,
            playerErrorMessageProvider: PlaybackErrorMapper
        ): AudioPlayerController {
            return AudioPlayerController(
                context = context,
                networkSyncer = localSyncRepository,
                downloadHolder = audioPlayerDownloadHandler,
                progressReporter = audioProgressReportingHandler,
                settingsRepository = audioPlayerSettingsRepository,
                remoteBookmarkSyncer = remoteBookmarkFetcher,
                playbackErrorMapper = playerErrorMessageProvider
            )
        }

        /**
         * The cast player uses ResourceHolder for error messages and the same RemoteBookmarkSyncer
         * instance as the local player.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideCastPlayer(
            castManager: CastManager,
            errorMessageProvider: ResourceHolder,
            remoteBookmarkFetcher: RemoteBookmarkSyncer,
            ioDispatcher: CoroutineDispatcher
        ): CastAudioPlayer {
            return CastAudioPlayer(
                castManager = castManager,
                errorMessageProvider = errorMessageProvider,
                remoteBookmarkSyncer = remoteBookmarkFetcher,
                dispatchers = ioDispatcher
            )
        }

        /**
         * One SleepTimerController per scope; bindDefaultSleepTimer exposes this same instance as
         * SleepTimerContract.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideSleepTimer(): SleepTimerController = SleepTimerController()

        /**
         * Unscoped, but it only returns the scoped AudioPlayerController, so every injection of
         * the local AudioPlayerControls gets that one player.
         */
        @Provides
        @Named("local audio player")
        fun provideLocalAudioPlayerControls(
            audioPlayer: AudioPlayerController
        ): AudioPlayerControls = audioPlayer

        @Provides
        @Named("cast audio player")
        fun provideCastAudioPlayerControls(
            castPlayer: CastAudioPlayer
        ): AudioPlayerControls = castPlayer

        @Provides
        @SingleIn(AppScope::class)
        fun provideAudioPlayerSwitcher(
            @Named("local audio player")
            localPlayer: AudioPlayerControls,
            @Named("cast audio player")
            castPlayer: AudioPlayerControls,
            mainDispatcher: CoroutineDispatcher,
            sleepTimer: SleepTimerContract,
            audioPlayerSettingsRepository: AudioPlayerSettingsRepository
        ): AudioPlayerFacade {
            return AudioPlayerFacade(
                localAudioPlayer = localPlayer,
                castAudioPlayer = castPlayer,
                dispatchers = mainDispatcher,
                audioPlayerSettingsRepository = audioPlayerSettingsRepository,
                sleepTimerContract = sleepTimer
            )
        }

        /**
         * The facade's SleepTimerContract is therefore the timer created by provideSleepTimer.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun bindDefaultSleepTimer(
            defaultSleepTimer: SleepTimerController
        ): SleepTimerContract = defaultSleepTimer

        /**
         * Opens download_files.db with Room defaults. It is independent of user_books and its
         * flag-controlled destructive fallback.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideDownloadFileDatabase(context: Context): DownloadFileDatabase {
            val dbName = "download_files.db"

            return Room.databaseBuilder(
                context = context,
                klass = DownloadFileDatabase::class.java,
                name = dbName
            ).build()
        }

        /**
         * Creates the audio-player preferences DataStore. DataStore runs the listed migrations in
         * order before the first read, each only if it reports a migration is needed. It allows
         * only one active instance per file, which the scoping here ensures.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideLocalDataStore(context: Context): LocalDataStore {
            val preferencesDataSource = PreferenceDataStoreFactory.create(
                produceFile = { context.preferencesDataStoreFile(AUDIOPLAYER_3_DATASTORE) },
                migrations = listOf(
                    PlaybackPrefsMigration(context, 0),
                    PlaybackPrefsMigration(context, 1),
                    SkipTimeMigration()
                )
            )
            return LocalDataStore(preferencesDataSource)
        }

        /**
         * A second DataStore file, download_blacklist, with no migrations, wrapped by
         * DownloadStorage; it too must stay single per process, hence the scoping.
         */
        @Provides
        @SingleIn(AppScope::class)
        fun provideDownloadStorage(context: Context): DownloadStorage {
            val preferencesDataSource = PreferenceDataStoreFactory.create(
                produceFile = { context.preferencesDataStoreFile("download_blacklist") }
            )
            return DownloadStorage(preferencesDataSource)
        }
    }
}
