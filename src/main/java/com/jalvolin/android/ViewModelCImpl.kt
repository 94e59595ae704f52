/*
 * Supplies view models to Hilt's view model factory for one view-model-scoped component. Each
 * provider field pairs the singleton component, the activity-retained component and this object
 * with a fixed id. getHiltViewModelMap gathers those fields under view model class names. When one
 * of those providers' get() runs, the when in SwitchingProvider picks the branch for its id and
 * constructs that view model from singleton and activity-retained providers plus helpers made on
 * the spot. Nothing is cached here, so every get() builds a new view model and new per-call
 * helpers. The id on a field, the class name it is put under and the class its branch builds must
 * all agree.
 */
package com.jalvolin.android

import androidx.lifecycle.ViewModel
import com.jalvolin.android.brareto.BrareToBottomSheetViewModel
import com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap

import javax.inject.Provider

// Held with the view models below until what they need builds:
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import com.jalvolin.android.backgroundrestriction.BackgroundRestrictionRepository
import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookheader.BookHomeHeaderViewModel
import com.jalvolin.android.bookheader.repository.BookDetailsRepository
import com.jalvolin.android.bookheader.repository.HomeBookHeaderRepository
import com.jalvolin.android.booklist.BookListRepository
import com.jalvolin.android.booklist.BookListViewModel
import com.jalvolin.android.common.accountinfo.valnerio.ValneRioViewModel
import com.jalvolin.android.contextmenu.AppContextMenuNavigation
import com.jalvolin.android.quanenex.AppQuaneNexViewModel
import com.jalvolin.android.quanenex.ui.QuaneNexViewModel
import com.jalvolin.android.brareto.FinishAndRateBookViewModel
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.ViewEditRemoteConfigViewModel
import com.jalvolin.android.api.converters.JalvoLinTrackingDTOSerializer
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesGsonFactory
import com.jalvolin.android.di.dagger.module.retrofitGsonFactory
import com.jalvolin.android.di.dagger.module.retrofitMoshiFactory
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.jalvolin.api.BelvoVelApi
import com.jalvolin.api.UserApi
import com.jalvolin.api.service.ApiBelvoVelService
import com.jalvolin.api.service.ApiUserService
import com.jalvolin.firebase.UserDeviceTokenWorkerHandler
import com.jalvolin.firebase.token.FirebasePushTokenProvider
import com.jalvolin.storage.backgroundrestriction.DefaultBackgroundRestrictionLocalDataSource
import com.jalvolin.android.home.HomeViewModel
import com.jalvolin.android.homefragment.HomeFragmentViewModel
import com.jalvolin.android.homefragment.MyHomeButtonsViewModel
import com.jalvolin.android.inappupdate.InAppUpdate
import com.jalvolin.android.mybooks.MyBooksViewModel
import com.jalvolin.android.mybooks.home.MyBooksHomeViewModel
import com.jalvolin.android.offlinebanner.OfflineBannerViewModel
import com.jalvolin.android.rating.ReviewsViewModel
import com.jalvolin.android.rating.UpdateWorkerHandler
import com.jalvolin.android.rating.UserRatingViewModel
import com.jalvolin.android.rating.UserReviewsViewModel
import com.jalvolin.android.rating.report.ReviewReportViewModel
import com.jalvolin.android.bralevel.BraleVelRepository
import com.jalvolin.android.bralevel.BraleVelViewModel
import com.jalvolin.android.bralevel.worker.BraleVelWorkManager
import com.jalvolin.storage.search.datastore.DatastoreAssetIdLocalDataSource
import com.jalvolin.android.servertime.ServerTimeViewModel
import com.jalvolin.android.serviceoutage.ServiceOutageViewModel
// import com.jalvolin.android.settings.MireTorViewModel
import app.profile.ProfileViewModel
// import com.jalvolin.android.settings.belvovel.BelvoVelViewModel
// import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsViewModel
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorkManager
import com.jalvolin.android.signin.ForgotPasswordViewModel
import com.jalvolin.android.signin.logindialog.LoginViewModel
import com.jalvolin.android.signin.loginemail.EmailLoginViewModel
import com.jalvolin.android.signup.SignupRepository
import com.jalvolin.android.signup.SignupViewModel
import com.jalvolin.android.takedowns.TakedownViewModel
import com.jalvolin.api.DownloadInfoApi
import com.jalvolin.api.LoginLinkApi
import com.jalvolin.api.SearchApi
import com.jalvolin.api.SearchSuggestionsApi
import com.jalvolin.api.ServerTimeApi
import com.jalvolin.api.SystemHealthApi
import com.jalvolin.api.service.ApiConsentsService
import com.jalvolin.api.service.ApiCreateAccountRemoteDataSource
import com.jalvolin.api.service.ApiDownloadInfoService
import com.jalvolin.api.service.ApiLoginLinkService
import com.jalvolin.api.service.ApiSearchRemoteDataSource
import com.jalvolin.api.service.ApiSearchSuggestionsRemoteDataSource
import com.jalvolin.api.service.ApiServerTimeService
import com.jalvolin.api.service.ApiSystemHealthService
import com.jalvolin.api.signup.ConsentsApi
import com.jalvolin.api.signup.CreateAccountApi
import com.jalvolin.audioplayer.sleeptimer.SleepTimerViewModel
import com.jalvolin.audioplayer.tracks.AudioTrackViewModel
import com.jalvolin.audioplayer.ui.FullScreenPlayerOnboardingViewModel
import com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel
import com.jalvolin.audioplayer.ui.MiniPlayerViewModel
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.util.RateLimiter
import com.jalvolin.contextmenu.ContextMenuRepository
import com.jalvolin.contextmenu.ContextMenuViewModel
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialogViewModel
import com.jalvolin.contextmenu.recommendations.RecommendationsRepository
import com.jalvolin.contextmenu.recommendations.RecommendationsWorkManager
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.downloadmanager.ui.briratra.BriraTraViewModel
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadViewModel
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarViewModel
import com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.dynamiccontent.ui.categories.CategoryListViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.hints.repository.HintsRepository
import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.android.player.download.AppAudioPlayerDownloadState
import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.api.service.ApiSynchBookmarkService
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.myhistory.MyHistoryViewModel
import com.jalvolin.search.RecentSearchRepository
import com.jalvolin.search.SearchViewModel
import com.jalvolin.search.di.MarketSelectedLanguagesProvider
import com.jalvolin.search.repository.BookPagerSourceHandler
import com.jalvolin.search.repository.SearchRepository
import com.jalvolin.search.repository.SearchSuggestionRepository
import com.jalvolin.search.searchresult.SearchResultViewModel
import com.jalvolin.search.searchsuggestions.SearchSuggestionsViewModel
import com.jalvolin.user_bookmarks.repository.DefaultUserBookmarksRepository
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel
// import com.jalvolin.userbooks.repository.DefaultUserBooksRepository
import com.jalvolin.userbooks.ui.BookDecorationViewModel
// import com.google.android.gms.measurement.internal.zzdr
import java.util.concurrent.TimeUnit
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.jalvolin.storage.takedowns.TakedownStorage

