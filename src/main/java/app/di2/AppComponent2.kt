/*
 * Assembles a large graph of app services, from book, download and login repositories to API
 * wrappers and navigators, out of numbered provider fields and concrete constructors. Each
 * provider field is created once during construction from a reference to this component plus an
 * integer id. Later build methods call get() on those fields and cast the results. Companion
 * functions, callable from Java as statics, take the component as an argument and combine provider
 * outputs with the instance create methods. Every create or provide call constructs a new
 * top-level object, so those objects are never shared between callers. All of this works only
 * after construction finishes, because the build methods read the provider fields.
 */
package app.di2

import android.content.Context
import api.ClientVersionApi
import api.dynamiccontent.DynamicContentApi
import app.analytics.BookListCallbacks
import app.api.category.CategoryApi
import app.api.holder.ApiHolder
import app.api.mapping.DownloadInfoApi
import api.owned.editions.OwnedEditionsApi
import app.api2.LoginApi
import app.api3.BookApi
import audio.route.AudioPlayerBottomSheetHelper
import audio.route.AudioRouteMonitor
import app.audiobook.ReaderSyncService
import app.audiobook2.BookDownloadOrchestrator
import app.audiobook2.EbookConsumptionActionHandler
import app.audioplayer.AudioPlayer
import app.auth3.AuthDependencies
import app.badge.NetworkRequest2
import app.book.repository.AuthRepository
import app.book.repository.BookRepository
import app.book.repository.BookService
import app.book.repository.ChapterRepository
import app.book.repository.CurrentProfileUpdater
import app.book.repository.InboxUnreadSync
import app.book.repository.LicenseRepository
import app.book.repository.UserBadgeRepository
import app.book.repository.UserBooksRepository
import app.ixdarix.ContextMenuNavigator
import app.talrivo.CustomTabLauncher
import app.booklist.data.BookListApi
import app.booklist.data.BookListRemoteDataSource
import booklist.BookListViewModel
import app.booklist3.BookListFetcher
import app.bookmarks.UserBookmarkRepository
import app.bookmarks3.BookmarksApi
import app.books.sorting.DownloadConsumptionStore
import app.books.sorting.MarketStorage
import app.cast2.CastBookController
import app.cast2.FollowDao
import app.collections.DownloadedEditionService
import app.consumption.CurrentConsumptionApi
import app.consumption.NetworkSyncer
import content.prefs.EroticContentChecker
import app.coroutine2.CoroutineHolder
import app.coroutines.bridge.ChaptersLocalDataSource
import app.coroutines2.BookProgressRepository
import app.data.DataBuilder
import app.debug.DebugSettingsHolder
import app.debug.storage.DebugSettingsStorage
import app.deltasync.DeltaSyncTokensLocalDataSource
import app.di.holder.DependencyHolder
import app.discovery.DiscoveryRepository
import app.dispatch2.ProxyHandler
import app.dispatch3.AuthRemoteDataSource
import app.dispatch3.MultiPurposeDispatcher
import app.dispatch3.OwnedEditionsSync
import app.download.DownloadManagerImpl
import app.cynelia.DummyMediaDrm
import app.files.FileTypeConverter
import app.filters.BookListFilterBuilder
import app.flow2.ChapterFetcher
import app.fonts.FontLoader
import app.inbox2.InboxApi
import app.logging2.NewRelicBatchManager
import app.login.GetIsUserLoggedInUseCase
import app.magiclink.telemetry.MagicLinkApi
import app.magiclink.telemetry.PerformanceTraceAdapter
import app.mappers.OpenIdProvidersApi
import app.market.MarketSource
import app.media.file.SharedHelpers
import dismiss.LoginActivityCloser
import app.navigation.BookNavigator
import app.network2.NetworkStatusMonitor
import app.ownership.OwnershipRepository
import audioplayer.fullscreen.FullScreenPlayerLauncher
import app.playservices.PlayServicesChecker
import app.profile2.ProfileStatusChecker
import app.progress.ProgressApi
import app.progressreporting.ProgressReporter
import app.promo.PromoApi
import app.providers.ProviderFactory
import app.push.settings.PushNotificationSettingsApi
import app.recommendation.RecommendationApi
import app.review.ReviewBrushHolder
import app.runtime.ClientVersionGate
import app.sanitizer.BookSanitizer
import app.series.SeriesApi
import app.session.SessionPrefs
import app.settings.SettingsHolder
import app.settings.sync.SettingsSyncScheduler
import app.support.SupportHelper
import app.sync.SyncWorkScheduler
import app.tasks.UserApi
import app.util2.AppUtils
import app.webview.resource.ResourceRequestHandler
import app.work.WorkManagerScheduler
import app.workapi.WorkApi
import com.jalvolin.api.reviews.ReviewsDataSource
import com.jalvolin.storage.books.MemoryStorageBookLocalDataSource
import com.squareup.moshi.Moshi
import devices.DeviceSessionApi
import discovery.api.DiscoveryApi
import download.BookActionHandler
import kotlinx.coroutines.CoroutineDispatcher
import media.browser.WrapperHolder
import notifications.api.PushDeviceTokenApi
import persistence.BookStorage
import persistence.ClientVersionStore
import persistence.DownloadLocalDataSource
import persistence.InboxLocalDataSource
import persistence.LogLocalDataSource
import persistence.UserBookmarksLocalDataSource
import app.cancellation.Retrofit
import reviews.network.ReviewsApi

/**
 * Takes a long positional list of public read-only properties, several with the same type. Because
 * the parameters are positional, swapping two values of one type still compiles and quietly
 * changes which instance lands in which property. The class extends AppComponent, whose
 * constructor runs before any field initializer below.
 */
