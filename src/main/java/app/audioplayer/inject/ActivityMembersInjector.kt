/*
 * Fills a single activity's fields from the dependency graph once the activity's context becomes
 * available. The integer id given at construction picks the branch, and each branch casts the held
 * activity to one concrete screen type. Most branches set a once-only flag on the activity first.
 * They then cast its generated component through a screen-specific interface to
 * AppSingletonComponent, and copy values from that object's providers, read with get(), into the
 * activity's fields. Branch 21 instead runs AppCompat delegate setup, and branches 5, 9 and 26
 * only check the component's type. If the id and the activity's type disagree, the first cast
 * throws ClassCastException and nothing is assigned.
 */
package app.audioplayer.inject

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.booklist4.BaseActivityMembers
import app.booklist4.ListActivityComponent
import app.banner.UserStatsComponent
import app.miretor.GlobalMireTorComponent
import com.jalvolin.android.bookdetails.di.BookDetailsComponent
import app.contributor.ContributorListComponent
import contributor.ContributorComponent
import app.deeplink.DeepLinkComponent
import app.developersettings.DeveloperSettingsComponent
import app.di2.AppComponent2
import app.di2.AppSingletonComponent
import app.ebook.prepare.QuaneNexComponent
import app.ebook.prepare.QuaneNexMembers
import app.brareto.BrareToComponent
import findbook.ui.FindABookComponent
import app.follow.FollowsComponent
import app.home.HomeTabBarComponent
import app.home.LimitDeviceComponent
import app.inbox.MyInboxComponent
import app.booklist5.MyBooksListComponent
import belvovel.BelvoVelComponent
import app.playback.PlayerActivityComponent
import app.ratereview.RateAndReviewComponent
import app.evdenor.BraleVelComponent
import app.screens.LoginComponent
import com.jalvolin.android.settings.pushnotification.di.PushNotificationSettingsComponent
import signup.SignupComponent
import dismiss.AppDynamicContentComponent
import com.jalvolin.myhistory.di.MyHistoryComponent
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.contributor.ContributorListActivity
import com.jalvolin.android.contributor.page.ContributorActivity
import com.jalvolin.android.deeplink.DeepLinkActivity
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.downloadmanager.ui.DownloadActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.brareto.BrareToPromptActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.home.LimitDeviceActivity
import com.jalvolin.android.mybooks.list.MyBooksListActivity
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.android.myinbox.MyInboxActivity
import com.jalvolin.android.rating.rate_and_review.RateAndReviewActivity
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.android.signin.LoginActivity
import com.jalvolin.android.signup.SignupActivity
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.dynamiccontent.ui.follow.FollowsActivity
import com.jalvolin.user_stats.UserStatsActivity
import com.jalvolin.downloadmanager.di.DownloadComponent
import prompts.PrepareAudioPlaybackPrompts

/**
 * Pairs one activity with the id that selects its branch in onContextAvailable; both are fixed for
 * the object's life, so one instance serves exactly one screen type.
 */