/**
 * Keeps the singleton component as a property so SwitchingProvider and reviewsRepository can reach
 * it. The activity-retained component is only a constructor parameter, captured by each provider
 * field while the fields are initialised.
 */
class ViewModelCImpl(
    val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : `JalvoLinApplication_HiltComponents$ViewModelC`() {
    /**
     * The last argument selects the branch in SwitchingProvider.get(). Ids run 0 to 56 with no
     * gaps and follow the alphabetical order of the map below. Giving two fields the same id would
     * make both map keys build the same view model. Adding a view model means a new field, a new
     * map entry, a new branch and a larger expected size.
     *
     * Held (commented out with their map entries and branches, ids kept) until what they need
     * builds: view models whose classes, or the singleton providers they name, are still left out.
     */
    val appQuaneNexViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 0)

    /**
     * Each field is its own SwitchingProvider and nothing memoises its result, so calling get()
     * twice on one field returns two separate view models.
     */
    val audioTrackViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 1)

    val bookDecorationViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 2)

    /**
     * Id 3's branch calls reviewsRepository() itself, so every book details view model gets its
     * own ReviewsRepository.
     */
    val bookDetailsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 3)

    // val mireTorViewModelProvider =
    //     SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 4)

    val bookHomeHeaderViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 5)

    val bookListViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 6)

    /**
     * Id 7, like ids 18 and 46, builds a view model with no arguments, so its branch reads neither
     * parent component.
     */
    val categoryListViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 7)

    val contextMenuViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 8)

    val developerSettingsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 9)

    val briraTraViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 10)

    val downloadBarViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 11)

    val downloadEditionsDialogViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 12)

    val downloadViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 13)

    val dynamicContentViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 14)

    /**
     * Id 15, like id 0, reads activity-retained providers through !!, so both need that component
     * to have those providers set before get() runs.
     */
    val quaneNexViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 15)

    val emailLoginViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 16)

    val finishAndRateBookViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 17)

    val brareToBottomSheetViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 18)

    val followViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 19)

    val forgotPasswordViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 20)

    val fullScreenPlayerOnboardingViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 21)

    val fullScreenPlayerViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 22)

    val homeFragmentViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 23)

    val homeViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 24)

    val inactiveSubscriptionViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 25)

    val legacySeriesViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 26)

    val valneRioViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 27)

    val loginViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 28)

    val miniPlayerViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 29)

    val myBooksHomeViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 30)

    val myBooksViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 31)

    /**
     * The class built at id 32 is the one in the belvovel package, and its map key uses that same
     * name.
     */
    val belvoVelViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 32)

    val myHistoryViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 33)

    val myHomeButtonsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 34)

    val offlineBannerViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 35)

    val prepareBookConsumptionViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 36)

    val profileViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 37)

    /**
     * The class built at id 38 is the one in app.settings.ui, and its map key uses that same name.
     */
    val pushNotificationSettingsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 38)

    val braleVelViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 39)

    val reviewReportViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 40)

    val reviewsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 41)

    val searchResultViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 42)

    val searchSampleViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 43)

    val searchSuggestionsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 44)

    val searchViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 45)

    val seededRecommendationsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 46)

    val serverTimeViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 47)

    val serviceOutageViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 48)

    val signupViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 49)

    val sleepTimerViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 50)

    val storageHeaderViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 51)

    val takedownViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 52)

    val userBookmarksViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 53)

    val userRatingViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 54)

    val userReviewsViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 55)

    /**
     * 56 is the highest id with a branch; any id without one falls through to the AssertionError
     * in get().
     */
    val viewEditRemoteConfigViewModelProvider =
        SwitchingProvider<ViewModel>(singletonCImpl, activityRetainedCImpl, this, 56)

    /**
     * Returns the map Hilt's view model factory consults, from view model Class to provider. The
     * builder is keyed by class names as strings, and LazyClassKeyMap matches a requested Class by
     * its name, so each key string must equal the name of the class its provider's branch builds.
     * Every put passes a field created once with this component, so repeated calls return maps
     * holding the same provider objects, while each provider still builds a new view model per
     * get().
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // 46 is the number of entries put below (57 once every view model is in). It only presizes
        // the builder, so a wrong count costs a resize, not correctness. Guava's build() throws
        // IllegalArgumentException when the same key is put twice, so each class name may appear
        // only once.
        val builderWithExpectedSize = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(46)
        // ImmutableMap keeps insertion order, which here follows the field order, but lookups by
        // class name do not depend on that order.
        builderWithExpectedSize.put("com.jalvolin.android.quanenex.AppQuaneNexViewModel", appQuaneNexViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.audioplayer.tracks.AudioTrackViewModel", audioTrackViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.userbooks.ui.BookDecorationViewModel", bookDecorationViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.bookdetails.BookDetailsViewModel", bookDetailsViewModelProvider)
        // builderWithExpectedSize.put("com.jalvolin.android.settings.MireTorViewModel", mireTorViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.bookheader.BookHomeHeaderViewModel", bookHomeHeaderViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.booklist.BookListViewModel", bookListViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.categories.CategoryListViewModel", categoryListViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.contextmenu.ContextMenuViewModel", contextMenuViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.helpers.DeveloperSettingsViewModel", developerSettingsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.downloadmanager.ui.briratra.BriraTraViewModel", briraTraViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarViewModel", downloadBarViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialogViewModel", downloadEditionsDialogViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.downloadmanager.ui.downloadactivity.DownloadViewModel", downloadViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.DynamicContentViewModel", dynamicContentViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.quanenex.ui.QuaneNexViewModel", quaneNexViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.signin.loginemail.EmailLoginViewModel", emailLoginViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.brareto.FinishAndRateBookViewModel", finishAndRateBookViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.brareto.BrareToBottomSheetViewModel", brareToBottomSheetViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.follow.FollowViewModel", followViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.signin.ForgotPasswordViewModel", forgotPasswordViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.audioplayer.ui.FullScreenPlayerOnboardingViewModel", fullScreenPlayerOnboardingViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel", fullScreenPlayerViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.homefragment.HomeFragmentViewModel", homeFragmentViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.home.HomeViewModel", homeViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel", inactiveSubscriptionViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel", legacySeriesViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.common.accountinfo.valnerio.ValneRioViewModel", valneRioViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.signin.logindialog.LoginViewModel", loginViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.audioplayer.ui.MiniPlayerViewModel", miniPlayerViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.mybooks.home.MyBooksHomeViewModel", myBooksHomeViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.mybooks.MyBooksViewModel", myBooksViewModelProvider)
        // This key and the class built at id 32 both use the belvovel package name.
        builderWithExpectedSize.put("belvovel.BelvoVelViewModel", belvoVelViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.myhistory.MyHistoryViewModel", myHistoryViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.homefragment.MyHomeButtonsViewModel", myHomeButtonsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.offlinebanner.OfflineBannerViewModel", offlineBannerViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.common.consumption.PrepareBookConsumptionViewModel", prepareBookConsumptionViewModelProvider)
        // The profile view model lives in the app.profile package, so its key uses that name
        // rather than the com.jalvolin prefix most keys share.
        builderWithExpectedSize.put("app.profile.ProfileViewModel", profileViewModelProvider)
        // The key names the app.settings.ui class that id 38's branch constructs.
        builderWithExpectedSize.put("app.settings.ui.PushNotificationSettingsViewModel", pushNotificationSettingsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.bralevel.BraleVelViewModel", braleVelViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.rating.report.ReviewReportViewModel", reviewReportViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.rating.ReviewsViewModel", reviewsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.search.searchresult.SearchResultViewModel", searchResultViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel", searchSampleViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.search.searchsuggestions.SearchSuggestionsViewModel", searchSuggestionsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.search.SearchViewModel", searchViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel", seededRecommendationsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.servertime.ServerTimeViewModel", serverTimeViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.serviceoutage.ServiceOutageViewModel", serviceOutageViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.signup.SignupViewModel", signupViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.audioplayer.sleeptimer.SleepTimerViewModel", sleepTimerViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderViewModel", storageHeaderViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.takedowns.TakedownViewModel", takedownViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel", userBookmarksViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.rating.UserRatingViewModel", userRatingViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.rating.UserReviewsViewModel", userReviewsViewModelProvider)
        builderWithExpectedSize.put("com.jalvolin.android.helpers.ViewEditRemoteConfigViewModel", viewEditRemoteConfigViewModelProvider)
        // Dagger 2.56 keys the map by class; LazyClassKeyMap looks the class up by its name.
        return LazyClassKeyMap.of(builderWithExpectedSize.build())
    }

    /** No view model here takes assisted arguments. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Builds a new ReviewsRepository on every call. It wraps a new UpdateWorkerHandler around the
     * singleton work manager and adds the review remote data source, profile storage and auth
     * repository from the singleton component. It lives on ViewModelCImpl rather than the
     * singleton component, and ids 3, 40, 41 and 55 reach it through viewModelCImpl, so none of
     * those view models share one repository.
     */
    fun reviewsRepository(): ReviewsRepository =
        ReviewsRepository(
            singletonCImpl.apiReviewsRemoteDataSource(),
            UpdateWorkerHandler(singletonCImpl.providesWorkManagerProvider.get()),
            singletonCImpl.provideProfileStorageProvider.get(),
            singletonCImpl.provideAuthRepositoryProvider.get(),
        )

    /** Builds the view model registered under [id] in the map above. */
    class SwitchingProvider<T : Any>(
        val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
        val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
        val viewModelCImpl: ViewModelCImpl,
        val id: Int,
    ) : Provider<T> {
        // Picks the branch for id and returns a newly built view model on each call. Provider
        // values named in a branch are read at this moment, not when the field was created. The
        // cast to T is unchecked; the fields declare T as ViewModel, which every branch's result
        // must be.
        override fun get(): T {
            // Every branch returns, so control never falls past the when; any id with no branch
            // reaches else.
            when (id) {
                // Needs the activity-retained ebook style storage provider to be set, since the !!
                // throws NullPointerException when it is null. The bookmark sync service and
                // DomainConsumptionHandler are made new for each view model.
                // appDownloadConsumptionValidator() is called twice, once inside the handler and
                // once for the view model itself, so whether both hold one validator depends on
                // that singleton method.
                0 -> return AppQuaneNexViewModel(
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.providesDownloadManagerProvider.get(),
                    singletonCImpl.provideAppBookActionHandlerProvider.get(),
                    activityRetainedCImpl.providesEbookStyleStorageProvider!!.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    ApiSynchBookmarkService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(SynchBookmarkApi::class.java)),
                    DomainConsumptionHandler(
                        singletonCImpl.provideBookRepositoryProvider.get(),
                        singletonCImpl.bookLicenseRepository(),
                        singletonCImpl.providesDownloadManagerProvider.get(),
                        singletonCImpl.provideTracksLocalDataSourceProvider.get(),
                        singletonCImpl.appDownloadConsumptionValidator(),
                        singletonCImpl.clientVersionCheckRepository(),
                    ),
                    singletonCImpl.appDownloadConsumptionValidator(),
                ) as T

                // Takes only the singleton audio player provider's value; ids 3, 5, 22, 29 and 50
                // read the same provider.
                1 -> return AudioTrackViewModel(singletonCImpl.providesAppAudioPlayerProvider.get()) as T

                // defaultUserBookStateRepository() is a singleton-component method rather than a
                // provider field; ids 3, 5, 8, 30 and 31 call it as well.
                2 -> return BookDecorationViewModel(singletonCImpl.defaultUserBookStateRepository()) as T

                // BookDetailsRepository is assembled here around a fresh ReviewsRepository, and
                // HintsRepository is also built per view model. HintsRepository is reached through
                // viewModelCImpl.singletonCImpl, which is the same object as singletonCImpl,
                // because every field passes ViewModelCImpl's own singletonCImpl into its
                // SwitchingProvider. The base URL is passed as the string itself.
                3 -> return BookDetailsViewModel(
                    BookDetailsRepository(
                        singletonCImpl.provideAuthRepositoryProvider.get(),
                        singletonCImpl.provideBookRepositoryProvider.get(),
                        viewModelCImpl.reviewsRepository(),
                        singletonCImpl.dynamicContentRemoteDataSource(),
                        singletonCImpl.defaultUserBookStateRepository(),
                        singletonCImpl.provideMarketStorageProvider.get(),
                    ),
                    singletonCImpl.bookActionClickHelper(),
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.provideCastManagerProvider.get(),
                    singletonCImpl.providesBaseUrlProvider.get(),
                    HintsRepository(
                        viewModelCImpl.singletonCImpl.onboardingStorage(),
                        viewModelCImpl.singletonCImpl.pushOnboardingActionHandler(),
                    ),
                    singletonCImpl.provideAvailabilityServiceProvider.get(),
                    singletonCImpl.provideFeatureTogglesProvider.get(),
                ) as T

                // 4 -> return MireTorViewModel(singletonCImpl.provideFeatureTogglesProvider.get()) as T

                5 -> return BookHomeHeaderViewModel(
                    HomeBookHeaderRepository(
                        singletonCImpl.provideDataSyncServiceProvider.get(),
                        singletonCImpl.provideAuthRepositoryProvider.get(),
                        singletonCImpl.providesIoDispatcherProvider.get(),
                        singletonCImpl.provideUserBookDbProvider.get().bookmarkDao(),
                        singletonCImpl.provideUserBookDbProvider.get().savedBookDao(),
                        singletonCImpl.provideBookStorageRepositoryProvider.get(),
                        singletonCImpl.defaultUserBookStateRepository(),
                    ),
                    singletonCImpl.bookActionClickHelper(),
                    singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.provideCastManagerProvider.get(),
                    singletonCImpl.provideAvailabilityServiceProvider.get(),
                ) as T

                // Market storage is read twice, once for BookListRepository and once for the view
                // model, so both get whatever that provider returns on each get().
                6 -> return BookListViewModel(
                    BookListRepository(
                        singletonCImpl.bookListRemoteDataSource(),
                        singletonCImpl.provideMarketStorageProvider.get(),
                        singletonCImpl.appBookContentSettingStorage(),
                    ),
                    singletonCImpl.provideMarketStorageProvider.get(),
                ) as T

                // No arguments; this branch depends on neither parent component.
                7 -> return CategoryListViewModel() as T

                // ContextMenuRepository and RecommendationsRepository, with its
                // RecommendationsWorkManager over the singleton work manager and Moshi, are built
                // per view model. The navigation helper wraps the tracker and a help helper, both
                // from singleton providers.
                8 -> return ContextMenuViewModel(
                    ContextMenuRepository(viewModelCImpl.singletonCImpl.defaultUserBookStateRepository()),
                    AppContextMenuNavigation(
                        singletonCImpl.providesTrackerProvider.get(),
                        singletonCImpl.providesZendeskHelperProvider.get(),
                    ),
                    singletonCImpl.provideFeatureTogglesProvider.get(),
                    singletonCImpl.bookActionClickHelper(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    RecommendationsRepository(
                        RecommendationsWorkManager(
                            viewModelCImpl.singletonCImpl.providesWorkManagerProvider.get(),
                            viewModelCImpl.singletonCImpl.provideMoshiProvider.get(),
                        ),
                    ),
                    singletonCImpl.provideAvailabilityServiceProvider.get(),
                ) as T

                // Builds several services new for each view model: a user service and a service
                // over BelvoVelApi from the default Moshi Retrofit, a push token provider, a
                // background restriction repository over the app context, and a legacy API client.
                // For the legacy client, a Gson is derived from the network module's Gson with
                // newBuilder(), which keeps that Gson's settings, and
                // JalvoLinTrackingDTOSerializer is registered for JalvoLinTrackingDTO. That Gson
                // is then wrapped in Retrofit with the base URL plus a trailing slash and the
                // default OkHttp client.
                9 -> return DeveloperSettingsViewModel(
                    singletonCImpl.provideSharedPreferencesProvider.get(),
                    singletonCImpl.provideDebugSettingsStorageProvider.get(),
                    UserDeviceTokenWorkerHandler(singletonCImpl.providesWorkManagerProvider.get()),
                    singletonCImpl.provideHttpCacheManagerProvider.get(),
                    singletonCImpl.provideSharedStorageProvider.get(),
                    singletonCImpl.appSharedStorageProvider.get(),
                    singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    singletonCImpl.onboardingStorage(),
                    ApiUserService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(UserApi::class.java)),
                    singletonCImpl.provideMarketStorageProvider.get(),
                    singletonCImpl.magicLinkService(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    singletonCImpl.pushOnboardingActionHandler(),
                    NetworkModule_ProvidesGsonFactory(singletonCImpl.networkModule).get().newBuilder()
                        .registerTypeAdapter(JalvoLinTrackingDTO::class.java, JalvoLinTrackingDTOSerializer())
                        .create()
                        .retrofitGsonFactory(
                            baseUrl = singletonCImpl.providesBaseUrlProvider.get() + "/",
                            okHttpClient = singletonCImpl.provideDefaultOkHttpClientProvider.get(),
                        )
                        .create(LegacyJalvolinApi::class.java),
                    ApiBelvoVelService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(BelvoVelApi::class.java)),
                    singletonCImpl.provideDownloadConsumptionStorageProvider.get(),
                    FirebasePushTokenProvider(),
                    BackgroundRestrictionRepository(DefaultBackgroundRestrictionLocalDataSource(singletonCImpl.provideContextProvider.get())),
                ) as T

                // Pairs the shared download manager with the network change detector; no helper
                // objects are built here.
                10 -> return BriraTraViewModel(singletonCImpl.providesDownloadManagerProvider.get(), singletonCImpl.provideNetworkChangeDetectorProvider.get()) as T

                // AppDownloadCallbacks is constructed here over the singleton book storage
                // repository; id 13 builds its own separate instance the same way.
                11 -> return DownloadBarViewModel(singletonCImpl.providesDownloadManagerProvider.get(), AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get())) as T

                // The download info service is made from the default Moshi Retrofit on each get().
                // The remaining arguments are singleton provider values plus
                // downloadsNavigation().
                12 -> return DownloadEditionsDialogViewModel(
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideBookRepositoryProvider.get(),
                    singletonCImpl.provideAppBookActionHandlerProvider.get(),
                    singletonCImpl.providesDownloadManagerProvider.get(),
                    ApiDownloadInfoService(
                        singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                            DownloadInfoApi::class.java,
                        ),
                    ),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    singletonCImpl.downloadsNavigation(),
                ) as T

                // Takes the default dispatcher first and the io dispatcher second, plus a new
                // AppDownloadCallbacks built as at id 11.
                13 -> return DownloadViewModel(
                    singletonCImpl.providesDownloadManagerProvider.get(),
                    AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get()),
                    singletonCImpl.providesDefaultDispatcherProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // dynamicContentRepository() is also called by ids 23 and 26; each branch makes
                // its own call to that singleton method.
                14 -> return DynamicContentViewModel(
                    singletonCImpl.dynamicContentRepository(),
                    singletonCImpl.defaultDynamicSectionClickHelper(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                ) as T

                // Both activity-retained providers must be set or the !! throws. The ebook domain
                // logic handler provider's get() is called twice to fill two parameters, so they
                // receive one object only if that provider returns the same instance each time.
                15 -> return QuaneNexViewModel(
                    activityRetainedCImpl.providesAppEbookDomainLogicHandlerProvider!!.get(),
                    activityRetainedCImpl.providesAppEbookDomainLogicHandlerProvider!!.get(),
                    activityRetainedCImpl.providesEbookStyleStorageProvider!!.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    HintsRepository(
                        viewModelCImpl.singletonCImpl.onboardingStorage(),
                        viewModelCImpl.singletonCImpl.pushOnboardingActionHandler(),
                    ),
                    singletonCImpl.provideBookStorageRepositoryProvider.get(),
                ) as T

                // The login link service is made from the default Moshi Retrofit for each view
                // model, alongside the shared tracker and io dispatcher.
                16 -> return EmailLoginViewModel(
                    ApiLoginLinkService(
                        singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                            LoginLinkApi::class.java,
                        ),
                    ),
                    singletonCImpl.providesTrackerProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // Uses the same book action handler provider as ids 0, 12 and 31, together with
                // the book repository provider.
                17 -> return FinishAndRateBookViewModel(
                    singletonCImpl.provideBookRepositoryProvider.get(),
                    singletonCImpl.provideAppBookActionHandlerProvider.get(),
                ) as T

                // No arguments, as at ids 7 and 46.
                18 -> return BrareToBottomSheetViewModel() as T

                // pushOnboardingActionHandler() is called twice, once for HintsRepository and once
                // for the view model itself.
                19 -> return FollowViewModel(
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    HintsRepository(
                        viewModelCImpl.singletonCImpl.onboardingStorage(),
                        viewModelCImpl.singletonCImpl.pushOnboardingActionHandler(),
                    ),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.pushOnboardingActionHandler(),
                ) as T

                // Needs only the auth interactor and market storage; the same auth interactor
                // provider also feeds ids 24, 28, 34, 37 and 49.
                20 -> return ForgotPasswordViewModel(
                    singletonCImpl.provideAuthInteractorProvider.get(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                ) as T

                // Its one argument is a new HintsRepository built from onboarding storage and the
                // push onboarding action handler, the same recipe used at ids 3, 15 and 19.
                21 -> return FullScreenPlayerOnboardingViewModel(HintsRepository(
                    viewModelCImpl.singletonCImpl.onboardingStorage(),
                    viewModelCImpl.singletonCImpl.pushOnboardingActionHandler(),
                )) as T

                // AppAudioPlayerDownloadState wraps the shared download manager and is new for
                // each view model. The player, sleep timer, cast manager and tracker come from
                // singleton providers, and the player and sleep timer providers are shared with id
                // 50.
                22 -> return FullScreenPlayerViewModel(
                    singletonCImpl.provideSharedPreferencesProvider.get(),
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.providesSleepTimerProvider.get(),
                    AppAudioPlayerDownloadState(singletonCImpl.providesDownloadManagerProvider.get()),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideBookRepositoryProvider.get(),
                    singletonCImpl.provideCastManagerProvider.get(),
                    singletonCImpl.providesTrackerProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // Like id 3, passes the base URL string itself rather than a client built from it.
                23 -> return HomeFragmentViewModel(
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    singletonCImpl.providesBaseUrlProvider.get(),
                    singletonCImpl.dynamicContentRepository(),
                ) as T

                // clientVersionCheckRepository() is called twice, once for the view model and once
                // inside InAppUpdate, and the availability service provider is read twice the same
                // way. AppUpdateManagerFactory.create builds a Play in-app update manager over the
                // app context each time this branch runs. A new BackgroundRestrictionRepository is
                // made, as at id 9.
                24 -> return HomeViewModel(
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    singletonCImpl.provideHttpCacheManagerProvider.get(),
                    singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.profileService(),
                    singletonCImpl.apiBookService(),
                    singletonCImpl.provideAuthInteractorProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    singletonCImpl.pushOnboardingActionHandler(),
                    BackgroundRestrictionRepository(DefaultBackgroundRestrictionLocalDataSource(singletonCImpl.provideContextProvider.get())),
                    singletonCImpl.clientVersionCheckRepository(),
                    InAppUpdate(
                        AppUpdateManagerFactory.create(singletonCImpl.provideContextProvider.get()),
                        singletonCImpl.clientVersionCheckRepository(),
                        singletonCImpl.provideAvailabilityServiceProvider.get(),
                        singletonCImpl.providesIoDispatcherProvider.get(),
                    ),
                    singletonCImpl.provideAvailabilityServiceProvider.get(),
                ) as T

                // Built from singleton values only; magicLinkService() is also used by ids 9, 27
                // and 32.
                25 -> return InactiveSubscriptionViewModel(
                    singletonCImpl.magicLinkService(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.provideSharedStorageProvider.get(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                ) as T

                // Its single dependency is the dynamic content repository from the singleton
                // component.
                26 -> return LegacySeriesViewModel(singletonCImpl.dynamicContentRepository()) as T

                // Combines account-related singleton values: market storage, user local data
                // source, user repository and profile storage, plus the magic link service.
                27 -> return ValneRioViewModel(
                    singletonCImpl.provideMarketStorageProvider.get(),
                    singletonCImpl.magicLinkService(),
                    singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.provideProfileStorageProvider.get(),
                ) as T

                // All six arguments come straight from singleton providers; no helper is
                // constructed.
                28 -> return LoginViewModel(
                    singletonCImpl.provideAuthInteractorProvider.get(),
                    singletonCImpl.provideHttpCacheManagerProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.provideFeatureTogglesProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    singletonCImpl.providesTrackerProvider.get(),
                ) as T

                // Takes just the audio player and the tracker.
                29 -> return MiniPlayerViewModel(
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.providesTrackerProvider.get(),
                ) as T

                // Shares the my-books repository provider and defaultUserBookStateRepository()
                // with id 31, and also takes login storage and data sync.
                30 -> return MyBooksHomeViewModel(
                    singletonCImpl.provideMyBooksRepositoryProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.defaultUserBookStateRepository(),
                ) as T

                // Unlike id 30, takes the book action handler instead of login storage and data
                // sync.
                31 -> return MyBooksViewModel(
                    singletonCImpl.provideAppBookActionHandlerProvider.get(),
                    singletonCImpl.provideMyBooksRepositoryProvider.get(),
                    singletonCImpl.defaultUserBookStateRepository(),
                ) as T

                // This version's view model takes no io dispatcher; the consumption service is
                // made over the default Retrofit, as id 9's is.
                32 -> return belvovel.BelvoVelViewModel(
                    singletonCImpl.magicLinkService(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                    ApiBelvoVelService(singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(BelvoVelApi::class.java)),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                ) as T

                // Takes both dispatchers with the io dispatcher first and the default one second,
                // the reverse of the order at id 13.
                33 -> return MyHistoryViewModel(
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.provideBookRepositoryProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                    singletonCImpl.providesDefaultDispatcherProvider.get(),
                ) as T

                // profileRepository() is a singleton-component method that id 37 calls too.
                34 -> return MyHomeButtonsViewModel(
                    singletonCImpl.provideAuthInteractorProvider.get(),
                    singletonCImpl.profileRepository(),
                    singletonCImpl.providesDownloadManagerProvider.get(),
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                ) as T

                // Built from the network change detector alone.
                35 -> return OfflineBannerViewModel(singletonCImpl.provideNetworkChangeDetectorProvider.get()) as T

                // All three arguments come from singleton-component methods: one handler each for
                // audiobook and ebook consumption, plus a navigation handler.
                36 -> return PrepareBookConsumptionViewModel(
                    singletonCImpl.audioBookConsumptionActionHandler(),
                    singletonCImpl.ebookConsumptionActionHandler(),
                    singletonCImpl.prepareConsumptionNavigationHandler(),
                ) as T

                // Takes the bookmark DAO directly from its provider, the same provider that id 53
                // passes into DefaultUserBookmarksRepository.
                37 -> return ProfileViewModel(
                    singletonCImpl.profileRepository(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideAuthInteractorProvider.get(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                    singletonCImpl.provideUserBookmarkDaoProvider.get(),
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                ) as T

                // PushNotificationSettingsWorkManager is created per view model around the work
                // manager from the singleton component.
                // This version's view model takes no io dispatcher.
                38 -> return app.settings.ui.PushNotificationSettingsViewModel(
                    singletonCImpl.provideNetworkChangeDetectorProvider.get(),
                    PushNotificationSettingsWorkManager(
                        viewModelCImpl.singletonCImpl.providesWorkManagerProvider.get(),
                    ),
                    singletonCImpl.apiPushNotificationSettingsService(),
                    singletonCImpl.provideFeatureTogglesProvider.get(),
                ) as T

                // BraleVelRepository and BraleVelWorkManager are built per view model. Only
                // the market storage, work manager and Moshi come from providers; the asset id
                // storage is made over the context, as BookLicenseRepository gets it.
                39 -> return BraleVelViewModel(
                    BraleVelRepository(
                        viewModelCImpl.singletonCImpl.provideMarketStorageProvider.get(),
                        DatastoreAssetIdLocalDataSource(viewModelCImpl.singletonCImpl.provideContextProvider.get()),
                        BraleVelWorkManager(
                            viewModelCImpl.singletonCImpl.providesWorkManagerProvider.get(),
                            viewModelCImpl.singletonCImpl.provideMoshiProvider.get(),
                        ),
                    ),
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                ) as T

                // Gets a new ReviewsRepository from viewModelCImpl, as ids 3, 41 and 55 do.
                40 -> return ReviewReportViewModel(
                    viewModelCImpl.reviewsRepository(),
                    singletonCImpl.provideMarketStorageProvider.get(),
                ) as T

                // Also gets its own ReviewsRepository, paired with feature toggles.
                41 -> return ReviewsViewModel(
                    viewModelCImpl.reviewsRepository(),
                    singletonCImpl.provideFeatureTogglesProvider.get(),
                ) as T

                // SearchRepository and BookPagerSourceHandler are both built here.
                // MarketSelectedLanguagesProvider is created twice, and
                // appBookContentSettingStorage() and the discovery repository provider are each
                // read twice, once for the repository and once for the pager handler.
                42 -> return SearchResultViewModel(SearchRepository(
                    ApiSearchRemoteDataSource(
                        viewModelCImpl.singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                            SearchApi::class.java,
                        ),
                    ),
                    MarketSelectedLanguagesProvider(singletonCImpl.provideMarketStorageProvider.get()),
                    singletonCImpl.appBookContentSettingStorage(),
                    singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                    BookPagerSourceHandler(
                        singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                        MarketSelectedLanguagesProvider(singletonCImpl.provideMarketStorageProvider.get()),
                        singletonCImpl.appBookContentSettingStorage(),
                    ),
                )) as T

                // RateLimiter is given TimeUnit.MINUTES, and a new one is made for each view
                // model, so each view model has its own RateLimiter instance.
                43 -> return SearchSampleViewModel(
                    RateLimiter(TimeUnit.MINUTES),
                    singletonCImpl.provideSearchSampleStorageProvider.get(),
                    singletonCImpl.provideProfileStorageProvider.get(),
                ) as T

                // The suggestions data source takes the discovery repository next to the Retrofit
                // API. A new RecentSearchRepository over the recent-search and user local data
                // sources is built, as at id 45.
                44 -> return SearchSuggestionsViewModel(
                    SearchSuggestionRepository(
                        ApiSearchSuggestionsRemoteDataSource(
                            viewModelCImpl.singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                                SearchSuggestionsApi::class.java,
                            ),
                            singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                        ),
                    ),
                    MarketSelectedLanguagesProvider(singletonCImpl.provideMarketStorageProvider.get()),
                    singletonCImpl.appBookContentSettingStorage(),
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    RecentSearchRepository(
                        viewModelCImpl.singletonCImpl.providesRecentSearchLocalDataSourceProvider.get(),
                        viewModelCImpl.singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    ),
                ) as T

                // RecentSearchRepository is built here exactly as at id 44, so the two view models
                // hold different repository objects over values from the same two providers.
                45 -> return SearchViewModel(
                    singletonCImpl.provideUserRepositoryProvider.get(),
                    singletonCImpl.provideDiscoveryRepositoryProvider.get(),
                    singletonCImpl.provideSearchSampleStorageProvider.get(),
                    RecentSearchRepository(
                        viewModelCImpl.singletonCImpl.providesRecentSearchLocalDataSourceProvider.get(),
                        viewModelCImpl.singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    ),
                ) as T

                // No arguments.
                46 -> return SeededRecommendationsViewModel() as T

                // The server time service is made from the default Moshi Retrofit each time this
                // branch runs.
                47 -> return ServerTimeViewModel(
                    ApiServerTimeService(
                        singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                            ServerTimeApi::class.java,
                        ),
                    ),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // Unlike the other API services here, the system health service gets its own
                // Retrofit. It is built from the Moshi instance with the status base URL plus a
                // trailing slash and the default OkHttp client, so its requests use that status
                // base URL rather than the main one.
                48 -> return ServiceOutageViewModel(
                    ApiSystemHealthService(
                        singletonCImpl.provideMoshiProvider.get().retrofitMoshiFactory(
                            singletonCImpl.provideBaseStatusUrlProvider.get() + "/",
                            singletonCImpl.provideDefaultOkHttpClientProvider.get(),
                        ).create(SystemHealthApi::class.java),
                    ),
                    singletonCImpl.provideMarketStorageProvider.get(),
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // Both CreateAccountApi and ConsentsApi are created from the default Moshi
                // Retrofit. The create-account data source also gets the Moshi instance itself,
                // and SignupRepository joins them with auth, data sync and market storage.
                49 -> return SignupViewModel(
                    SignupRepository(
                        ApiCreateAccountRemoteDataSource(
                            viewModelCImpl.singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                                CreateAccountApi::class.java,
                            ),
                            viewModelCImpl.singletonCImpl.provideMoshiProvider.get(),
                        ),
                        singletonCImpl.provideAuthInteractorProvider.get(),
                        singletonCImpl.provideDataSyncServiceProvider.get(),
                        singletonCImpl.provideMarketStorageProvider.get(),
                        ApiConsentsService(
                            viewModelCImpl.singletonCImpl.providesDefaultMoshiRetrofitProvider.get().create(
                                ConsentsApi::class.java,
                            ),
                        ),
                    ),
                    singletonCImpl.providesIoDispatcherProvider.get(),
                ) as T

                // Shares the audio player and sleep timer providers with id 22 and the tracker
                // with ids 16, 22, 28 and 29.
                50 -> return SleepTimerViewModel(
                    singletonCImpl.providesAppAudioPlayerProvider.get(),
                    singletonCImpl.providesSleepTimerProvider.get(),
                    singletonCImpl.provideSharedPreferencesProvider.get(),
                    singletonCImpl.providesTrackerProvider.get(),
                ) as T

                // Takes only the download manager.
                51 -> return StorageHeaderViewModel(singletonCImpl.providesDownloadManagerProvider.get()) as T

                // TakedownStorage is constructed over the app context for each view model; the
                // rest are singleton provider values.
                52 -> return TakedownViewModel(
                    singletonCImpl.provideDataSyncServiceProvider.get(),
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.provideBookRepositoryProvider.get(),
                    singletonCImpl.provideUserLocalDataSourceProvider.get(),
                    TakedownStorage(singletonCImpl.provideContextProvider.get()),
                    singletonCImpl.provideLoginStorageProvider.get(),
                ) as T

                // DefaultUserBookmarksRepository is built per view model from the work manager,
                // the bookmarks API and the bookmark DAO.
                53 -> return UserBookmarksViewModel(
                    DefaultUserBookmarksRepository(
                        singletonCImpl.providesWorkManagerProvider.get(),
                        singletonCImpl.provideUserBookmarksApiProvider.get(),
                        singletonCImpl.provideUserBookmarkDaoProvider.get(),
                    ),
                    singletonCImpl.provideLoginStorageProvider.get(),
                ) as T

                // Needs only the user book repository and login storage.
                54 -> return UserRatingViewModel(
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                ) as T

                // Like ids 3, 40 and 41, gets a fresh ReviewsRepository through viewModelCImpl.
                55 -> return UserReviewsViewModel(
                    singletonCImpl.provideProfileStorageProvider.get(),
                    singletonCImpl.provideLoginStorageProvider.get(),
                    singletonCImpl.provideUserBookRepositoryProvider.get(),
                    viewModelCImpl.reviewsRepository(),
                ) as T

                // Pairs debug settings storage with the remote config provider; id 9 also takes
                // debug settings storage.
                56 -> return ViewEditRemoteConfigViewModel(singletonCImpl.provideDebugSettingsStorageProvider.get(), singletonCImpl.provideRemoteConfigProvider.get()) as T

                else -> throw AssertionError(id)
            }
        }
    }
}
