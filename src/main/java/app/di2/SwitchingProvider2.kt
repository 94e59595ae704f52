/*
 * Builds one object per call to get(), chosen by the integer providerId fixed at construction. Ids
 * 0 to 75 each map to one class, mostly view models. Any other id throws AssertionError.
 * Constructor arguments come from the app-level AppComponent2, the reader QuaneNexComponent and
 * the FeatureModule, including the FeatureModule's nested featureComponent. Most arguments are
 * fetched with a provider's get() and narrowed with a Kotlin `as` cast, which throws
 * ClassCastException on a type mismatch. Others come from static helpers on AppComponent2,
 * FeatureModule or QuaneNexComponent, or from create* methods on the components. Nothing is cached
 * here.
 */
package app.di2

import android.content.SharedPreferences
import androidx.work.WorkManager
import api.dynamiccontent.DynamicContentStatisticsApi
import app.valnerio.SubscriptionViewModel
import app.alertdialog.AlertDialogViewModel
import app.alerts.inactivesubscription.InactiveSubscriptionViewModel
import app.analytics.BookListCallbacks
import app.analytics.EventQueue
import app.audiobook2.EbookConsumptionActionHandler
import app.audioplayer.AudioPlayer
import audioplayer.fullscreen.FullScreenPlayerLauncher
import app.audioplayer.miniplayer.MiniPlayerViewModel
import app.audioplayer4.SkipTimeSettingsViewModel
import app.auth.AuthManager
import app.auth.CacheClearer
import app.banner.DynamicBannerViewModel
import app.book.PromoViewModel
import app.book.SearchSampleViewModel
import app.book.repository.AudioPlayerSettingsRepository
import app.book.repository.BookService
import app.book.repository.ProfileReviewsRepository
import app.book.repository.RefreshTrigger
import app.book.repository.ReviewPromptManager
import app.book.repository.TranslationProvider
import app.book.repository.UserBooksRepository
import app.book.repository.UserUpdater
import app.bookdetails3.SeriesViewModel
import app.miretor.MireTorViewModel
import app.miretor.GlobalMireTorRepository
import app.drabetro.BookFilterViewModel
import app.bookheader.BookHeaderViewModel
import app.booklist4.BookListViewModel2
import app.booklist5.NotStartedBookListViewModel
import app.booklist5.StartedBookListViewModel
import app.bookmark.api.SynchBookmarkService
import app.bookmarks.UserBookmarkEventHandler
import app.bookmarks2.BookmarksViewModel
import app.books.sorting.DownloadConsumptionStore
import app.books.sorting.MarketStorage
import app.cast.CastManager
import app.castbook.DestroyAnnotationAction
import app.category.CategoryViewModel
import app.category.CategoryViewModel2
import app.chapterlist.ChaptersViewModel
import content.prefs.EroticContentChecker
import app.coroutines.ItemListLoader
import app.crash.CrashReporter
import app.talrivo.CustomTabLauncher
import app.databuilder.DataBuilder
import app.debug.DebugSettingsStorage
import app.deferred.DeferredValue
import app.developersettings.DeveloperSettingsViewModel
import app.devicetoken.DeviceTokenUploader2
import app.discovery.DiscoveryRepository
import app.discovery.api.DiscoveryApi
import app.dispatch.MarketViewModel
import app.dispatch3.CrashReportTask
import app.dispatch3.MultiPurposeDispatcher
import app.dispatchers.IoDispatcher
import app.download.DownloadManagerImpl
import app.download.DownloadStore
import app.download.DownloadsNavigation
import app.download.editions.DownloadEditionsViewModel
import app.download.viewmodel.DownloadStatusViewModel
import app.download2.DownloadedBooksViewModel
import app.download3.DownloadViewModel
import app.briratra.BriraTraViewModel
import download.BookActionHandler
import app.dynamiccontent.DynamicContentViewModel
import app.ebooktimeline.SynchBookmarkRepository
import app.eventdispatch.EventDispatcher
import app.events.EventTimeout
import app.featureflags.FeatureFlags
import app.brareto.BrareToViewModel
import app.follow.FollowViewModel
import app.home.MainViewModel
import app.home2.HomeViewModel
import app.home2.MyHomeViewModel
import app.inbox.InboxViewModel
import app.inspiration.InspirationViewModel
import app.lambdas.DispatchingLambda
import app.login.AuthDependencies
import app.login.ForgotPasswordViewModel
import app.login.api.LoginLinkApi
import app.loginstate.GetIsUserLoggedInUseCase
import belvovel.BelvoVelViewModel
import app.myhistory.MyHistoryViewModel
import app.network2.NetworkStatusMonitor
import app.consumption.NetworkSyncer
import app.options.BooksViewModel
import app.paging.AuthorsViewModel
import app.playback.autostop.AutoStopViewModel
import app.playbackprefs.PlaybackPrefs
import app.player.header.PlayerHeaderViewModel
import app.player3.SeekController
import app.playservices.PlayServicesChecker
import app.preferences.AppPreferences
import app.profile.ProfileViewModel
import app.dispatch2.ProxyHandler
import app.ratereview.RateAndReviewViewModel
import app.ratings.RatingsViewModel
import app.ratingsstore.RatingsStore
import app.reader.bookmarks.TakedownSyncViewModel
import app.evdenor.BraleVelDataSources
import app.evdenor.BraleVelViewModel
import review2.ReviewReportViewModel
import app.reviewprompt.ReviewPromptViewModel
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserBookViewModel
import app.api.SearchFilterViewModel
import app.session.SessionPrefs
import app.settings.AppSettings
import app.settings.sync.SettingsSyncScheduler
import app.settings.ui.PushNotificationSettingsViewModel
import app.settings3.ContextHolder
import app.settings3.SettingsStore
import signup.SignUpViewModel
import app.sleeptimer.SleepTimerController
import app.sleeptimer.SleepTimerRepository
import app.sleeptimer.SleepTimerViewModel
import app.sync.SyncWorkScheduler
import app.drararia.DalroRelViewModel
import app.time.TimeProvider
import app.update.UpdateManager
import app.user.UserLocalDataSource
import app.cast2.BookRatingHolder
import app.cast2.FollowDao
import app.update.AppUpdateChecker
import audio.route.AudioPlayerBottomSheetHelper
import audio.route.AudioRouteMonitor
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.storage.takedowns.TakedownStorage
import com.google.android.gms.internal.measurement.F1_2
import com.squareup.moshi.Moshi
import contributor.ContributorViewModel
import datastore.ServerTimeService
import debug.settings.RemoteConfigViewModel
import java.util.concurrent.TimeUnit
import media.browser.WrapperHolder
import progress.sync.BulkProgressApi
import app.cancellation.Retrofit