class ActivityMembersInjector(
  private val component: AppCompatActivity,
  private val injectorId: Int,
) : OnContextAvailableListener {
  /**
   * The context argument is never read; every branch works only on the stored activity and its
   * generated component.
   */
  override fun onContextAvailable(context: Context) {
    // Ids 0 to 26 each have their own branch, and any other value falls through to else, so a
    // wrong id produces a cast failure rather than a silent no-op.
    when (injectorId) {
      0 -> {
        val activity = component as AudioPlayerSettingsActivity

        // The flag is set before anything is resolved, so a repeated call returns at once and
        // leaves the fields already assigned untouched.
        if (!activity.isInjected) {
          activity.isInjected = true
          // Two casts in a row: generatedComponent() must implement both the screen's interface
          // and AppSingletonComponent, or ClassCastException is thrown. The .component property is
          // the object whose providers every later line reads.
          val appComponent =
            (activity.generatedComponent() as AudioBookPreparer as AppSingletonComponent).component
          // Each get() resolves one dependency at the moment of the call; whether it hands back a
          // shared or a fresh object is decided by the provider, not here.
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
          activity.tracker = (appComponent.bookListCallbacks).get()
        }
      }
      1 -> {
        val activity = component as GlobalMireTorActivity

        if (!activity.isInjected) {
          activity.isInjected = true
          val appComponent =
            (activity.generatedComponent() as GlobalMireTorComponent as AppSingletonComponent).component
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
        }
      }
      2 -> {
        val activity = component as BelvoVelActivity

        // Same once-only guard as in branch 0, but kept in a field named injected, which the later
        // branches use too.
        if (!activity.injected) {
          activity.injected = true
          val appComponent =
            (activity.generatedComponent() as BelvoVelComponent as AppSingletonComponent).component
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
        }
      }
      3 -> {
        val activity = component as PushNotificationSettingsActivity

        if (!activity.injected) {
          activity.injected = true
          val appComponent =
            (activity.generatedComponent() as PushNotificationSettingsComponent as
              AppSingletonComponent).component
          // The providers are captured first and resolved afterwards; get() runs in the order of
          // the assignments below, which sets the order in which dependencies are created.
          val itemListProvider = appComponent.itemList
          val reviewLauncherProvider = appComponent.inAppReviewLauncher
          val callbacksProvider = appComponent.bookListCallbacks
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          // Resolved, but this screen keeps no reference to it
          callbacksProvider.get()
        }
      }
      4 -> {
        val activity = component as UserStatsActivity

        if (!activity.injected) {
          activity.injected = true
          // Same two-step cast as the other branches, split over two lines: first to
          // UserStatsComponent, then to AppSingletonComponent.
          val statsComponentWrapper = activity.generatedComponent() as UserStatsComponent
          val statsComponent = (statsComponentWrapper as AppSingletonComponent).component
          activity.itemList = (statsComponent.itemList).get()
          activity.inAppReviewLauncher = (statsComponent.inAppReviewLauncher).get()
          activity.tracker = (statsComponent.bookListCallbacks).get()
        }
      }
      5 -> {
        val activity = component as LoginActivity

        if (!activity.injected) {
          activity.injected = true
          // The cast result is discarded, so this branch only marks the activity injected and
          // checks that its component is a LoginComponent, throwing if it is not.
          activity.generatedComponent() as LoginComponent
        }
      }
      6 -> {
        val activity = component as DownloadActivity

        if (!activity.injected) {
          activity.injected = true
          // The AppSingletonComponent reference is kept, and .component is read again for each of
          // the two providers.
          val downloadComponent = activity.generatedComponent() as DownloadComponent as AppSingletonComponent
          activity.itemList = (downloadComponent.component.itemList).get()
          activity.inAppReviewLauncher = (downloadComponent.component.inAppReviewLauncher).get()
        }
      }
      7 -> {
        val activity = component as AppDynamicContentActivity

        if (!activity.injected) {
          activity.injected = true
          val dynamicComponent =
            (activity.generatedComponent() as AppDynamicContentComponent as
              AppSingletonComponent).component
          val itemListProvider = dynamicComponent.itemList
          val reviewLauncherProvider = dynamicComponent.inAppReviewLauncher
          val trackerProvider = dynamicComponent.bookListCallbacks
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          activity.tracker = trackerProvider.get()
        }
      }
      8 -> {
        // The first cast only needs QuaneNexMembers to reach the injected flag; the
        // QuaneNexActivity cast below is what lets tracker be assigned.
        val activity = component as QuaneNexMembers
        if (!activity.injected) {
          activity.injected = true
          // A bare cast used as a statement: it smart-casts activity, so the next line can use
          // QuaneNexActivity members.
          activity as QuaneNexActivity
          // Only the tracker is filled here, from bookListCallbacks; itemList and
          // inAppReviewLauncher are left unset by this branch.
          activity.tracker = (
            activity.generatedComponent() as QuaneNexComponent as AppSingletonComponent
            ).component.bookListCallbacks.get()
        }
      }
      9 -> {
        val activity = component as SignupActivity

        if (!activity.injected) {
          activity.injected = true
          activity.generatedComponent() as SignupComponent
        }
      }
      10 -> {
        val activity = component as BookDetailsActivity

        if (!activity.injected) {
          activity.injected = true
          val appComponent =
            (activity.generatedComponent() as BookDetailsComponent as AppSingletonComponent).component
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
          activity.tracker = (appComponent.bookListCallbacks).get()
        }
      }
      11 -> {
        val activity = component as FindABookActivity

        if (!activity.injected) {
          activity.injected = true
          val appComponent =
            (activity.generatedComponent() as FindABookComponent as AppSingletonComponent).component
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
          activity.tracker = (appComponent.bookListCallbacks).get()
        }
      }
      12 -> {
        val activity = component as BrareToPromptActivity

        if (!activity.injected) {
          activity.injected = true
          val brareToComponent = activity.generatedComponent() as BrareToComponent as AppSingletonComponent
          // The only dependency this screen receives is loginStorage, taken from the sessionPrefs
          // provider.
          activity.loginStorage = (brareToComponent.component.sessionPrefs).get()
        }
      }
      13 -> {
        val activity = component as HomeTabBarActivity

        if (!activity.injected) {
          activity.injected = true
          val homeComponent =
            (activity.generatedComponent() as HomeTabBarComponent as AppSingletonComponent).component
          val itemListProvider = homeComponent.itemList
          val reviewLauncherProvider = homeComponent.inAppReviewLauncher
          // createReviewsService() is a direct factory call rather than a provider, so its object
          // is built here, before any get() below runs, and is then assigned as it is to
          // configHolder.
          val reviewsService = homeComponent.createReviewsService()
          val trackerProvider = homeComponent.bookListCallbacks
          val userDataProvider = homeComponent.userLocalDataSource
          val appPrefsProvider = homeComponent.appPrefs
          val sessionPrefsProvider = homeComponent.sessionPrefs
          val customTabProvider = homeComponent.customTabLauncher
          val marketStorageProvider = homeComponent.marketStorage
          // Nine fields are filled in this order, each from the provider captured above; for
          // example, router gets the appPrefs value and navigator gets the sessionPrefs value.
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          activity.configHolder = reviewsService
          activity.tracker = trackerProvider.get()
          activity.settingsStore = userDataProvider.get()
          activity.router = appPrefsProvider.get()
          activity.navigator = sessionPrefsProvider.get()
          activity.eventTracker = customTabProvider.get()
          activity.marketStorage = marketStorageProvider.get()
        }
      }
      14 -> {
        val activity = component as LimitDeviceActivity

        if (!activity.injected) {
          activity.injected = true
          val deviceComponent =
            (activity.generatedComponent() as LimitDeviceComponent as AppSingletonComponent).component
          val itemListProvider = deviceComponent.itemList
          val reviewLauncherProvider = deviceComponent.inAppReviewLauncher
          val trackerProvider = deviceComponent.bookListCallbacks
          val customTabProvider = deviceComponent.customTabLauncher
          val sessionPrefsProvider = deviceComponent.sessionPrefs
          val marketStorageProvider = deviceComponent.marketStorage
          // Unlike branch 13, the reviews service is created only after every provider has been
          // captured, and it is assigned last.
          val reviewsService = deviceComponent.createReviewsService()
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          activity.tracker = trackerProvider.get()
          activity.eventTracker = customTabProvider.get()
          activity.router = sessionPrefsProvider.get()
          activity.marketStorage = marketStorageProvider.get()
          activity.configHolder = reviewsService
        }
      }
      15 -> {
        // The guard flag is read through BaseActivityMembers; the BookListActivity cast on the
        // next lines smart-casts activity so the list screen's fields can be set.
        val activity = component as BaseActivityMembers

        if (!activity.injected) {
          activity.injected = true
          activity as BookListActivity
          val listComponentWrapper = activity.generatedComponent() as ListActivityComponent
          val listComponent = (listComponentWrapper as AppSingletonComponent).component
          activity.itemList = (listComponent.itemList).get()
          activity.inAppReviewLauncher = (listComponent.inAppReviewLauncher).get()
          // This branch alone assigns bookDetailsNavigator, which comes from its own provider on
          // the list component.
          activity.bookDetailsNavigator = (listComponent.bookDetailsNavigator).get()
          activity.tracker = (listComponent.bookListCallbacks).get()
        }
      }
      16 -> {
        val activity = component as FollowsActivity

        if (!activity.injected) {
          activity.injected = true
          val componentWrapper = activity.generatedComponent() as FollowsComponent
          val followsComponent = (componentWrapper as AppSingletonComponent).component
          activity.itemList = (followsComponent.itemList).get()
          activity.inAppReviewLauncher = (followsComponent.inAppReviewLauncher).get()
        }
      }
      17 -> {
        val activity = component as MyBooksListActivity

        if (!activity.injected) {
          activity.injected = true
          val booksComponent =
            (activity.generatedComponent() as MyBooksListComponent as AppSingletonComponent).component
          activity.itemList = (booksComponent.itemList).get()
          activity.inAppReviewLauncher = (booksComponent.inAppReviewLauncher).get()
        }
      }
      18 -> {
        val activity = component as AppMyHistoryActivity

        if (!activity.injected) {
          activity.injected = true
          val appComponent =
            (activity.generatedComponent() as MyHistoryComponent as AppSingletonComponent).component
          activity.itemList = (appComponent.itemList).get()
          activity.inAppReviewLauncher = (appComponent.inAppReviewLauncher).get()
        }
      }
      19 -> {
        val activity = component as BaseActivityMembers

        if (!activity.injected) {
          activity.injected = true
          // Smart-casts to FullScreenPlayerActivity so the player-specific fields below can be
          // written.
          activity as FullScreenPlayerActivity
          val playerComponent =
            (activity.generatedComponent() as PlayerActivityComponent as
              AppSingletonComponent).component
          activity.itemList = playerComponent.itemList.get()
          activity.inAppReviewLauncher = playerComponent.inAppReviewLauncher.get()
          // The callbacks value resolved here is passed to the PrepareAudioPlaybackPrompts
          // constructor, and navigation is built by AppComponent2's factory from the same player
          // component.
          val tracker = playerComponent.bookListCallbacks.get()
          activity.prepareAudioPlaybackPrompts = PrepareAudioPlaybackPrompts(tracker)
          activity.navigation = AppComponent2.createAudioPlayerNavigation(playerComponent)
          // bookListCallbacks is resolved a second time for tracker; whether this equals the
          // object given to the prompts depends on the provider's scope.
          activity.tracker = playerComponent.bookListCallbacks.get()
        }
      }
      20 -> {
        val activity = component as MyInboxActivity

        if (!activity.injected) {
          activity.injected = true
          val inboxComponent =
            (activity.generatedComponent() as MyInboxComponent as AppSingletonComponent).component
          val itemListProvider = inboxComponent.itemList
          val reviewLauncherProvider = inboxComponent.inAppReviewLauncher
          // createWebLinkHandler() is called directly, and its result goes to inboxNotifier
          // without a provider.
          val webLinkHandler = inboxComponent.createWebLinkHandler()
          val callbacksProvider = inboxComponent.bookListCallbacks
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          activity.inboxNotifier = webLinkHandler
          // connectivityMonitor receives the bookListCallbacks provider's value.
          activity.connectivityMonitor = callbacksProvider.get()
        }
      }
      21 -> {
        // There is no cast and no guard here, so this work runs on every call: the AppCompat view
        // factory is installed before the delegate's onCreate.
        val activity = component

        val delegate = activity.delegate
        delegate.installViewFactory()
        // consumeRestoredStateForKey returns null on a fresh start and removes the entry once
        // read, so only the first call after a restore sees the saved AppCompat bundle.
        val savedState = activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat")
        delegate.onCreate(savedState)
      }
      22 -> {
        val activity = component as ContributorListActivity

        if (!activity.injected) {
          activity.injected = true
          val listComponent =
            (activity.generatedComponent() as ContributorListComponent as
              AppSingletonComponent).component
          activity.itemList = listComponent.itemList.get()
          activity.inAppReviewLauncher = listComponent.inAppReviewLauncher.get()
          // Here the bookListCallbacks value is stored in navigator rather than tracker.
          activity.navigator = listComponent.bookListCallbacks.get()
        }
      }
      23 -> {
        val activity = component as BaseActivityMembers

        if (!activity.injected) {
          activity.injected = true
          // Smart-casts from BaseActivityMembers, which owns the guard flag, to
          // ContributorActivity, which owns the fields set below.
          activity as ContributorActivity
          val componentWrapper = activity.generatedComponent() as ContributorComponent
          val contributorComponent = (componentWrapper as AppSingletonComponent).component
          activity.itemList = (contributorComponent.itemList).get()
          activity.inAppReviewLauncher = (contributorComponent.inAppReviewLauncher).get()
          activity.tracker = (contributorComponent.bookListCallbacks).get()
        }
      }
      24 -> {
        val activity = component as DeepLinkActivity

        if (!activity.injected) {
          activity.injected = true
          val deepLinkComponent =
            (activity.generatedComponent() as DeepLinkComponent as AppSingletonComponent).component
          // This screen gets no itemList or inAppReviewLauncher. Its six fields come from one
          // factory call and five providers, and the factory result is assigned directly to
          // deepLinkRouter.
          val reviewsService = deepLinkComponent.createReviewsService()
          val customTabProvider = deepLinkComponent.customTabLauncher
          val trackerProvider = deepLinkComponent.bookListCallbacks
          val marketStorageProvider = deepLinkComponent.marketStorage
          val playServicesProvider = deepLinkComponent.playServicesChecker
          val authRepositoryProvider = deepLinkComponent.authRepository
          activity.deepLinkRouter = reviewsService
          activity.appInfo = customTabProvider.get()
          activity.tracker = trackerProvider.get()
          activity.marketStorage = marketStorageProvider.get()
          // availabilityService is fed by the playServicesChecker provider, and authRepository by
          // the authRepository provider.
          activity.availabilityService = playServicesProvider.get()
          activity.authRepository = authRepositoryProvider.get()
        }
      }
      25 -> {
        val activity = component as DeveloperSettingsActivity

        if (!activity.injected) {
          activity.injected = true
          val componentWrapper = activity.generatedComponent() as DeveloperSettingsComponent
          val devComponent = (componentWrapper as AppSingletonComponent).component
          activity.itemList = (devComponent.itemList).get()
          activity.inAppReviewLauncher = (devComponent.inAppReviewLauncher).get()
          // deviceInfo is filled from the customTabLauncher provider.
          activity.deviceInfo = (devComponent.customTabLauncher).get()
        }
      }
      26 -> {
        val activity = component as RateAndReviewActivity

        if (!activity.injected) {
          activity.injected = true
          // As in branches 5 and 9, nothing is assigned; this branch only marks the activity
          // injected and checks the component's type.
          activity.generatedComponent() as RateAndReviewComponent
        }
      }
      else -> {
        // Every id outside 0 to 26, negatives included, lands here and is cast to
        // BraleVelActivity.
        val activity = component as BraleVelActivity

        // Same guard and two-step cast as the numbered branches, here through BraleVelComponent.
        if (!activity.injected) {
          activity.injected = true
          val reportComponent =
            (activity.generatedComponent() as BraleVelComponent as AppSingletonComponent).component
          val itemListProvider = reportComponent.itemList
          val reviewLauncherProvider = reportComponent.inAppReviewLauncher
          val trackerProvider = reportComponent.bookListCallbacks
          // Three fields are set, in the same order as in branches 7 and 10.
          activity.itemList = itemListProvider.get()
          activity.inAppReviewLauncher = reviewLauncherProvider.get()
          activity.tracker = trackerProvider.get()
        }
      }
    }
  }
}
