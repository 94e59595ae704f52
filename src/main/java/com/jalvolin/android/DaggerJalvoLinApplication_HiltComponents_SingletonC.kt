/*
 * Fills the fields of the app's fragments and dialogs once they already exist, taking each
 * dependency from the singleton, activity-retained or activity component that owns it.
 * FragmentCImpl is built with those three parent components and overrides one inject method per
 * fragment type declared by JalvoLinApplication_HiltComponents$FragmentC. Each method reads a
 * provider or a factory method on a parent component and assigns the result straight to a public
 * field of the fragment it is given. Some methods first wrap shared objects in a navigation or
 * callback object built on the spot, such as AudioPlayerNavigationImpl around the context menu and
 * tracker. No inject method returns a value; all of its work is done on the fragment passed in.
 */
package com.jalvolin.android

// Held with the injections below until their classes build (see JalvoLinApplication_HiltComponents$FragmentC):
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.android.bookheader.BookBaseHeaderFragment
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.android.domain.userbookmarks.AppUserBookmarksNavigation
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.quanenex.QuaneNexNavigation
import com.jalvolin.android.brareto.BrareToBottomSheetDialog
import com.jalvolin.android.brareto.BrareToFragment
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.mybooks.MyBooksFragment
import com.jalvolin.android.myhistory.AppMyHistoryNavigation
import com.jalvolin.android.rating.BookRatingsFragment
import com.jalvolin.android.rating.RateBookNarratorFragment
import com.jalvolin.android.rating.UserReviewFragment
import com.jalvolin.android.search.AppSearchNavigation
import com.jalvolin.android.serviceoutage.ServiceOutageBarFragment
import com.jalvolin.android.settings.ProfileFragment
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsFragment
// import com.jalvolin.android.signin.RootDialogFragment
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.android.signin.loginemail.EmailLoginFragment
import com.jalvolin.android.signup.AccountCreatedFragment
import com.jalvolin.android.signup.CreateAccountFragment
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog
import com.jalvolin.audioplayer.sleeptimer.SleepTimerSkipBackSliderDialog
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment
import com.jalvolin.audioplayer.ui.FullScreenPlayerFragment
import com.jalvolin.android.player.AudioPlayerNavigationImpl
import com.jalvolin.audioplayer.ui.MiniPlayerFragment
import com.jalvolin.audioplayer.ui.dialog.PlaybackSpeedDialog
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.contextmenu.ContextMenuFragment
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import com.jalvolin.android.domain.download.AppDownloadCallbacks
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment
import com.jalvolin.dynamiccontent.ui.InspirationListFragment
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment
import com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.dynamiccontent.ui.dynamicbanner.DynamicBannerPopupFragment
import com.jalvolin.dynamiccontent.ui.follow.FollowsFragment
import com.jalvolin.myhistory.MyHistoryFragment
import com.jalvolin.search.SearchFragment
import com.jalvolin.search.searchresult.SearchResultFragment
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import com.jalvolin.user_bookmarks.ui.AddUserBookmarkDialog
import com.jalvolin.common.navigation.NavigationBaseFragment
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories


/**
 * Its only member is FragmentCImpl, which does all the injection work.
 */