/** Dagger switching provider that creates the instance bound to [providerId]. */
internal class SwitchingProvider2(
    private val component: AppComponent2,
    private val readerModule: QuaneNexComponent,
    private val featureModule: FeatureModule,
    private val providerId: Int,
) : vg.d_2<Any> {
    /**
     * Returns Any, so the caller must cast the result to the class that matches the id this
     * provider was built with. The selected branch runs on every call, so each call runs the
     * top-level constructor again. Whether the dependencies inside are shared depends on the
     * providers being read, not on this method.
     */
    override fun get(): Any {
        // Copies the four constructor properties into locals with the same names. The branches
        // below read these locals, which hold the same references as the properties for the whole
        // call.
        val readerModule: QuaneNexComponent = readerModule
        val featureModule: FeatureModule = featureModule
        val component: AppComponent2 = component
        val providerId: Int = providerId
        // Each branch returns directly, so there is no fall-through. For example, a provider built
        // with id 9 returns a ChaptersViewModel, while one built with id 99 reaches the else
        // branch and throws AssertionError carrying 99.
        when (providerId) {
            // Id 0, the ebook preparation model. Arguments are positional, so the download
            // manager, the action handler and the download repository from
            // createDownloadRepository() must stay in constructor order.
            0 -> {
                // Fully qualified because id 21 builds a different QuaneNexViewModel from
                // app.quanenex. Both branches take their style storage from
                // readerModule.ebookStyleProvider.
                return app.ebook.prepare.QuaneNexViewModel(
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    readerModule.ebookStyleProvider.get() as EbookStyleStorage,
                    component.ioDispatcherProvider.get() as IoDispatcher,
                    component.synchBookmarkServiceProvider.get() as SynchBookmarkService,
                    AppComponent2.provideAudioApi(component),
                    component.createDownloadRepository(),
                )
            }

            // Id 1, the audio player settings model, built from the settings repository and the
            // bottom sheet helper only.
            1 -> {
                // Fully qualified to keep it apart from app.ui.bottomsheets.AudioPlayerViewModel,
                // built by id 44. That one takes the same settings repository plus the AudioPlayer
                // and BookListCallbacks.
                return app.audioplayer.inject.AudioPlayerViewModel(
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.audioPlayerBottomSheetHelperProvider.get() as AudioPlayerBottomSheetHelper,
                )
            }

            // Id 2 needs no dependencies, so the dialog model is built with its no-argument
            // constructor on each call.
            2 -> {
                return AlertDialogViewModel()
            }

            // Id 3. It combines the download source from AppComponent2.provideDownloadSource with
            // the TranslationProvider, the same pair id 37 also receives.
            3 -> {
                // Package-qualified because id 10 builds a different ContextMenuViewModel from
                // app.ixdarix with a much larger dependency set.
                return app.contextmenu.ContextMenuViewModel(
                    AppComponent2.provideDownloadSource(component),
                    component.translationProviderProvider.get() as TranslationProvider,
                )
            }

            // Id 4, 14 positional arguments. It mixes FeatureModule helpers (book details, state
            // holder), AppComponent2 helpers and provider lookups, and passes
            // featureModule.savedStateHandle last. The String argument comes from stringProvider;
            // any other String-typed value in that slot would still compile, so check its source
            // when editing.
            4 -> {
                // Package-qualified because id 48 builds app.library.BookDetailsViewModel, which
                // takes only a consumption action handler.
                return app.bookdetail.BookDetailsViewModel(
                    FeatureModule.provideBookDetails(featureModule),
                    AppComponent2.provideBookActionHandler(component),
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.castManagerProvider.get() as CastManager,
                    component.stringProvider.get() as String,
                    FeatureModule.provideStateHolder(featureModule),
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    component.profileReviewsRepositoryProvider.get() as ProfileReviewsRepository,
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.createEditionRepository(),
                    component.translationProviderProvider.get() as TranslationProvider,
                    component.discoveryRepositoryProvider.get() as DiscoveryRepository,
                    component.ebookConsumptionActionHandlerProvider.get() as EbookConsumptionActionHandler,
                    featureModule.savedStateHandle,
                )
            }

            // Id 5 uses provideProfileManagerCopy, as ids 14, 30, 32 and 37 do, whereas id 12
            // calls provideProfileManager. The book header content comes from
            // FeatureModule.provideBookHeader.
            5 -> {
                return BookHeaderViewModel(
                    FeatureModule.provideBookHeader(featureModule),
                    AppComponent2.provideBookActionHandler(component),
                    component.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.castManagerProvider.get() as CastManager,
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    FeatureModule.provideProfileManagerCopy(featureModule),
                    component.ebookConsumptionActionHandlerProvider.get() as EbookConsumptionActionHandler,
                )
            }

            // Id 6. Filter state is read from savedStateHandle and the market from MarketStorage.
            // The RefreshTrigger comes from the same provider that id 27 reads.
            6 -> {
                return BookFilterViewModel(
                    featureModule.savedStateHandle,
                    component.marketStorageProvider.get() as MarketStorage,
                    component.refreshTriggerProvider.get() as RefreshTrigger,
                )
            }

            // Id 7. The edition repository comes from the method createEditionRepository() rather
            // than a provider lookup, as in ids 4, 17, 18, 40 and 68.
            7 -> {
                return BookListViewModel2(
                    FeatureModule.provideBookListState(featureModule),
                    component.createEditionRepository(),
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                )
            }

            // Id 8 is built from savedStateHandle and AppComponent2.provideMarketApi. Id 62
            // (SeriesViewModel) takes the same two inputs, while id 13 builds CategoryViewModel2
            // with no arguments.
            8 -> {
                return CategoryViewModel(
                    featureModule.savedStateHandle,
                    AppComponent2.provideMarketApi(component),
                )
            }

            // Id 9 is the only branch that gets the user-books repository from
            // createUserBooksRepository(). Every other branch uses userBooksRepositoryProvider.
            9 -> {
                return ChaptersViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.createUserBooksRepository(),
                    component.seekControllerProvider.get() as SeekController,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 10, ten positional arguments. It is the only branch that reads
            // FeatureModule.providePlayerSettings, FeatureModule.provideMediaBrowser and
            // fullScreenPlayerLauncherProvider.
            10 -> {
                return app.ixdarix.ContextMenuViewModel(
                    FeatureModule.providePlayerSettings(featureModule),
                    featureModule.savedStateHandle,
                    AppComponent2.provideZendeskHelper(component),
                    component.featureTogglesProvider.get() as FeatureToggles,
                    AppComponent2.provideBookActionHandler(component),
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    FeatureModule.provideMediaBrowser(featureModule),
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    component.ebookConsumptionActionHandlerProvider.get() as EbookConsumptionActionHandler,
                    component.fullScreenPlayerLauncherProvider.get() as FullScreenPlayerLauncher,
                )
            }

            // Id 11 is built only from FeatureModule: the contributor state from
            // provideContributorState and the saved-state handle. Nothing comes from component.
            11 -> {
                return ContributorViewModel(
                    FeatureModule.provideContributorState(featureModule),
                    featureModule.savedStateHandle,
                )
            }

            // Id 12 is the only branch that reads customTabLauncherProvider and the only one that
            // calls provideProfileManager rather than its Copy variant.
            12 -> {
                return SignUpViewModel(
                    FeatureModule.provideProfileManager(featureModule),
                    component.customTabLauncherProvider.get() as CustomTabLauncher,
                    component.featureTogglesProvider.get() as FeatureToggles,
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                )
            }

            // Id 13 builds CategoryViewModel2 with no arguments, unlike CategoryViewModel at id 8.
            13 -> {
                return CategoryViewModel2()
            }

            // Id 14, the largest branch with 25 positional arguments. subscriptionPrefsProvider
            // and developerPrefsProvider are both cast to SessionPrefs, so swapping them still
            // compiles but hands each store to the other parameter. The DataBuilder is created on
            // every call around the AppSettings from featureModule.featureComponent, not from
            // component.
            14 -> {
                return DeveloperSettingsViewModel(
                    component.sharedPreferencesProvider.get() as SharedPreferences,
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                    component.deviceTokenUploaderProvider.get() as DeviceTokenUploader2,
                    component.cacheClearerProvider.get() as CacheClearer,
                    component.subscriptionPrefsProvider.get() as SessionPrefs,
                    component.developerPrefsProvider.get() as SessionPrefs,
                    component.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    component.playbackPrefsProvider.get() as PlaybackPrefs,
                    AppComponent2.provideLibraryApi(component),
                    component.marketStorageProvider.get() as MarketStorage,
                    component.createSubscriptionRepository(),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.bulkProgressApiProvider.get() as BulkProgressApi,
                    AppComponent2.provideStorageApi(component),
                    component.downloadConsumptionStoreProvider.get() as DownloadConsumptionStore,
                    component.appPreferencesProvider.get() as AppPreferences,
                    DataBuilder(featureModule.featureComponent.appSettingsProvider.get() as AppSettings),
                    AppComponent2.provideContentGenresApi(component),
                    component.featureTogglesProvider.get() as FeatureToggles,
                    component.createWrapperHolder(),
                    component.eventQueueProvider.get() as EventQueue,
                    FeatureModule.provideWorkRequestBuilder(featureModule),
                    FeatureModule.provideProfileManagerCopy(featureModule),
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.reviewPromptManagerProvider.get() as ReviewPromptManager,
                )
            }

            // Id 15 is built from the download manager and the network status monitor only.
            15 -> {
                return BriraTraViewModel(
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 16 takes the download manager and ItemListLoader. Id 18 receives the same two and
            // adds an edition repository and a dispatcher.
            16 -> {
                return DownloadViewModel(
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    component.itemListLoaderProvider.get() as ItemListLoader,
                )
            }

            // Id 17 is the only branch that uses AppComponent2.provideGenresApi and
            // downloadsNavigationProvider. Its last argument comes from createEditionRepository().
            17 -> {
                return DownloadEditionsViewModel(
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.bookServiceProvider.get() as BookService,
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    AppComponent2.provideGenresApi(component),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.downloadsNavigationProvider.get() as DownloadsNavigation,
                    component.createEditionRepository(),
                )
            }

            // Id 18. defaultDispatcherProvider is cast to IoDispatcher, the same type as
            // ioDispatcherProvider. The dispatcher is chosen by which provider is read, not by the
            // type.
            18 -> {
                return DownloadedBooksViewModel(
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    component.itemListLoaderProvider.get() as ItemListLoader,
                    component.createEditionRepository(),
                    component.defaultDispatcherProvider.get() as IoDispatcher,
                )
            }

            // Id 19 is the only branch using AppComponent2.provideRatingsApi and
            // ratingsStoreProvider.
            19 -> {
                return RatingsViewModel(
                    AppComponent2.provideRatingsApi(component),
                    component.ratingsStoreProvider.get() as RatingsStore,
                )
            }

            // Id 20 takes the market API, the open-player tracking helper (also passed to id 74)
            // and the network status monitor.
            20 -> {
                return DynamicContentViewModel(
                    AppComponent2.provideMarketApi(component),
                    AppComponent2.provideOpenPlayerTracking(component),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 21. Two handlers come from readerModule: getEbookDomainLogicHandlerCopy first and
            // getEbookDomainLogicHandler second. Both fill positional parameters, so their order
            // matters. The bookmark repository is wrapped in a new ProxyHandler with the number 24
            // on every call; id 30 uses ProxyHandler's one-argument form instead.
            21 -> {
                return app.quanenex.QuaneNexViewModel(
                    QuaneNexComponent.getEbookDomainLogicHandlerCopy(readerModule),
                    QuaneNexComponent.getEbookDomainLogicHandler(readerModule),
                    readerModule.ebookStyleProvider.get() as EbookStyleStorage,
                    FeatureModule.provideStateHolder(featureModule),
                    component.createBookRepository(),
                    ProxyHandler(component.synchBookmarkRepositoryProvider.get() as SynchBookmarkRepository, 24),
                    component.userBookmarkEventHandlerProvider.get() as UserBookmarkEventHandler,
                )
            }

            // Id 22 builds app.home2.network.NetworkStatusViewModel. Id 43 builds
            // network2.NetworkStatusViewModel from the same single monitor.
            22 -> {
                return app.home2.network.NetworkStatusViewModel(
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 23 combines book service, action handler, audio player and review prompt manager,
            // all from component providers.
            23 -> {
                return BrareToViewModel(
                    component.bookServiceProvider.get() as BookService,
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.reviewPromptManagerProvider.get() as ReviewPromptManager,
                )
            }

            // Id 24 takes the state holder from FeatureModule.provideStateHolder, as ids 4, 21, 26
            // and 32 also do.
            24 -> {
                return FollowViewModel(
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    FeatureModule.provideStateHolder(featureModule),
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 25 takes its dependencies from featureModule.featureComponent rather than
            // component. A new AuthDependencies bundles the auth manager and market storage.
            25 -> {
                // Read once so both lookups below use the same featureComponent reference.
                val featureComponent = featureModule.featureComponent
                return ForgotPasswordViewModel(
                    AuthDependencies(
                        featureComponent.authManagerProvider.get() as AuthManager,
                        featureComponent.marketStorageProvider.get() as MarketStorage,
                    ),
                )
            }

            // Id 26 builds app.player.PlayerViewModel, which is distinct from
            // app.player3.PlayerViewModel at id 46. Its nine arguments all come from component,
            // except the state holder from FeatureModule.
            26 -> {
                return app.player.PlayerViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.castManagerProvider.get() as CastManager,
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    component.bookServiceProvider.get() as BookService,
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.downloadStoreProvider.get() as DownloadStore,
                    component.getIsUserLoggedInUseCaseProvider.get() as GetIsUserLoggedInUseCase,
                    FeatureModule.provideStateHolder(featureModule),
                    component.reviewPromptManagerProvider.get() as ReviewPromptManager,
                )
            }

            // Id 27 receives app.search.SearchViewModel from searchViewModelProvider, so one view
            // model is injected into another. Ids 55, 56 and 59 read the same provider.
            27 -> {
                return MireTorViewModel(
                    component.featureTogglesProvider.get() as FeatureToggles,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.searchViewModelProvider.get() as app.search.SearchViewModel,
                    component.globalMireTorRepositoryProvider.get() as GlobalMireTorRepository,
                    component.refreshTriggerProvider.get() as RefreshTrigger,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 28 is built from the review prompt manager alone.
            28 -> {
                return ReviewPromptViewModel(
                    component.reviewPromptManagerProvider.get() as ReviewPromptManager,
                )
            }

            // Id 29 takes the String from stringProvider, as id 4 does, and the market API from
            // AppComponent2.
            29 -> {
                return HomeViewModel(
                    component.syncWorkSchedulerProvider.get() as SyncWorkScheduler,
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.stringProvider.get() as String,
                    AppComponent2.provideMarketApi(component),
                )
            }

            // Id 30. Most arguments come from component, but the ProxyHandler, the second
            // DataBuilder and the nested AppUpdateChecker are built from featureComponent. Two
            // builders are passed, createDataBuilder() and a new DataBuilder, and
            // createAppVersionProvider() is called on both component and featureComponent.
            // PlayServicesChecker appears twice: inside AppUpdateChecker from featureComponent and
            // directly from component.
            30 -> {
                // Shared by the ProxyHandler, the DataBuilder and the four AppUpdateChecker
                // arguments below.
                val featureComponent = featureModule.featureComponent
                ProxyHandler.Companion
                return MainViewModel(
                    component.syncWorkSchedulerProvider.get() as SyncWorkScheduler,
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.cacheClearerProvider.get() as CacheClearer,
                    component.discoveryRepositoryProvider.get() as DiscoveryRepository,
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.createDataBuilder(),
                    component.authManagerProvider.get() as AuthManager,
                    ProxyHandler(featureComponent.eventDispatcherProvider.get() as EventDispatcher),
                    DataBuilder(featureComponent.appSettingsProvider.get() as AppSettings),
                    component.createAppVersionProvider(),
                    AppUpdateChecker(
                        featureComponent.updateManagerProvider.get() as UpdateManager,
                        featureComponent.createAppVersionProvider(),
                        featureComponent.playServicesCheckerProvider.get() as PlayServicesChecker,
                        featureComponent.ioDispatcherProvider.get() as IoDispatcher,
                    ),
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                    FeatureModule.provideProfileManagerCopy(featureModule),
                )
            }

            // Id 31 reads subscriptionPrefsProvider cast to SessionPrefs, as id 14 does. Its
            // subscription repository comes from createSubscriptionRepository().
            31 -> {
                return InactiveSubscriptionViewModel(
                    component.createSubscriptionRepository(),
                    component.userUpdaterProvider.get() as UserUpdater,
                    component.subscriptionPrefsProvider.get() as SessionPrefs,
                    component.marketStorageProvider.get() as MarketStorage,
                )
            }

            // Id 32 is built from the market API, the profile manager Copy variant and the
            // FeatureModule state holder.
            32 -> {
                return InspirationViewModel(
                    AppComponent2.provideMarketApi(component),
                    FeatureModule.provideProfileManagerCopy(featureModule),
                    FeatureModule.provideStateHolder(featureModule),
                )
            }

            // Id 33 gets both the subscription and profile repositories from create* methods, and
            // the rest from component providers.
            33 -> {
                return SubscriptionViewModel(
                    component.marketStorageProvider.get() as MarketStorage,
                    component.createSubscriptionRepository(),
                    component.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    component.userUpdaterProvider.get() as UserUpdater,
                    component.createProfileRepository(),
                )
            }

            // Id 34 builds a LoginLinkApi through the Retrofit from component and wraps it with
            // the number 26 in a WrapperHolder. Id 74 uses WrapperHolder the same way with another
            // API.
            34 -> {
                // Package-qualified because id 35 builds app.login2.LoginViewModel with a
                // different argument list.
                return login.LoginViewModel(
                    WrapperHolder(
                        (component.retrofitProvider.get() as Retrofit)
                            .create(LoginLinkApi::class.java),
                        26,
                    ),
                )
            }

            35 -> {
                // Read once so the four assignments in the apply block share one featureComponent.
                val featureComponent = featureModule.featureComponent
                // The first argument is a fresh BookRatingHolder filled in through property
                // assignments rather than constructor arguments.
                return app.login2.LoginViewModel(
                    BookRatingHolder().apply {
                        // apply runs before its result is passed on, so LoginViewModel receives
                        // the holder with all four properties already set. A property left out
                        // here stays at whatever BookRatingHolder initialises it to.
                        authManager = featureComponent.authManagerProvider.get() as AuthManager
                        cacheClearer = featureComponent.cacheClearerProvider.get() as CacheClearer
                        syncWorkScheduler = featureComponent.syncWorkSchedulerProvider.get() as SyncWorkScheduler
                        networkStatusMonitor = featureComponent.networkStatusMonitorProvider.get() as NetworkStatusMonitor
                    },
                    component.featureTogglesProvider.get() as FeatureToggles,
                    component.playServicesCheckerProvider.get() as PlayServicesChecker,
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                )
            }

            // Id 36 takes only the audio player and its settings repository.
            36 -> {
                return MiniPlayerViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                )
            }

            // Id 37 uses AppComponent2.provideUserBooksSync, which ids 42 and 66 also receive,
            // together with the sync scheduler and download source.
            37 -> {
                return BooksViewModel(
                    AppComponent2.provideUserBooksSync(component),
                    component.syncWorkSchedulerProvider.get() as SyncWorkScheduler,
                    AppComponent2.provideDownloadSource(component),
                    component.translationProviderProvider.get() as TranslationProvider,
                    FeatureModule.provideProfileManagerCopy(featureModule),
                )
            }

            // Id 38 gets the subscription repository from createSubscriptionRepository() and the
            // storage API from AppComponent2.provideStorageApi, as id 14 does.
            38 -> {
                return BelvoVelViewModel(
                    component.createSubscriptionRepository(),
                    component.marketStorageProvider.get() as MarketStorage,
                    AppComponent2.provideStorageApi(component),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 39 passes ioDispatcherProvider third and defaultDispatcherProvider fourth. Both
            // are typed IoDispatcher, so swapping them compiles silently.
            39 -> {
                return MyHistoryViewModel(
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.bookServiceProvider.get() as BookService,
                    component.ioDispatcherProvider.get() as IoDispatcher,
                    component.defaultDispatcherProvider.get() as IoDispatcher,
                )
            }

            // Id 40, eight arguments. createInboxRepository() is also used by id 41, and
            // createProfileRepository() by ids 33, 49, 57 and 73.
            40 -> {
                return MyHomeViewModel(
                    component.authManagerProvider.get() as AuthManager,
                    component.createProfileRepository(),
                    component.createInboxRepository(),
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    component.featureTogglesProvider.get() as FeatureToggles,
                    component.createEditionRepository(),
                )
            }

            // Id 41 combines the inbox repository with the network status monitor.
            41 -> {
                return InboxViewModel(
                    component.createInboxRepository(),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 42 is built from the same three arguments, in the same order, as
            // StartedBookListViewModel at id 66.
            42 -> {
                return NotStartedBookListViewModel(
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    AppComponent2.provideUserBooksSync(component),
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Package-qualified; same single argument as app.home2.network.NetworkStatusViewModel
            // at id 22.
            43 -> {
                return network2.NetworkStatusViewModel(
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 44 is the bottom sheet player model, distinct from
            // app.audioplayer.inject.AudioPlayerViewModel at id 1.
            44 -> {
                return app.ui.bottomsheets.AudioPlayerViewModel(
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 45 takes the audio player and BookListCallbacks only.
            45 -> {
                return AutoStopViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 46. Besides the component dependencies passed directly, it builds a new FollowDao
            // from featureComponent's audio player and callbacks. Id 65 builds a FollowDao the
            // same way.
            46 -> {
                val featureComponent = featureModule.featureComponent
                return app.player3.PlayerViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.seekControllerProvider.get() as SeekController,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                    component.audioRouteMonitorProvider.get() as AudioRouteMonitor,
                    FollowDao(
                        featureComponent.audioPlayerProvider.get() as AudioPlayer,
                        featureComponent.bookListCallbacksProvider.get() as BookListCallbacks,
                    ),
                    component.audioPlayerBottomSheetHelperProvider.get() as AudioPlayerBottomSheetHelper,
                    component.userBookmarkEventHandlerProvider.get() as UserBookmarkEventHandler,
                )
            }

            // Id 47 is built from BookListCallbacks alone.
            47 -> {
                return PlayerHeaderViewModel(
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 48 takes only the consumption action handler from
            // AppComponent2.provideAppBookConsumptionActionHandler.
            48 -> {
                return app.library.BookDetailsViewModel(
                    AppComponent2.provideAppBookConsumptionActionHandler(component),
                )
            }

            // Id 49 is the only branch that gets both createProfileRepository() and
            // createUserBookmarkRepository(); id 71 also uses the bookmark repository.
            49 -> {
                return ProfileViewModel(
                    component.createProfileRepository(),
                    component.userUpdaterProvider.get() as UserUpdater,
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.authManagerProvider.get() as AuthManager,
                    component.marketStorageProvider.get() as MarketStorage,
                    component.createUserBookmarkRepository(),
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                )
            }

            // Id 50. A new SettingsSyncScheduler is built inline from featureComponent's
            // WorkManager and the number 0. The link API comes from AppComponent2.provideLinkApi.
            50 -> {
                return PushNotificationSettingsViewModel(
                    component.networkStatusMonitorProvider.get() as NetworkStatusMonitor,
                    SettingsSyncScheduler(
                        featureModule.featureComponent.workManagerProvider.get() as WorkManager,
                        0,
                    ),
                    AppComponent2.provideLinkApi(component),
                    component.featureTogglesProvider.get() as FeatureToggles,
                )
            }

            // Id 51 reads ratingPrefsProvider cast to SessionPrefs, one of four SessionPrefs-typed
            // providers in this file, with sessionPrefs, subscriptionPrefs and developerPrefs.
            51 -> {
                return RateAndReviewViewModel(
                    component.bookServiceProvider.get() as BookService,
                    component.ratingPrefsProvider.get() as SessionPrefs,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.reviewPromptManagerProvider.get() as ReviewPromptManager,
                    featureModule.savedStateHandle,
                )
            }

            // Id 52 assembles BraleVelDataSources step by step from featureComponent values, then
            // pairs it with the user-books repository from component.
            52 -> {
                val featureComponent = featureModule.featureComponent
                // All four values below come from featureComponent, not component.
                val marketStorage = featureComponent.marketStorageProvider.get() as MarketStorage
                val contextHolder = featureComponent.contextHolderProvider.get() as ContextHolder
                val workManager = featureComponent.workManagerProvider.get() as WorkManager
                val moshi = featureComponent.moshiProvider.get() as Moshi
                // reportSource is filled field by field. first and second are assigned before
                // third, which wraps reportSource itself in a DeferredValue. The object therefore
                // refers back to itself before it is handed to BraleVelDataSources.
                val reportSource = DispatchingLambda()
                reportSource.first = workManager
                reportSource.second = moshi
                reportSource.third = td.d_2.M(DeferredValue(reportSource, 0))
                // BraleVelDataSources bundles market storage, context holder and the reportSource
                // built above, in that order.
                return BraleVelViewModel(
                    BraleVelDataSources(marketStorage, contextHolder, reportSource),
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                )
            }

            // Id 53 takes the profile reviews repository and market storage.
            53 -> {
                return ReviewReportViewModel(
                    component.profileReviewsRepositoryProvider.get() as ProfileReviewsRepository,
                    component.marketStorageProvider.get() as MarketStorage,
                )
            }

            // Id 54 pairs the reviews repository with the TranslationProvider and the saved-state
            // handle.
            54 -> {
                return ReviewsViewModel(
                    component.profileReviewsRepositoryProvider.get() as ProfileReviewsRepository,
                    component.translationProviderProvider.get() as TranslationProvider,
                    featureModule.savedStateHandle,
                )
            }

            // Id 55 gets the shared app.search.SearchViewModel, the saved-state handle and market
            // storage.
            55 -> {
                return SearchFilterViewModel(
                    component.searchViewModelProvider.get() as app.search.SearchViewModel,
                    featureModule.savedStateHandle,
                    component.marketStorageProvider.get() as MarketStorage,
                )
            }

            // Id 56 takes only the shared app.search.SearchViewModel.
            56 -> {
                return AuthorsViewModel(
                    component.searchViewModelProvider.get() as app.search.SearchViewModel,
                )
            }

            // Id 57 gets a new EventTimeout built with TimeUnit.MINUTES on each call, plus
            // settings store and profile repository.
            57 -> {
                return SearchSampleViewModel(
                    EventTimeout(TimeUnit.MINUTES),
                    component.settingsStoreProvider.get() as SettingsStore,
                    component.createProfileRepository(),
                )
            }

            // Id 58 builds the search source itself from featureComponent pieces rather than
            // receiving a prepared one.
            58 -> {
                val featureComponent = featureModule.featureComponent
                // The Retrofit here is the app.cancellation type imported above, taken from
                // featureComponent.
                val retrofit = featureComponent.retrofitProvider.get() as Retrofit
                val discoveryLinkProvider = featureComponent.discoveryLinkProvider.get() as DiscoveryRepository
                // A DiscoveryApi is created on every call.
                val discoveryApi = retrofit.create(DiscoveryApi::class.java)
                // The API and discovery link provider are passed with the number 6 to F1_2; the
                // result becomes the first field of searchSource.
                val discoveryCall = F1_2(6, discoveryApi, discoveryLinkProvider)
                val marketRepository = AppComponent2.provideMarketRepository(featureComponent)
                val contentChecker = featureComponent.eroticContentCheckerProvider.get() as EroticContentChecker
                // Same field-by-field DispatchingLambda pattern as id 52, but all three fields are
                // plain values with no self-reference.
                val searchSource = DispatchingLambda()
                searchSource.first = discoveryCall
                searchSource.second = marketRepository
                searchSource.third = contentChecker
                // Id 58's view model. A new CrashReportTask is built from featureComponent's crash
                // reporter and user data source; id 59 builds one the same way.
                return app.search2.SearchViewModel(
                    searchSource,
                    component.userUpdaterProvider.get() as UserUpdater,
                    CrashReportTask(
                        featureComponent.crashReporterProvider.get() as CrashReporter,
                        featureComponent.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    ),
                )
            }

            // Id 59 reads discoveryLinkProvider from component, while id 58 reads it from
            // featureComponent.
            59 -> {
                val featureComponent = featureModule.featureComponent
                return app.markers.SearchViewModel(
                    component.userUpdaterProvider.get() as UserUpdater,
                    component.discoveryLinkProvider.get() as DiscoveryRepository,
                    component.settingsStoreProvider.get() as SettingsStore,
                    CrashReportTask(
                        featureComponent.crashReporterProvider.get() as CrashReporter,
                        featureComponent.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    ),
                    component.searchViewModelProvider.get() as app.search.SearchViewModel,
                )
            }

            // Id 60 has no dependencies and uses the no-argument constructor.
            60 -> {
                return PromoViewModel()
            }

            // Id 61 takes the player settings repository, the audio player and BookListCallbacks.
            61 -> {
                SkipTimeSettingsViewModel.Companion
                return SkipTimeSettingsViewModel(
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 62 takes the same two inputs as CategoryViewModel at id 8.
            62 -> {
                return SeriesViewModel(
                    featureModule.savedStateHandle,
                    AppComponent2.provideMarketApi(component),
                )
            }

            // Id 63 uses FeatureModule.provideWorkRequestBuilder, as id 14 does.
            63 -> {
                return MarketViewModel(
                    component.marketStorageProvider.get() as MarketStorage,
                    component.syncWorkSchedulerProvider.get() as SyncWorkScheduler,
                    FeatureModule.provideWorkRequestBuilder(featureModule),
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                )
            }

            // Id 64 returns a TimeProvider, not a view model. It wraps a ServerTimeService created
            // through component's Retrofit in a NetworkSyncer with the number 22.
            64 -> {
                return TimeProvider(
                    NetworkSyncer(
                        (component.retrofitProvider.get() as Retrofit)
                            .create(ServerTimeService::class.java),
                        22,
                    ),
                )
            }

            // Id 65. SleepTimerController and its nested FollowDao are built inline from
            // featureComponent, while the outer arguments come from component.
            65 -> {
                val featureComponent = featureModule.featureComponent
                return SleepTimerViewModel(
                    component.audioPlayerProvider.get() as AudioPlayer,
                    component.sleepTimerRepositoryProvider.get() as SleepTimerRepository,
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    SleepTimerController(
                        featureComponent.audioPlayerProvider.get() as AudioPlayer,
                        featureComponent.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                        FollowDao(
                            featureComponent.audioPlayerProvider.get() as AudioPlayer,
                            featureComponent.bookListCallbacksProvider.get() as BookListCallbacks,
                        ),
                    ),
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 66 mirrors id 42 argument for argument.
            66 -> {
                return StartedBookListViewModel(
                    component.bookActionHandlerProvider.get() as BookActionHandler,
                    AppComponent2.provideUserBooksSync(component),
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 67 is built from the download manager alone.
            67 -> {
                return DownloadStatusViewModel(
                    component.downloadManagerProvider.get() as DownloadManagerImpl,
                )
            }

            // Id 68, seven arguments, is the only branch that reads takedownStorageProvider.
            68 -> {
                return TakedownSyncViewModel(
                    component.syncWorkSchedulerProvider.get() as SyncWorkScheduler,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.bookServiceProvider.get() as BookService,
                    component.userLocalDataSourceProvider.get() as UserLocalDataSource,
                    component.takedownStorageProvider.get() as TakedownStorage,
                    component.createEditionRepository(),
                    component.sessionPrefsProvider.get() as SessionPrefs,
                )
            }

            // Id 69 returns DestroyAnnotationAction. It shares
            // FeatureModule.provideCastBookController with id 70.
            69 -> {
                return DestroyAnnotationAction(
                    FeatureModule.provideCastBookController(featureModule),
                    AppComponent2.provideBookActionHandler(component),
                )
            }

            // Id 70 takes only the cast book controller.
            70 -> {
                return DalroRelViewModel(
                    FeatureModule.provideCastBookController(featureModule),
                )
            }

            // Id 71 uses the saved-state handle, the bookmark repository from
            // createUserBookmarkRepository() and the logged-in use case, which id 26 also reads.
            71 -> {
                return BookmarksViewModel(
                    featureModule.savedStateHandle,
                    component.createUserBookmarkRepository(),
                    component.userBookmarkEventHandlerProvider.get() as UserBookmarkEventHandler,
                    component.audioPlayerSettingsRepositoryProvider.get() as AudioPlayerSettingsRepository,
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                    component.getIsUserLoggedInUseCaseProvider.get() as GetIsUserLoggedInUseCase,
                )
            }

            // Id 72 mixes the user-books repository, session prefs, saved-state handle and
            // TranslationProvider.
            72 -> {
                return UserBookViewModel(
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    featureModule.savedStateHandle,
                    component.translationProviderProvider.get() as TranslationProvider,
                )
            }

            // Id 73 gets the profile repository from createProfileRepository() and both
            // review-related repositories from component.
            73 -> {
                return ReviewViewModel(
                    component.createProfileRepository(),
                    component.sessionPrefsProvider.get() as SessionPrefs,
                    component.userBooksRepositoryProvider.get() as UserBooksRepository,
                    component.profileReviewsRepositoryProvider.get() as ProfileReviewsRepository,
                )
            }

            // Id 74. A MultiPurposeDispatcher is built from the number 6, a WrapperHolder around a
            // DynamicContentStatisticsApi, and featureComponent.createGenresApi().
            74 -> {
                val featureComponent = featureModule.featureComponent
                return DynamicBannerViewModel(
                    MultiPurposeDispatcher(
                        6,
                        WrapperHolder(
                            (featureComponent.retrofitProvider.get() as Retrofit)
                                .create(DynamicContentStatisticsApi::class.java),
                            17,
                        ),
                        featureComponent.createGenresApi(),
                    ),
                    AppComponent2.provideOpenPlayerTracking(component),
                    component.bookListCallbacksProvider.get() as BookListCallbacks,
                )
            }

            // Id 75 is the highest id handled and the only branch reading featureFlagsProvider. A
            // new id needs its own branch above the else, which otherwise throws for it.
            75 -> {
                return RemoteConfigViewModel(
                    component.debugSettingsStorageProvider.get() as DebugSettingsStorage,
                    component.featureFlagsProvider.get() as FeatureFlags,
                )
            }

            else -> throw AssertionError(providerId)
        }
    }
}
