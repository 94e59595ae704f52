/*
 * Serves one activity-level component: it supplies the view-model factory inputs, creates builders
 * for fragment, view and view-model components, and assigns injected fields on each supported
 * activity type. It holds no state beyond references to its singleton and retained parents and to
 * itself. The builders it creates receive those references, so child components reach the same
 * parents. Every injected value is read from singletonCImpl at the moment an inject method runs,
 * and the view-model key map is rebuilt on each call.
 */
package com.jalvolin.android

// Held with the injections below until their classes build (see JalvoLinApplication_HiltComponents\$ActivityC):
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.contributor.ContributorActivity
import com.jalvolin.android.deeplink.DeepLinkActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.brareto.StartBrareToBottomSheetActivity
import com.jalvolin.android.helpers.DeveloperSettingsActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.android.rating.BookRatingsActivity
import com.jalvolin.android.bralevel.BraleVelActivity
// import com.jalvolin.android.settings.SelectDefaultMireTorActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.android.signin.ForgotPasswordActivity
import com.jalvolin.android.signin.LimitDeviceActivity
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.google.common.collect.ImmutableMap

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap

/**
 * ActivityCBuilder.build() creates it with the same two parents that builder received.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : `JalvoLinApplication_HiltComponents$ActivityC`() {
    /**
     * Self reference handed to the fragment and view builders; it is the same object as this, so
     * child components built from it share this activity component.
     */
    @JvmField
    val activityCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl` = this

    /**
     * Each call builds a new key map and a new ViewModelCBuilder over the same two parents, and
     * the returned factory receives both.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            getViewModelKeys(),
            `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)
        )
    }

    /**
     * Entries are fully qualified class names held as plain strings, so they must match the
     * ViewModel classes exactly. If a class is renamed or moved without updating this set, it
     * stops matching with no compile error. The set names exactly the view models that
     * ViewModelCImpl's map builds (the held ones stay commented there and here); any other view
     * model is made by the activity's default factory.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // LazyClassKeyMap lets callers look up entries by Class while the entries are keyed by
        // class name, so the view model classes need not be loaded to build the map.
        // ImmutableMap's build() throws if the same name is put twice, so a duplicated line fails
        // on the first call rather than being ignored. Every value is true; a class that is not
        // listed gives null from get().
        return LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, Boolean>(46)
                .put("com.jalvolin.android.quanenex.AppQuaneNexViewModel", true)
                .put("com.jalvolin.audioplayer.tracks.AudioTrackViewModel", true)
                .put("com.jalvolin.userbooks.ui.BookDecorationViewModel", true)
                .put("com.jalvolin.android.bookdetails.BookDetailsViewModel", true)
                // .put("com.jalvolin.android.settings.MireTorViewModel", true)
                .put("com.jalvolin.android.bookheader.BookHomeHeaderViewModel", true)
                .put("com.jalvolin.android.booklist.BookListViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.categories.CategoryListViewModel", true)
                .put("com.jalvolin.contextmenu.ContextMenuViewModel", true)
                .put("com.jalvolin.android.helpers.DeveloperSettingsViewModel", true)
                .put("com.jalvolin.downloadmanager.ui.briratra.BriraTraViewModel", true)
                .put("com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarViewModel", true)
                .put("com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialogViewModel", true)
                .put("com.jalvolin.downloadmanager.ui.downloadactivity.DownloadViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.DynamicContentViewModel", true)
                .put("com.jalvolin.android.quanenex.ui.QuaneNexViewModel", true)
                .put("com.jalvolin.android.signin.loginemail.EmailLoginViewModel", true)
                .put("com.jalvolin.android.brareto.FinishAndRateBookViewModel", true)
                .put("com.jalvolin.android.brareto.BrareToBottomSheetViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.follow.FollowViewModel", true)
                .put("com.jalvolin.android.signin.ForgotPasswordViewModel", true)
                .put("com.jalvolin.audioplayer.ui.FullScreenPlayerOnboardingViewModel", true)
                .put("com.jalvolin.audioplayer.ui.FullScreenPlayerViewModel", true)
                .put("com.jalvolin.android.homefragment.HomeFragmentViewModel", true)
                .put("com.jalvolin.android.home.HomeViewModel", true)
                .put("com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel", true)
                .put("com.jalvolin.android.common.accountinfo.valnerio.ValneRioViewModel", true)
                .put("com.jalvolin.android.signin.logindialog.LoginViewModel", true)
                .put("com.jalvolin.audioplayer.ui.MiniPlayerViewModel", true)
                .put("com.jalvolin.android.mybooks.home.MyBooksHomeViewModel", true)
                .put("com.jalvolin.android.mybooks.MyBooksViewModel", true)
                .put("belvovel.BelvoVelViewModel", true)
                .put("com.jalvolin.myhistory.MyHistoryViewModel", true)
                .put("com.jalvolin.android.homefragment.MyHomeButtonsViewModel", true)
                .put("com.jalvolin.android.offlinebanner.OfflineBannerViewModel", true)
                .put("com.jalvolin.common.consumption.PrepareBookConsumptionViewModel", true)
                .put("app.profile.ProfileViewModel", true)
                .put("app.settings.ui.PushNotificationSettingsViewModel", true)
                .put("com.jalvolin.android.bralevel.BraleVelViewModel", true)
                .put("com.jalvolin.android.rating.report.ReviewReportViewModel", true)
                .put("com.jalvolin.android.rating.ReviewsViewModel", true)
                .put("com.jalvolin.search.searchresult.SearchResultViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel", true)
                .put("com.jalvolin.search.searchsuggestions.SearchSuggestionsViewModel", true)
                .put("com.jalvolin.search.SearchViewModel", true)
                .put("com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel", true)
                .put("com.jalvolin.android.servertime.ServerTimeViewModel", true)
                .put("com.jalvolin.android.serviceoutage.ServiceOutageViewModel", true)
                .put("com.jalvolin.android.signup.SignupViewModel", true)
                .put("com.jalvolin.audioplayer.sleeptimer.SleepTimerViewModel", true)
                .put("com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderViewModel", true)
                .put("com.jalvolin.android.takedowns.TakedownViewModel", true)
                .put("com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel", true)
                .put("com.jalvolin.android.rating.UserRatingViewModel", true)
                .put("com.jalvolin.android.rating.UserReviewsViewModel", true)
                .put("com.jalvolin.android.helpers.ViewEditRemoteConfigViewModel", true)
                .build()
        )
    }

    /**
     * Returns a new builder on every call; it carries the singleton and retained parents but not
     * this activity component.
     */
    override fun getViewModelComponentBuilder(): `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewModelCBuilder` {
        return `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)
    }

    /**
     * Passes activityCImpl as well as both parents, so every fragment component built here hangs
     * off this activity component; each call returns a fresh builder.
     */
    override fun fragmentComponentBuilder(): `DaggerJalvoLinApplication_HiltComponents_SingletonC$FragmentCBuilder` {
        return `DaggerJalvoLinApplication_HiltComponents_SingletonC$FragmentCBuilder`(
            singletonCImpl,
            activityRetainedCImpl,
            activityCImpl
        )
    }

    /**
     * Same wiring as fragmentComponentBuilder, but for view components: a new builder per call
     * that shares this activity component and both parents.
     */
    override fun viewComponentBuilder(): `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCBuilder` {
        return `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCBuilder`(
            singletonCImpl,
            activityRetainedCImpl,
            activityCImpl
        )
    }

    // /**
    //  * Fields are assigned when inject runs, not when this component is built. Each provider's
    //  * get() is therefore called at injection time. If a get() throws, the fields after it stay
    //  * unassigned.
    //  */
    override fun injectDeveloperSettingsActivity(developerSettingsActivity: DeveloperSettingsActivity) {
        // This is the only field injected into DeveloperSettingsActivity. It comes from the same
        // singleton provider that LimitDeviceActivity, DeepLinkActivity and HomeTabBarActivity use
        // for their webLinkHandler.
        developerSettingsActivity.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override fun injectPushNotificationSettingsActivity(pushNotificationSettingsActivity: PushNotificationSettingsActivity) {
        // This version's activity has no injected fields (its fragment tracks the screen):
        // pushNotificationSettingsActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    /**
     * Provider lookups happen here, on each injection, so a BookListActivity injected twice calls
     * each get() twice. Whether it then receives the same objects depends on how singletonCImpl
     * scopes these providers.
     */
    override fun injectBookListActivity(bookListActivity: BookListActivity) {
        // marketStorage is set on BookListActivity, LimitDeviceActivity, DeepLinkActivity and
        // HomeTabBarActivity, always from provideMarketStorageProvider.
        bookListActivity.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
        // userBooksNavigation is injected only into BookListActivity.
        bookListActivity.userBooksNavigation = singletonCImpl.provideUserBookNavigationProvider.get()
        bookListActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    // override fun injectSelectDefaultMireTorActivity(selectDefaultMireTorActivity: SelectDefaultMireTorActivity) {
    //     selectDefaultMireTorActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    //     selectDefaultMireTorActivity.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
    //     selectDefaultMireTorActivity.bookContentFilterStorage =
    //         singletonCImpl.provideAppBookContentSettingStorageProvider.get()
    //     selectDefaultMireTorActivity.userLocalDataSource = singletonCImpl.provideUserLocalDataSourceProvider.get()
    //     selectDefaultMireTorActivity.sharedStorage = singletonCImpl.provideSharedStorageProvider.get()
    // }

    override fun injectLimitDeviceActivity(limitDeviceActivity: LimitDeviceActivity) {
        limitDeviceActivity.tracker = singletonCImpl.providesTrackerProvider.get()
        limitDeviceActivity.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
        // loginStorage here, in StartBrareToBottomSheetActivity and in HomeTabBarActivity comes
        // from the same provideLoginStorageProvider.
        limitDeviceActivity.loginStorage = singletonCImpl.provideLoginStorageProvider.get()
        limitDeviceActivity.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
        // magicLinkService is obtained by calling a method on singletonCImpl rather than through a
        // provider field, the same way DeepLinkActivity and HomeTabBarActivity get theirs.
        limitDeviceActivity.magicLinkService = singletonCImpl.magicLinkService()
    }

    override fun injectForgotPasswordActivity(forgotPasswordActivity: ForgotPasswordActivity) {
        forgotPasswordActivity.tracker = singletonCImpl.providesTrackerProvider.get()
        forgotPasswordActivity.zendeskHelper = singletonCImpl.providesZendeskHelperProvider.get()
    }

    override fun injectStartBrareToBottomSheetActivity(startBrareToBottomSheetActivity: StartBrareToBottomSheetActivity) {
        // StartBrareToBottomSheetActivity gets only loginStorage, with no tracker.
        startBrareToBottomSheetActivity.loginStorage = singletonCImpl.provideLoginStorageProvider.get()
    }

    override fun injectFindABookActivity(findABookActivity: FindABookActivity) {
        // FindABookActivity, BookRatingsActivity, AppDynamicContentActivity, QuaneNexActivity,
        // BraleVelActivity, BookDetailsActivity and ContributorActivity each receive only the
        // tracker from providesTrackerProvider.
        findABookActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectDeepLinkActivity(deepLinkActivity: DeepLinkActivity) {
        deepLinkActivity.magicLinkService = singletonCImpl.magicLinkService()
        deepLinkActivity.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
        deepLinkActivity.tracker = singletonCImpl.providesTrackerProvider.get()
        deepLinkActivity.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
        // availabilityService and authRepository are injected into DeepLinkActivity and no other
        // activity in this component.
        deepLinkActivity.availabilityService = singletonCImpl.provideAvailabilityServiceProvider.get()
        deepLinkActivity.authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
    }

    override fun injectBookRatingsActivity(bookRatingsActivity: BookRatingsActivity) {
        bookRatingsActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectAppDynamicContentActivity(appDynamicContentActivity: AppDynamicContentActivity) {
        appDynamicContentActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectHomeTabBarActivity(homeTabBarActivity: HomeTabBarActivity) {
        // HomeTabBarActivity gets seven dependencies, the most of any activity in this component.
        homeTabBarActivity.magicLinkService = singletonCImpl.magicLinkService()
        // The field is named tracking rather than tracker, but it receives the same
        // providesTrackerProvider value as the tracker fields of the other activities.
        homeTabBarActivity.tracking = singletonCImpl.providesTrackerProvider.get()
        homeTabBarActivity.userLocalDataSource = singletonCImpl.provideUserLocalDataSourceProvider.get()
        // userLocalDataSource and sharedStorage are injected only into HomeTabBarActivity in this
        // component.
        homeTabBarActivity.sharedStorage = singletonCImpl.provideSharedStorageProvider.get()
        homeTabBarActivity.loginStorage = singletonCImpl.provideLoginStorageProvider.get()
        homeTabBarActivity.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
        homeTabBarActivity.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
    }

    /**
     * AppMyHistoryActivity receives nothing, so injecting it leaves its fields as they were.
     */
    override fun injectAppMyHistoryActivity(appMyHistoryActivity: AppMyHistoryActivity) {}

    override fun injectAudioBookPlayerActivity(audioBookPlayerActivity: AudioBookPlayerActivity) {
        // providesAppAudioPlayerProvider also feeds EbookConsumptionController in
        // ActivityRetainedCImpl, so the player and the e-book controller draw from the same
        // singleton provider.
        audioBookPlayerActivity.audioPlayer = singletonCImpl.providesAppAudioPlayerProvider.get()
    }

    override fun injectQuaneNexActivity(quaneNexActivity: QuaneNexActivity) {
        quaneNexActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBraleVelActivity(braleVelActivity: BraleVelActivity) {
        braleVelActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBookDetailsActivity(bookDetailsActivity: BookDetailsActivity) {
        bookDetailsActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectContributorActivity(contributorActivity: ContributorActivity) {
        contributorActivity.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    /**
     * These overrides take no activity argument and have empty bodies, so calling them assigns
     * nothing.
     */
    override fun injectFinishedBookActivity() {}
    override fun injectFollowsActivity() {}
    override fun injectDownloadActivity() {}
    override fun injectBelvoVelActivity() {}
    override fun injectEmailLoginActivity() {}
    override fun injectMyBooksActivity() {}
    override fun injectLoginActivity() {}

    override fun injectSignupActivity() {}
}