class DaggerJalvoLinApplication_HiltComponents_SingletonC {
  /**
   * One instance is bound to a single activity component. Fragment injection reads bindings from
   * the three parent components passed in here and keeps no bindings of its own. Internal, as
   * SeriesBookListFragment (a parameter type below) is.
   */
  internal class FragmentCImpl(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,

    @JvmField val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,

    @JvmField val activityCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`,
  ) : `JalvoLinApplication_HiltComponents$FragmentC`() {
    /**
     * Fragments get no view-model factory source of their own; this hands back whatever the
     * activity component supplies, so view models created from a fragment go through the same
     * factory path as its activity. This is the only place activityCImpl is read.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityCImpl.getHiltInternalFactoryFactory()

    // /**
    //  * Each inject method sets fields on an already constructed fragment. Until the method runs,
    //  * those fields must not be read.
    //  */
    override fun injectAccountCreatedFragment(accountCreatedFragment: AccountCreatedFragment) {
      // The tracker comes from a provider on the singleton component. Whether repeated get() calls
      // return one shared tracker depends on how that provider is scoped, and this class does not
      // decide that.
      accountCreatedFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectAddUserBookmarkDialog(addUserBookmarkDialog: AddUserBookmarkDialog) {
      addUserBookmarkDialog.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectJalvoLinAlertDialog(jalvoLinAlertDialog: JalvoLinAlertDialog) {
      jalvoLinAlertDialog.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectNavigationBaseFragment(navigationBaseFragment: NavigationBaseFragment) {
      // Only the debug settings storage is set here, with no tracker. injectLoginDialog is the
      // only other method that reads this provider.
      navigationBaseFragment.debugSettingsStorage = singletonCImpl.provideDebugSettingsStorageProvider.get()
    }

    override fun injectAudioTrackDialogFragment(audioTrackDialogFragment: AudioTrackDialogFragment) {
      audioTrackDialogFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBookBaseHeaderFragment(bookBaseHeaderFragment: BookBaseHeaderFragment): Unit
        {
      // BookBaseHeaderFragment and BookDetailsFragment receive the same three bindings in the same
      // order: tracker, context menu, consumption navigation handler.
      bookBaseHeaderFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      bookBaseHeaderFragment.contextMenu = singletonCImpl.provideContextMenuProvider.get()
      // Unlike the tracker and context menu, this value comes from a method call on
      // singletonCImpl, not from a provider's get(). MyHomeFragment and BookDetailsFragment obtain
      // it the same way.
      bookBaseHeaderFragment.prepareConsumptionNavigationHandler = singletonCImpl.prepareConsumptionNavigationHandler()
    }

    override fun injectBookDetailsFragment(bookDetailsFragment: BookDetailsFragment) {
      bookDetailsFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      bookDetailsFragment.contextMenu = singletonCImpl.provideContextMenuProvider.get()
      bookDetailsFragment.prepareConsumptionNavigationHandler = singletonCImpl.prepareConsumptionNavigationHandler()
    }

    override fun injectBookRatingsFragment(bookRatingsFragment: BookRatingsFragment) {
      bookRatingsFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectCategoryListFragment(categoryListFragment: CategoryListFragment) {
      // Hilt also built dynamicContentNavigation() here and dropped the result; nothing reads it.
      categoryListFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectContextMenuFragment(contextMenuFragment: ContextMenuFragment) {
      contextMenuFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectCreateAccountFragment(createAccountFragment: CreateAccountFragment) {
      createAccountFragment.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
      createAccountFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override
        fun injectDcVerticalCategoryListFragment(dcVerticalCategoryListFragment: DcVerticalCategoryListFragment)
        {
      // dynamicContentNavigation() is assigned here, in FollowsFragment and in
      // SeriesBookListFragment. CategoryListFragment receives no such field.
      dcVerticalCategoryListFragment.dynamicContentNavigation = singletonCImpl.dynamicContentNavigation()
      dcVerticalCategoryListFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBriraTraFragment() {}

    override fun injectDownloadBarFragment(downloadBarFragment: DownloadBarFragment) {
      // The download bar gets only the downloads navigation and no tracker. DownloadFragment and
      // MyHomeFragment obtain the same value through downloadsNavigation().
      downloadBarFragment.downloadsNavigation = singletonCImpl.downloadsNavigation()
    }

    override fun injectDownloadEditionsDialog(downloadEditionsDialog: DownloadEditionsDialog) {
      downloadEditionsDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      // pushOnboardingActionHandler() is used only here and in PushSoftPromptDialog. Both dialogs
      // also get a tracker.
      downloadEditionsDialog.pushOnboardingActionHandler = singletonCImpl.pushOnboardingActionHandler()
    }

    override fun injectDownloadFragment(downloadFragment: DownloadFragment) {
      // A new AppDownloadCallbacks is constructed on every call, so each DownloadFragment instance
      // holds its own callbacks object. Only the book storage repository inside it comes from the
      // singleton provider and may be shared.
      downloadFragment.downloadCallbacks = AppDownloadCallbacks(singletonCImpl.provideBookStorageRepositoryProvider.get())
      downloadFragment.downloadsNavigation = singletonCImpl.downloadsNavigation()
      downloadFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectDynamicBannerPopupFragment(dynamicBannerPopupFragment: DynamicBannerPopupFragment) {
      dynamicBannerPopupFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectQuaneNexFragment(quaneNexFragment: QuaneNexFragment) {
      // QuaneNexNavigation takes the context menu first and then the tracker. The tracker is
      // fetched again for the fragment's own field two lines down, so the navigation and the
      // fragment each hold the result of a separate get() call.
      quaneNexFragment.navigation =
          QuaneNexNavigation(singletonCImpl.provideContextMenuProvider.get(),
          singletonCImpl.providesTrackerProvider.get())
      quaneNexFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      quaneNexFragment.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
      // The ebook style storage is the only binding in this class taken from
      // activityRetainedCImpl. It therefore follows the retained activity's lifetime rather than
      // the application's.
      quaneNexFragment.ebookStyleStorage = activityRetainedCImpl.providesEbookStyleStorageProvider!!.get()
    }

    override fun injectEmailLoginFragment(emailLoginFragment: EmailLoginFragment) {
      emailLoginFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBrareToBottomSheetDialog(brareToBottomSheetDialog:
        BrareToBottomSheetDialog) {
      brareToBottomSheetDialog.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBrareToFragment(brareToFragment: BrareToFragment) {
      brareToFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectBrareToPreviewBottomSheetDialog() {}

    override fun injectFollowsFragment(followsFragment: FollowsFragment) {
      followsFragment.dynamicContentNavigation = singletonCImpl.dynamicContentNavigation()
      followsFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectFullScreenPlayerFragment(fullScreenPlayerFragment: FullScreenPlayerFragment) {
      // The full-screen player builds its own AudioPlayerNavigationImpl. injectMiniPlayerFragment
      // builds another, so the two player fragments never share one navigation object, even inside
      // the same activity.
      fullScreenPlayerFragment.navigation =
          AudioPlayerNavigationImpl(singletonCImpl.provideContextMenuProvider.get(), singletonCImpl.providesTrackerProvider.get())
      fullScreenPlayerFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectHomeFragment(homeFragment: HomeFragment) {
      homeFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectInactiveSubscriptionDialog(inactiveSubscriptionDialog:
        InactiveSubscriptionDialog) {
      inactiveSubscriptionDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      inactiveSubscriptionDialog.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override fun injectInspirationListFragment(inspirationListFragment: InspirationListFragment) {
      inspirationListFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectInspirationTabFragment(inspirationTabFragment: InspirationTabFragment) {
      inspirationTabFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectListeningCapDialog(listeningCapDialog: ListeningCapDialog) {
      listeningCapDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      listeningCapDialog.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override fun injectLoginDialog(loginDialog: LoginDialog) {
      loginDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      loginDialog.debugSettingsStorage = singletonCImpl.provideDebugSettingsStorageProvider.get()
    }

    override fun injectLoginFragment() {}

    override fun injectMiniPlayerFragment(miniPlayerFragment: MiniPlayerFragment) {
      // This is the same construction as in the full-screen player, with the context menu first
      // and then the tracker. Any change to AudioPlayerNavigationImpl's constructor must be made
      // in both places.
      miniPlayerFragment.navigation =
          AudioPlayerNavigationImpl(singletonCImpl.provideContextMenuProvider.get(), singletonCImpl.providesTrackerProvider.get())
      miniPlayerFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectMyBooksFragment(myBooksFragment: MyBooksFragment) {
      // The user-book navigation provider is read for four fragments: MyBooksFragment,
      // MyHomeFragment, SearchResultFragment and SeriesBookListFragment.
      myBooksFragment.userBooksNavigation = singletonCImpl.provideUserBookNavigationProvider.get()
      myBooksFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override
        fun injectBelvoVelFragment(belvoVelFragment: BelvoVelFragment)
        {
      belvoVelFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      belvoVelFragment.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override fun injectMyHistoryFragment(myHistoryFragment: MyHistoryFragment) {
      // AppMyHistoryNavigation is given only the context menu. Unlike the player and QuaneNex
      // navigations, it receives no tracker.
      myHistoryFragment.myHistoryNavigation =
          AppMyHistoryNavigation(singletonCImpl.provideContextMenuProvider.get())
      myHistoryFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectMyHomeFragment(myHomeFragment: MyHomeFragment) {
      myHomeFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      // MyHomeFragment receives seven fields, more than any other fragment here. They mix provider
      // gets with the factory methods downloadsNavigation() and
      // prepareConsumptionNavigationHandler().
      myHomeFragment.userLocalDataSource = singletonCImpl.provideUserLocalDataSourceProvider.get()
      myHomeFragment.contextMenu = singletonCImpl.provideContextMenuProvider.get()
      // Hilt also built the app update check's dependencies, a conflated event flow and a winback
      // repository here and kept none of them; they are left out.
      myHomeFragment.downloadsNavigation = singletonCImpl.downloadsNavigation()
      myHomeFragment.userBooksNavigation = singletonCImpl.provideUserBookNavigationProvider.get()
      myHomeFragment.prepareConsumptionNavigationHandler = singletonCImpl.prepareConsumptionNavigationHandler()
      // The availability service is set only here and in ProfileFragment.
      myHomeFragment.availabilityService = singletonCImpl.provideAvailabilityServiceProvider.get()
    }

    override fun injectOfflineBannerFragment() {}

    override fun injectPlaybackSpeedDialog(playbackSpeedDialog: PlaybackSpeedDialog) {
      // The app audio player is injected only into the two player dialogs. PlaybackSpeedDialog
      // also gets a tracker; SkipTimeDialog does not.
      playbackSpeedDialog.audioPlayer = singletonCImpl.providesAppAudioPlayerProvider.get()
      playbackSpeedDialog.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectProfileFragment(profileFragment: ProfileFragment) {
      // magicLinkService() is a method call on singletonCImpl, and ProfileFragment is its only
      // user. Each injection makes a fresh call.
      profileFragment.magicLinkService = singletonCImpl.magicLinkService()
      profileFragment.userLocalDataSource = singletonCImpl.provideUserLocalDataSourceProvider.get()
      profileFragment.availabilityService = singletonCImpl.provideAvailabilityServiceProvider.get()
      profileFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      // Result is not kept.
      singletonCImpl.providesBaseUrlProvider.get()
      profileFragment.zendeskHelper = singletonCImpl.providesZendeskHelperProvider.get()
      profileFragment.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override
        fun injectPushNotificationSettingsFragment(pushNotificationSettingsFragment: PushNotificationSettingsFragment)
        {
      pushNotificationSettingsFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectPushSoftPromptDialog(pushSoftPromptDialog: PushSoftPromptDialog) {
      pushSoftPromptDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      // This matches DownloadEditionsDialog, a tracker plus the push onboarding handler. No other
      // fragment here receives that handler.
      pushSoftPromptDialog.pushOnboardingActionHandler = singletonCImpl.pushOnboardingActionHandler()
    }

    override
        fun injectRateBookNarratorFragment(rateBookNarratorFragment: RateBookNarratorFragment): Unit
        {
      rateBookNarratorFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectReviewReportReasonDialog() {}

    // override fun injectRootDialogFragment(rootDialogFragment: RootDialogFragment) {
    //   // The root dialog only needs shared storage and gets no tracker.
    //   rootDialogFragment.sharedStorage = singletonCImpl.provideSharedStorageProvider.get()
    // }

    override fun injectSearchFragment(searchFragment: SearchFragment) {
      // SearchFragment and SearchSuggestionsFragment get only a tracker, while
      // SearchResultFragment gets four fields.
      searchFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override
        fun injectSearchResultFragment(searchResultFragment: SearchResultFragment) {
      searchResultFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      searchResultFragment.userBooksNavigation = singletonCImpl.provideUserBookNavigationProvider.get()
      // SearchResultFragment is the only fragment given the market storage.
      searchResultFragment.marketStorage = singletonCImpl.provideMarketStorageProvider.get()
    //   // This navigation has no dependencies and is created fresh for each fragment instance.
      searchResultFragment.searchNavigation = AppSearchNavigation()
    }

    override fun injectSearchSuggestionsFragment(searchSuggestionsFragment:
        SearchSuggestionsFragment) {
      searchSuggestionsFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectSeriesBookListFragment(seriesBookListFragment: SeriesBookListFragment) {
      seriesBookListFragment.tracker = singletonCImpl.providesTrackerProvider.get()
      // SeriesBookListFragment is the only fragment given both dynamicContentNavigation() and the
      // user-book navigation.
      seriesBookListFragment.dynamicContentNavigation = singletonCImpl.dynamicContentNavigation()
      seriesBookListFragment.userBooksNavigation = singletonCImpl.provideUserBookNavigationProvider.get()
    }

    override fun injectServerTimeFragment() {}

    override fun injectServiceOutageBarFragment(serviceOutageBarFragment: ServiceOutageBarFragment) {
      // The outage bar gets only the web link handler and no tracker.
      serviceOutageBarFragment.webLinkHandler = singletonCImpl.provideWebLinkHandlerProvider.get()
    }

    override fun injectSkipTimeDialog(skipTimeDialog: SkipTimeDialog) {
      // Only the audio player is set. The dialog has no tracker field assignment here.
      skipTimeDialog.audioPlayer = singletonCImpl.providesAppAudioPlayerProvider.get()
    }

    override fun injectSleepTimerDialog(sleepTimerDialog: SleepTimerDialog) {
      sleepTimerDialog.tracker = singletonCImpl.providesTrackerProvider.get()
      // The shared-preferences provider's result goes into the field named sleepTimeStorage. Both
      // sleep timer dialogs receive this value, and no other fragment here does.
      sleepTimerDialog.sleepTimeStorage = singletonCImpl.provideSharedPreferencesProvider.get()
    }

    override fun
        injectSleepTimerSkipBackSliderDialog(sleepTimerSkipBackSliderDialog: SleepTimerSkipBackSliderDialog)
        {
      // The same two fields are set as in SleepTimerDialog, but the storage is fetched before the
      // tracker.
      sleepTimerSkipBackSliderDialog.sleepTimeStorage = singletonCImpl.provideSharedPreferencesProvider.get()
      sleepTimerSkipBackSliderDialog.tracker = singletonCImpl.providesTrackerProvider.get()
    }

    override fun injectStorageHeaderFragment() {}

    override fun injectTakedownFragment() {}

    override fun injectUserBookmarksDialog(userBookmarksDialog: UserBookmarksDialog) {
      // AppUserBookmarksNavigation takes no arguments, so this dialog reads nothing from any
      // parent component. A new instance is made for every dialog injected.
      userBookmarksDialog.userBookmarksNavigation = AppUserBookmarksNavigation()
    }

    override
        fun injectUserReviewFragment(userReviewFragment: UserReviewFragment) {
      // Like BookRatingsFragment and RateBookNarratorFragment, this rating screen is given only
      // the tracker.
      userReviewFragment.tracker = singletonCImpl.providesTrackerProvider.get()
    }

  }
}