class AppComponent2(
    val apiModule: SharedHelpers,
    val authModule: ReviewBrushHolder,
    val fontLoader: FontLoader,
    val dummyMediaDrm1: DummyMediaDrm,
    val debugSettings1: DebugSettingsHolder,
    val sharedHelpers1: SharedHelpers,
    val reviewBrush1: ReviewBrushHolder,
    val progressModule: AppUtils,
    val debugSettings2: DebugSettingsHolder,
    val debugSettings3: DebugSettingsHolder,
    val consumptionModule: DummyMediaDrm,
    val dummyMediaDrm2: DummyMediaDrm,
    val appUtils1: AppUtils,
    val sharedHelpers2: SharedHelpers,
    val clientVersionModule: ReviewBrushHolder,
    val sharedHelpers3: SharedHelpers,
    val dummyMediaDrm3: DummyMediaDrm,
    val fileTypeConverter1: FileTypeConverter,
    val loginModule: SharedHelpers,
    val sharedHelpers4: SharedHelpers,
    val dummyMediaDrm4: DummyMediaDrm,
    val sharedHelpers5: SharedHelpers,
    val reviewBrush2: ReviewBrushHolder,
    val dummyMediaDrm5: DummyMediaDrm,
    val menuModule: SharedHelpers,
    val coroutineHolder: CoroutineHolder,
    val bookListModule: DebugSettingsHolder,
    val appUtils2: AppUtils,
    val marketModule: FileTypeConverter,
    val fileTypeConverter2: FileTypeConverter,
    val reviewBrush3: ReviewBrushHolder,
    val fileTypeConverter3: FileTypeConverter,
    val reviewBrush4: ReviewBrushHolder,
    val bookmarkModule: DummyMediaDrm,
    val appUtils3: AppUtils,
    val userBooksModule: SharedHelpers,
    val debugSettings4: DebugSettingsHolder,
    val reviewBrush5: ReviewBrushHolder
) : AppComponent() {
    // Holds the same reference as this, captured during construction before the provider fields
    // that follow are assigned.
    val self = this

    // Each provider resolves its binding through the id handed to it.
    val contextProvider = ProviderFactory.createProvider(this, 6)
    // Declaration order is not id order: contextProvider takes id 6 and is declared before this id
    // 5. Initializers run top to bottom, so each provider field is set only after every field
    // above it.
    val provider5 = ProviderFactory.createProvider(this, 5)
    val sharedStorageProvider = ProviderFactory.createProvider(this, 4)
    val provider3 = ProviderFactory.createProvider(this, 3)
    val provider8 = ProviderFactory.createProvider(this, 8)
    val provider10 = ProviderFactory.createProvider(this, 10)
    val provider9 = ProviderFactory.createProvider(this, 9)
    val marketStorageProvider = ProviderFactory.createProvider(this, 12)
    val provider11 = ProviderFactory.createProvider(this, 11)
    val provider13 = ProviderFactory.createProvider(this, 13)
    val provider14 = ProviderFactory.createProvider(this, 14)
    val provider15 = ProviderFactory.createProvider(this, 15)
    // The build methods read this provider as a Moshi instance; provideBookshelfApi and
    // createEditionRepository pass it on alongside an API object.
    val moshiProvider = ProviderFactory.createProvider(this, 17)
    val debugSettingsStorageProvider = ProviderFactory.createProvider(this, 19)
    val provider18 = ProviderFactory.createProvider(this, 18)
    val provider16 = ProviderFactory.createProvider(this, 16)
    val provider23 = ProviderFactory.createProvider(this, 23)
    // Read only by provideBookshelfApi. It is a separate provider (id 22) from retrofitProvider
    // (id 47), which every other create call in this class uses.
    val loginRetrofitProvider = ProviderFactory.createProvider(this, 22)
    val authRepositoryProvider = ProviderFactory.createProvider(this, 21)
    val provider20 = ProviderFactory.createProvider(this, 20)
    val provider7 = ProviderFactory.createProvider(this, 7)
    val provider24 = ProviderFactory.createProvider(this, 24)
    val provider2 = ProviderFactory.createProvider(this, 2)
    val workManagerProvider = ProviderFactory.createProvider(this, 26)
    val logLocalDataSourceProvider = ProviderFactory.createProvider(this, 27)
    // Cast to a kotlinx CoroutineDispatcher and handed to BookListViewModel and to the batch
    // manager in createPlaybackService.
    val ioDispatcherProvider = ProviderFactory.createProvider(this, 28)
    val provider25 = ProviderFactory.createProvider(this, 25)
    val provider32 = ProviderFactory.createProvider(this, 32)
    val provider31 = ProviderFactory.createProvider(this, 31)
    val provider33 = ProviderFactory.createProvider(this, 33)
    val provider34 = ProviderFactory.createProvider(this, 34)
    val provider35 = ProviderFactory.createProvider(this, 35)
    val provider36 = ProviderFactory.createProvider(this, 36)
    val provider37 = ProviderFactory.createProvider(this, 37)
    val provider38 = ProviderFactory.createProvider(this, 38)
    val provider39 = ProviderFactory.createProvider(this, 39)
    val loginStorageProvider = ProviderFactory.createProvider(this, 41)
    val provider42 = ProviderFactory.createProvider(this, 42)
    val provider43 = ProviderFactory.createProvider(this, 43)
    val syncWorkSchedulerProvider = ProviderFactory.createProvider(this, 40)
    val provider44 = ProviderFactory.createProvider(this, 44)
    // The main source for API objects. Most build methods call get() on it again each time, and
    // provideMarketApi calls it three times within one call.
    val retrofitProvider = ProviderFactory.createProvider(this, 47)
    val provider50 = ProviderFactory.createProvider(this, 50)
    val downloadLocalDataSourceProvider = ProviderFactory.createProvider(this, 49)
    val ownedEditionsLocalDataSourceProvider = ProviderFactory.createProvider(this, 51)
    val deltaSyncTokensLocalDataSourceProvider = ProviderFactory.createProvider(this, 52)
    val bookSanitizerProvider = ProviderFactory.createProvider(this, 48)
    val provider56 = ProviderFactory.createProvider(this, 56)
    val provider55 = ProviderFactory.createProvider(this, 55)
    val provider54 = ProviderFactory.createProvider(this, 54)
    val discoveryRepositoryProvider = ProviderFactory.createProvider(this, 53)
    val provider58 = ProviderFactory.createProvider(this, 58)
    val bookStorageProvider = ProviderFactory.createProvider(this, 57)
    val memoryStorageBookLocalDataSourceProvider = ProviderFactory.createProvider(this, 59)
    // Read as BookService in provideAudioApi. This is not the BookRepository that
    // createBookRepository assembles from storage, memory source and sanitizer.
    val bookRepositoryProvider = ProviderFactory.createProvider(this, 46)
    val provider45 = ProviderFactory.createProvider(this, 45)
    val provider63 = ProviderFactory.createProvider(this, 63)
    val provider62 = ProviderFactory.createProvider(this, 62)
    val provider65 = ProviderFactory.createProvider(this, 65)
    val bookLicenseRepositoryProvider = ProviderFactory.createProvider(this, 64)
    val contextMenuProvider = ProviderFactory.createProvider(this, 68)
    val provider70 = ProviderFactory.createProvider(this, 70)
    val provider71 = ProviderFactory.createProvider(this, 71)
    val trackerProvider = ProviderFactory.createProvider(this, 69)
    val provider67 = ProviderFactory.createProvider(this, 67)
    val provider66 = ProviderFactory.createProvider(this, 66)
    val provider73 = ProviderFactory.createProvider(this, 73)
    val provider72 = ProviderFactory.createProvider(this, 72)
    val provider74 = ProviderFactory.createProvider(this, 74)
    val downloadConsumptionStorageProvider = ProviderFactory.createProvider(this, 75)
    val provider77 = ProviderFactory.createProvider(this, 77)
    val networkChangeDetectorProvider = ProviderFactory.createProvider(this, 76)
    val chapterFetcherProvider = ProviderFactory.createProvider(this, 78)
    val chaptersLocalDataSourceProvider = ProviderFactory.createProvider(this, 79)
    // Cast to DownloadManagerImpl in four places: createLoginRepository, createDownloadScheduler
    // (wrapped in a WrapperHolder), provideDownloadSource and, through createLoginRepository,
    // every ClientVersionGate.
    val downloadManagerProvider = ProviderFactory.createProvider(this, 61)
    val downloadedEditionServiceProvider = ProviderFactory.createProvider(this, 60)
    val provider30 = ProviderFactory.createProvider(this, 30)
    // Read as UserBooksRepository by provideMarketApi, provideUserBooksSync, provideDownloadSource
    // and createLinkProvider.
    val userBooksRepositoryProvider = ProviderFactory.createProvider(this, 29)
    val provider1 = ProviderFactory.createProvider(this, 1)
    val provider81 = ProviderFactory.createProvider(this, 81)
    val bookProgressRepositoryProvider = ProviderFactory.createProvider(this, 80)
    val provider84 = ProviderFactory.createProvider(this, 84)
    val provider83 = ProviderFactory.createProvider(this, 83)
    val provider85 = ProviderFactory.createProvider(this, 85)
    val provider82 = ProviderFactory.createProvider(this, 82)
    val provider87 = ProviderFactory.createProvider(this, 87)
    val userBookmarksLocalDataSourceProvider = ProviderFactory.createProvider(this, 86)
    val provider89 = ProviderFactory.createProvider(this, 89)
    val provider88 = ProviderFactory.createProvider(this, 88)
    val provider92 = ProviderFactory.createProvider(this, 92)
    val provider91 = ProviderFactory.createProvider(this, 91)
    val provider90 = ProviderFactory.createProvider(this, 90)
    val inboxLocalDataSourceProvider = ProviderFactory.createProvider(this, 93)
    val provider95 = ProviderFactory.createProvider(this, 95)
    val badgeRepositoryProvider = ProviderFactory.createProvider(this, 94)
    // From this field on, providers are built differently. A SwitchingProvider carrying this
    // component and the id is passed into vg.f_2.b or vg.a_2.b instead of going through
    // ProviderFactory.createProvider.
    val provider0 = vg.f_2.b(SwitchingProvider(this, 0))
    val provider96 = vg.f_2.b(SwitchingProvider(this, 96))
    val provider97 = vg.f_2.b(SwitchingProvider(this, 97))
    // Ids 100 and 102 go back to ProviderFactory.createProvider, even though they sit among the
    // wrapped SwitchingProvider fields.
    val provider100 = ProviderFactory.createProvider(this, 100)
    val provider102 = ProviderFactory.createProvider(this, 102)
    // The wrapping call switches between vg.f_2.b and vg.a_2.b from field to field. Which one a
    // field uses is set here and has nothing to do with its id order.
    val provider101 = vg.a_2.b(SwitchingProvider(this, 101))
    val provider99 = vg.a_2.b(SwitchingProvider(this, 99))
    val provider103 = vg.a_2.b(SwitchingProvider(this, 103))
    val provider98 = vg.f_2.b(SwitchingProvider(this, 98))
    val provider104 = vg.f_2.b(SwitchingProvider(this, 104))
    val provider105 = vg.f_2.b(SwitchingProvider(this, 105))
    val provider106 = vg.f_2.b(SwitchingProvider(this, 106))
    val provider107 = vg.f_2.b(SwitchingProvider(this, 107))
    val provider108 = vg.f_2.b(SwitchingProvider(this, 108))
    val provider109 = vg.f_2.b(SwitchingProvider(this, 109))
    val provider112 = vg.a_2.b(SwitchingProvider(this, 112))
    val provider111 = vg.a_2.b(SwitchingProvider(this, 111))
    val provider110 = vg.f_2.b(SwitchingProvider(this, 110))
    val provider116 = vg.a_2.b(SwitchingProvider(this, 116))
    val provider115 = vg.a_2.b(SwitchingProvider(this, 115))
    val provider117 = vg.a_2.b(SwitchingProvider(this, 117))
    val provider119 = vg.a_2.b(SwitchingProvider(this, 119))
    val provider118 = vg.a_2.b(SwitchingProvider(this, 118))
    val provider121 = vg.a_2.b(SwitchingProvider(this, 121))
    val provider120 = vg.a_2.b(SwitchingProvider(this, 120))
    val provider122 = vg.a_2.b(SwitchingProvider(this, 122))
    val provider114 = vg.a_2.b(SwitchingProvider(this, 114))
    val provider125 = vg.a_2.b(SwitchingProvider(this, 125))
    // Cast to PlayServicesChecker by both provideOpenPlayerTracking and createWebLinkHandler, so a
    // change to this binding affects both the BookNavigator and the CastBookController.
    val availabilityServiceProvider = vg.a_2.b(SwitchingProvider(this, 126))
    val provider124 = vg.a_2.b(SwitchingProvider(this, 124))
    val provider127 = vg.a_2.b(SwitchingProvider(this, 127))
    val provider123 = vg.a_2.b(SwitchingProvider(this, 123))
    val provider128 = vg.a_2.b(SwitchingProvider(this, 128))
    val provider130 = vg.a_2.b(SwitchingProvider(this, 130))
    val provider129 = vg.a_2.b(SwitchingProvider(this, 129))
    // Read as AudioPlayer only inside createLoginRepository, so every ClientVersionGate built
    // there receives this provider's output.
    val audioPlayerProvider = vg.a_2.b(SwitchingProvider(this, 113))
    val provider133 = vg.a_2.b(SwitchingProvider(this, 133))
    // Supplies the ProfileStatusChecker that createBookLicenseSource pairs with a DataBuilder over
    // WorkApi.
    val profileStatusCheckerProvider = vg.a_2.b(SwitchingProvider(this, 134))
    val provider135 = vg.a_2.b(SwitchingProvider(this, 135))
    val provider132 = vg.a_2.b(SwitchingProvider(this, 132))
    val provider131 = vg.a_2.b(SwitchingProvider(this, 131))
    // Cast to AudioRouteMonitor in provideOpenPlayerTracking.
    val audioUtilsProvider = vg.a_2.b(SwitchingProvider(this, 136))
    val provider137 = vg.a_2.b(SwitchingProvider(this, 137))
    val provider139 = vg.a_2.b(SwitchingProvider(this, 139))
    val provider138 = vg.a_2.b(SwitchingProvider(this, 138))
    val provider140 = vg.a_2.b(SwitchingProvider(this, 140))
    // Cast to ClientVersionStore and passed as the second argument of ClientVersionGate in
    // createLoginRepository.
    val clientVersionCheckLocalDataSourceProvider = vg.a_2.b(SwitchingProvider(this, 143))
    val provider144 = vg.a_2.b(SwitchingProvider(this, 144))
    val provider146 = vg.a_2.b(SwitchingProvider(this, 146))
    val provider145 = vg.a_2.b(SwitchingProvider(this, 145))
    // Cast to ReaderSyncService by provideAppBookConsumptionActionHandler. A provider yielding
    // another type fails at that cast.
    val appBookConsumptionActionHandlerProvider = vg.a_2.b(SwitchingProvider(this, 142))
    val provider141 = vg.a_2.b(SwitchingProvider(this, 141))
    val provider147 = vg.a_2.b(SwitchingProvider(this, 147))
    val provider148 = vg.a_2.b(SwitchingProvider(this, 148))
    val provider149 = vg.a_2.b(SwitchingProvider(this, 149))
    // Cast to CustomTabLauncher in createWebLinkHandler.
    val webLinkHandlerProvider = vg.a_2.b(SwitchingProvider(this, 150))
    val provider152 = vg.a_2.b(SwitchingProvider(this, 152))
    // Cast to FullScreenPlayerLauncher and passed into LoginActivityCloser by
    // createContextMenuRepository.
    val openPlayerHelperProvider = vg.a_2.b(SwitchingProvider(this, 151))
    val provider153 = vg.a_2.b(SwitchingProvider(this, 153))
    val isUserLoggedInUseCaseProvider = vg.a_2.b(SwitchingProvider(this, 154))
    // Cast to BookActionHandler by provideBookActionHandler and by provideOpenPlayerTracking.
    val bookActionHandlerProvider = vg.a_2.b(SwitchingProvider(this, 155))
    val ebookConsumptionClickHandlerProvider = vg.a_2.b(SwitchingProvider(this, 156))
    // Read as a SettingsHolder, which provideOpenPlayerTracking passes as BookNavigator's second
    // constructor argument.
    val getAudioPlayerPlaybackSpeedUseCaseProvider = vg.a_2.b(SwitchingProvider(this, 157))
    val provider158 = vg.a_2.b(SwitchingProvider(this, 158))
    // Cast to SupportHelper in both provideZendeskHelper and provideRatingsApi.
    val zendeskHelperProvider = vg.a_2.b(SwitchingProvider(this, 159))
    val provider160 = vg.a_2.b(SwitchingProvider(this, 160))
    val audioPlayerBottomSheetHelperProvider = vg.a_2.b(SwitchingProvider(this, 161))
    val provider162 = vg.a_2.b(SwitchingProvider(this, 162))
    val provider164 = vg.a_2.b(SwitchingProvider(this, 164))
    // Cast to EroticContentChecker for BookListFetcher in provideMarketApi and for
    // BookListFilterBuilder in createAnalyticsTracker.
    val bookContentFilterStorageProvider = vg.a_2.b(SwitchingProvider(this, 163))
    val provider165 = vg.a_2.b(SwitchingProvider(this, 165))
    val provider166 = vg.a_2.b(SwitchingProvider(this, 166))
    val provider167 = vg.a_2.b(SwitchingProvider(this, 167))
    val provider168 = vg.a_2.b(SwitchingProvider(this, 168))
    val provider169 = vg.a_2.b(SwitchingProvider(this, 169))
    val provider171 = vg.a_2.b(SwitchingProvider(this, 171))
    val provider170 = vg.a_2.b(SwitchingProvider(this, 170))
    val provider172 = vg.a_2.b(SwitchingProvider(this, 172))
    val provider173 = vg.a_2.b(SwitchingProvider(this, 173))
    val provider174 = vg.a_2.b(SwitchingProvider(this, 174))
    val provider175 = vg.a_2.b(SwitchingProvider(this, 175))
    val provider176 = vg.a_2.b(SwitchingProvider(this, 176))
    val provider177 = vg.a_2.b(SwitchingProvider(this, 177))
    val provider179 = vg.a_2.b(SwitchingProvider(this, 179))
    val provider178 = vg.a_2.b(SwitchingProvider(this, 178))
    val provider181 = vg.a_2.b(SwitchingProvider(this, 181))
    val provider180 = vg.a_2.b(SwitchingProvider(this, 180))
    val provider182 = vg.a_2.b(SwitchingProvider(this, 182))
    // Last provider field. Once this initializer has run, every provider field read by the build
    // methods below is assigned.
    val provider183 = vg.a_2.b(SwitchingProvider(this, 183))

    // These functions take the component explicitly. Through @JvmStatic, Java code can call them
    // as static methods on AppComponent2.
    companion object {

        @JvmStatic
        fun provideAppBookConsumptionActionHandler(component:AppComponent2):ReaderSyncService{
            val handler = component.appBookConsumptionActionHandlerProvider.get() as ReaderSyncService
            return handler
        }

        @JvmStatic
        fun provideContextMenuHandler(component:AppComponent2):AuthDependencies{
            val contextMenu = component.contextMenuProvider.get() as ContextMenuNavigator
            val tracker = component.trackerProvider.get() as BookListCallbacks
            return AuthDependencies(contextMenu,tracker)
        }

        @JvmStatic
        fun provideBookshelfApi(component:AppComponent2):AuthRemoteDataSource{
            val moshi = component.moshiProvider.get() as Moshi
            val retrofit = component.loginRetrofitProvider.get() as Retrofit
            val api = retrofit.create(LoginApi::class.java)
            return AuthRemoteDataSource(27,api,moshi)
        }

        @JvmStatic
        fun provideBookActionHandler(component:AppComponent2):CastBookController{
            val bookActionHandler = component.bookActionHandlerProvider.get() as BookActionHandler
            val authRepository = component.authRepositoryProvider.get() as AuthRepository
            val loginRepository = component.createLoginRepository()
            return CastBookController(bookActionHandler,authRepository,loginRepository)
        }
        @JvmStatic
        fun provideSearchApi(component:AppComponent2):android.support.v4.media.session.x_2{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val bookSanitizer = component.bookSanitizerProvider.get() as BookSanitizer
            val linkProvider = component.discoveryRepositoryProvider.get() as DiscoveryRepository
            val sessionValue = android.support.v4.media.session.x_2.f
            val api = retrofit.create(BookApi::class.java)
            return android.support.v4.media.session.x_2(api,bookSanitizer,linkProvider,8)
        }

        @JvmStatic
        fun provideAudioApi(component:AppComponent2):BookDownloadOrchestrator{
            val bookRepository = component.bookRepositoryProvider.get() as BookService
            val bookLicenseRepository = component.bookLicenseRepositoryProvider.get() as LicenseRepository
            val downloadedEditionService = component.downloadedEditionServiceProvider.get() as DownloadedEditionService
            val networkRequest = component.createDownloadRepository()
            // createUserBooksRepository returns a ChapterRepository. Although it is computed after
            // networkRequest, it goes fourth in the constructor, ahead of networkRequest, so the
            // two must not be swapped.
            val bookStorage = component.createUserBooksRepository()
            val loginRepository = component.createLoginRepository()
            // Each call gets a new OwnedEditionsSync with its own remote dispatcher.
            // provideDownloadSource gets a separate one, so the two never share sync state held on
            // the object.
            val ownedEditionsSync = component.createEditionRepository()
            val profileUpdater = component.createBookLicenseSource()
            return BookDownloadOrchestrator(bookRepository,bookLicenseRepository,downloadedEditionService,bookStorage,networkRequest,loginRepository,ownedEditionsSync,profileUpdater)
        }
        @JvmStatic
        fun provideZendeskHelper(component:AppComponent2):DependencyHolder{
            val tracker = component.trackerProvider.get() as BookListCallbacks
            val supportHelper = component.zendeskHelperProvider.get() as SupportHelper
            val bottomSheetHelper = component.audioPlayerBottomSheetHelperProvider.get() as AudioPlayerBottomSheetHelper
            return DependencyHolder(tracker,supportHelper,bottomSheetHelper)
        }
        @JvmStatic
        fun provideReviewsApi(component:AppComponent2):PerformanceTraceAdapter{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val api = retrofit.create((DiscoveryApi::class.java))
            return PerformanceTraceAdapter(api)
        }

        @JvmStatic
        fun provideGenresApi(component:AppComponent2):ResourceRequestHandler{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val api = retrofit.create((DownloadInfoApi::class.java))
            return ResourceRequestHandler(api)
        }

        @JvmStatic
        fun provideMarketApi(component:AppComponent2):BookListFetcher{
            val resourceRequestHandler = component.createBookApi()
            val retrofit = component.retrofitProvider.get() as Retrofit
            val companion = ApiHolder.instance
            val promoApi = retrofit.create(PromoApi::class.java)
            // Wraps PromoApi in an ApiHolder with the constant 7. SeriesApi below goes into the
            // same holder type with 22.
            val promoHolder = ApiHolder(promoApi, 7)
            val retrofit1 = component.retrofitProvider.get() as Retrofit
            val categoryApi = retrofit1.create((CategoryApi::class.java))
            // NetworkSyncer is built here with CategoryApi and 29, in provideStorageApi with
            // CurrentConsumptionApi and 0, and in provideEditionsApi with DeviceSessionApi and 28.
            val networkSyncer = NetworkSyncer(categoryApi, 29)
            val bookListSource = component.createAudioPlayerApi()
            val retrofit2 = component.retrofitProvider.get() as Retrofit
            val seriesApi = retrofit2.create(SeriesApi::class.java)
            val seriesHolder = ApiHolder(seriesApi, 22)
            val marketStorage = component.marketStorageProvider.get() as MarketStorage
            val contentChecker = component.bookContentFilterStorageProvider.get() as EroticContentChecker
            val userBooksRepository = component.userBooksRepositoryProvider.get() as UserBooksRepository
            // The argument order differs from the read order: userBooksRepository is read last but
            // goes sixth, ahead of marketStorage and the content checker.
            return BookListFetcher(resourceRequestHandler,promoHolder,networkSyncer,bookListSource,seriesHolder,userBooksRepository,marketStorage,contentChecker)
        }

        @JvmStatic
        fun provideOpenPlayerTracking(component:AppComponent2):BookNavigator{
            val isUserLoggedInUseCase= component.isUserLoggedInUseCaseProvider.get() as GetIsUserLoggedInUseCase
            val loginActivityCloser = component.createContextMenuRepository()
            val castBookController = component.createWebLinkHandler()
            val bookActionHandler = component.bookActionHandlerProvider.get() as BookActionHandler
            val tracker = component.trackerProvider.get() as BookListCallbacks
            val playServicesChecker = component.availabilityServiceProvider.get() as PlayServicesChecker
            val audioRouteMonitor  = component.audioUtilsProvider.get() as AudioRouteMonitor
            val ebookConsumptionActionHandler = component.ebookConsumptionClickHandlerProvider.get() as EbookConsumptionActionHandler
            val settingsHolder = component.getAudioPlayerPlaybackSpeedUseCaseProvider.get() as SettingsHolder
            // settingsHolder is read last but passed second, right after the login use case.
            // Reordering these positional arguments would change which object receives which role.
            return BookNavigator(isUserLoggedInUseCase,settingsHolder,loginActivityCloser,castBookController,bookActionHandler,tracker,playServicesChecker,audioRouteMonitor,ebookConsumptionActionHandler)
        }

        @JvmStatic
        fun provideUserBooksSync(component:AppComponent2):BookListViewModel{
            val userBooksRepository = component.userBooksRepositoryProvider.get() as UserBooksRepository
            val bookRepository = component.createBookRepository()
            val syncWorkScheduler = component.syncWorkSchedulerProvider.get() as SyncWorkScheduler
            val ioDispatcher = component.ioDispatcherProvider.get() as CoroutineDispatcher
            val filterBuilder = component.createAnalyticsTracker()
            return BookListViewModel(userBooksRepository,bookRepository,syncWorkScheduler,ioDispatcher,filterBuilder)
        }
        @JvmStatic
        fun provideStorageApi(component:AppComponent2):NetworkSyncer{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val api = retrofit.create((CurrentConsumptionApi::class.java))
            return NetworkSyncer(api, 0)
        }
        @JvmStatic
        fun provideBookDetailsApi(component:AppComponent2):ResourceRequestHandler{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val companion = ApiHolder.instance
            val api = retrofit.create((OpenIdProvidersApi::class.java))
            val holder = ApiHolder(api, 1)
            return ResourceRequestHandler(holder)
        }
        @JvmStatic
        fun provideLinkApi(component:AppComponent2):ProxyHandler{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val companion = ProxyHandler.instance
            val api = retrofit.create(PushNotificationSettingsApi::class.java)
            return ProxyHandler(api, 7)
        }
        @JvmStatic
        fun provideBooksRemoteSource(component:AppComponent2):ProxyHandler{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val companion = ProxyHandler.instance
            val api = retrofit.create(RecommendationApi::class.java)
            return ProxyHandler(api, 9)
        }
        @JvmStatic
        fun provideRatingsApi(component:AppComponent2):FollowDao{
            val sessionPrefs = component.loginStorageProvider.get() as SessionPrefs
            val sharedStorage = component.sharedStorageProvider.get() as SessionPrefs
            val supportHelper = component.zendeskHelperProvider.get() as SupportHelper
            val tracker = component.trackerProvider.get() as BookListCallbacks
            return FollowDao(sessionPrefs,sharedStorage,supportHelper,tracker)
        }
        @JvmStatic
        fun provideReviewRepository(component:AppComponent2):ReviewsDataSource{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val discoveryLinks = component.discoveryRepositoryProvider.get() as DiscoveryRepository
            val api = retrofit.create((ReviewsApi::class.java))
            return ReviewsDataSource(api,discoveryLinks)
        }
        @JvmStatic
        fun provideMarketRepository(component:AppComponent2):MarketSource{
            val marketStorage = component.marketStorageProvider.get() as MarketStorage
            return MarketSource(marketStorage)
        }
        @JvmStatic
        fun provideEditionsApi(component:AppComponent2):NetworkSyncer{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val api = retrofit.create((DeviceSessionApi::class.java))
            return NetworkSyncer(api, 28)
        }
        @JvmStatic
        fun provideDownloadSource(component:AppComponent2):FollowDao{
            val userBooksRepository= component.userBooksRepositoryProvider.get() as UserBooksRepository
            val downloadManager = component.downloadManagerProvider.get() as DownloadManagerImpl
            val ownedEditionsSync= component.createEditionRepository()
            val badgeRepository  = component.badgeRepositoryProvider.get() as UserBadgeRepository
            // ownedEditionsSync is read after downloadManager but passed before it, as the second
            // argument.
            return FollowDao(userBooksRepository,ownedEditionsSync,downloadManager,badgeRepository)
        }
        @JvmStatic
        fun provideSubscriptionApi(component:AppComponent2):DataBuilder{
            val retrofit = component.retrofitProvider.get() as Retrofit
            val api = retrofit.create((PushDeviceTokenApi::class.java))
            return DataBuilder(api)
        }
        @JvmStatic
        fun provideLibraryApi(component:AppComponent2):ProxyHandler{
            val retrofit  = component.retrofitProvider.get() as Retrofit
            val companion = ProxyHandler.instance
            val api = retrofit.create((UserApi::class.java))
            return ProxyHandler(api, 25)
        }
    }
    // Returns a new BookRepository combining persistent storage, the in-memory book source and the
    // sanitizer, in that order.
    fun createBookRepository():BookRepository{
        return BookRepository(bookStorageProvider.get() as BookStorage,memoryStorageBookLocalDataSourceProvider.get() as MemoryStorageBookLocalDataSource,bookSanitizerProvider.get() as BookSanitizer)
    }
    // Despite its name, this returns a ChapterRepository built from the chapter fetcher, the local
    // chapter store and the download store.
    fun createUserBooksRepository():ChapterRepository{
        return ChapterRepository(chapterFetcherProvider.get() as ChapterFetcher,chaptersLocalDataSourceProvider.get() as ChaptersLocalDataSource,downloadLocalDataSourceProvider.get() as DownloadLocalDataSource)
    }
    // Builds a ClientVersionGate from a WrapperHolder over ClientVersionApi (tag 2), the stored
    // client version, the audio player, the download manager and debug settings. Every caller gets
    // its own instance.
    fun createLoginRepository():ClientVersionGate{
        val retrofit = retrofitProvider.get() as Retrofit
        val api= retrofit.create((ClientVersionApi::class.java))
        val wrapper = WrapperHolder(api, 2)
        val clientVersionStore = clientVersionCheckLocalDataSourceProvider.get() as ClientVersionStore
        val audioPlayer = audioPlayerProvider.get() as AudioPlayer
        val downloadManager = downloadManagerProvider.get() as DownloadManagerImpl
        val debugSettingsStorage = debugSettingsStorageProvider.get() as DebugSettingsStorage
        // A fresh DebugSettingsHolder is built from the provider-held storage on each call, rather
        // than taken from the constructor's debugSettings properties.
        val debugSettings = DebugSettingsHolder(debugSettingsStorage)
        return ClientVersionGate(wrapper,clientVersionStore,audioPlayer,downloadManager,debugSettings)
    }
    fun createDownloadRepository():NetworkRequest2{
        // Builds a NetworkRequest2 with its no-argument constructor and then sets three
        // properties. The object is complete only after all three assignments, which finish before
        // it is returned.
        val sessionPrefs = sharedStorageProvider.get() as SessionPrefs
        val downloadConsumptionStore = downloadConsumptionStorageProvider.get() as DownloadConsumptionStore
        val networkStatusMonitor = networkChangeDetectorProvider.get() as NetworkStatusMonitor
        // The monitor's onlineStateFlow is read once, here. The request keeps whatever flow
        // reference the monitor exposes at build time.
        val networkStatus = networkStatusMonitor.onlineStateFlow
        val request = NetworkRequest2()
        request.sharedStorage = sessionPrefs
        request.downloadConsumptionStorage = downloadConsumptionStore
        request.networkStatus = networkStatus
        return request
    }
    fun createContextMenuRepository():LoginActivityCloser{
        // Returns a LoginActivityCloser holding the context-menu navigator, the list callbacks and
        // the full-screen player launcher. provideOpenPlayerTracking is its only caller in this
        // class.
        val contextMenu = contextMenuProvider.get() as ContextMenuNavigator
        val tracker = trackerProvider.get() as BookListCallbacks
        val openPlayerHelper = openPlayerHelperProvider.get() as FullScreenPlayerLauncher
        return LoginActivityCloser(contextMenu,tracker,openPlayerHelper)
    }
    fun createBookApi():ResourceRequestHandler{
        // Wraps DynamicContentApi in a ResourceRequestHandler. provideMarketApi passes the result
        // as BookListFetcher's first argument.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(DynamicContentApi::class.java)
        return ResourceRequestHandler(api)
    }
    fun createReviewApi():WrapperHolder{
        // Wraps InboxApi in a WrapperHolder tagged 25. In this class only createBookUseCases calls
        // it.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(InboxApi::class.java)
        return WrapperHolder(api, 25)
    }
    fun createBookUseCases():InboxUnreadSync{
        // Pairs a new inbox API wrapper with the local inbox store in an InboxUnreadSync.
        return InboxUnreadSync(createReviewApi(),inboxLocalDataSourceProvider.get() as InboxLocalDataSource)
    }
    fun createReviewsService():PerformanceTraceAdapter{
        // Wraps MagicLinkApi in a PerformanceTraceAdapter. createWebLinkHandler calls this on each
        // build.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(MagicLinkApi::class.java)
        return PerformanceTraceAdapter(api)
    }
    fun createPlaybackService():NewRelicBatchManager{
        // The batch manager gets a SettingsSyncScheduler wrapping the work scheduler with 1, the
        // local log store and the IO dispatcher. All three are resolved when this method runs.
        return NewRelicBatchManager(SettingsSyncScheduler(workManagerProvider.get() as WorkManagerScheduler, 1),logLocalDataSourceProvider.get() as LogLocalDataSource,ioDispatcherProvider.get() as CoroutineDispatcher)
    }
    fun createEditionRepository():OwnedEditionsSync{
        // Builds an OwnedEditionsSync with an empty constructor and then fills in three
        // properties: a MultiPurposeDispatcher over OwnedEditionsApi and Moshi (tag 1), the local
        // ownership store and the delta-sync token store.
        val retrofit = retrofitProvider.get() as Retrofit
        val moshi = moshiProvider.get() as Moshi
        val api = retrofit.create(OwnedEditionsApi::class.java)
        val dispatcher = MultiPurposeDispatcher(1,api,moshi)
        val ownershipRepository = ownedEditionsLocalDataSourceProvider.get() as OwnershipRepository
        val deltaSyncTokens = deltaSyncTokensLocalDataSourceProvider.get() as DeltaSyncTokensLocalDataSource
        // The object has none of its sources until the three assignments below run. The method
        // returns only after all are set, so callers never see a partly filled instance.
        val ownedEditionsSync = OwnedEditionsSync()
        ownedEditionsSync.remoteDataSource = dispatcher
        ownedEditionsSync.ownedEditionsLocalDataSource = ownershipRepository
        ownedEditionsSync.deltaSyncTokensLocalDataSource = deltaSyncTokens
        return ownedEditionsSync
    }
    fun createAudioRepository():DataBuilder{
        // Wraps WorkApi in a DataBuilder. In this class only createBookLicenseSource uses it.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(WorkApi::class.java)
        return DataBuilder(api)
    }
    fun createBookLicenseSource():CurrentProfileUpdater{
        // Returns a CurrentProfileUpdater over a new WorkApi DataBuilder and the provider-held
        // ProfileStatusChecker.
        return CurrentProfileUpdater(createAudioRepository(),profileStatusCheckerProvider.get() as ProfileStatusChecker)
    }
    fun createWebLinkHandler():CastBookController{
        // This five-argument CastBookController takes the list callbacks last, although they are
        // read first. provideBookActionHandler uses a different, three-argument constructor.
        val tracker = trackerProvider.get() as BookListCallbacks
        val performanceTraceAdapter = createReviewsService()
        val webLinkHandler = webLinkHandlerProvider.get() as CustomTabLauncher
        val marketStorage = marketStorageProvider.get() as MarketStorage
        val playServicesChecker = availabilityServiceProvider.get() as PlayServicesChecker
        return CastBookController(performanceTraceAdapter,webLinkHandler,marketStorage,playServicesChecker,tracker)
    }
    fun createSyncApi():ProxyHandler{
        // Wraps BookmarksApi in a ProxyHandler tagged 26 for createDownloadScheduler.
        val retrofit = retrofitProvider.get() as Retrofit
        val companion = ProxyHandler.instance
        val api = retrofit.create(BookmarksApi::class.java)
        return ProxyHandler(api, 26)
    }
    fun createDownloadScheduler(): UserBookmarkRepository {
        // Returns a UserBookmarkRepository, not a scheduler. It combines the work scheduler, the
        // local bookmark store, a new bookmarks proxy and the download manager wrapped in a
        // WrapperHolder tagged 23.
        val workManager = workManagerProvider.get() as WorkManagerScheduler
        val userBookmarksLocalDataSource = userBookmarksLocalDataSourceProvider.get() as UserBookmarksLocalDataSource
        val proxyHandler = createSyncApi()
        val downloadManager  = downloadManagerProvider.get() as DownloadManagerImpl
        val wrapper  = WrapperHolder(downloadManager, 23)
        return UserBookmarkRepository(workManager,userBookmarksLocalDataSource,proxyHandler,wrapper)
    }
    fun createAnalyticsTracker():BookListFilterBuilder{
        // A new FontLoader is made from the provider's Context with 3 on each call, rather than
        // using the constructor's fontLoader property.
        return BookListFilterBuilder(marketStorageProvider.get() as MarketStorage,bookContentFilterStorageProvider.get() as EroticContentChecker,FontLoader(contextProvider.get() as Context, 3))
    }
    fun createAudioPlayerApi():BookListRemoteDataSource{
        // Wraps BookListApi in a BookListRemoteDataSource. provideMarketApi passes it as
        // BookListFetcher's fourth argument.
        val retrofit = retrofitProvider.get() as Retrofit
        val api = retrofit.create(BookListApi::class.java)
        return BookListRemoteDataSource(api)
    }
    fun createLinkProvider():ProgressReporter{
        // Builds a ProgressReporter from the progress repository, a ProgressApi proxy tagged 16,
        // the user books repository, the download store and shared SessionPrefs, in that order.
        val localDataSource= bookProgressRepositoryProvider.get() as BookProgressRepository
        val retrofit = retrofitProvider.get() as Retrofit
        val companion = ProxyHandler.instance
        val api = retrofit.create((ProgressApi::class.java))
        val proxyHandler = ProxyHandler(api, 16)
        val userBooksRepository = userBooksRepositoryProvider.get() as UserBooksRepository
        val downloadConsumptionStore = downloadConsumptionStorageProvider.get() as DownloadConsumptionStore
        val sessionPrefs = sharedStorageProvider.get() as SessionPrefs
        return ProgressReporter(localDataSource,proxyHandler,userBooksRepository,downloadConsumptionStore,sessionPrefs)
    }
}
