/*
 * Starts the app's activities and receivers under Robolectric with the real dependency graph, then
 * checks that injected fields and hosted fragments are in place. start builds an activity through
 * its full setup, drains the main looper, and fails the test if the activity finished itself.
 * fragment finds the single fragment of a type in an activity's own manager. Tab tests add their
 * fragment by transaction before checking it. Receivers get one broadcast passed straight to
 * onReceive.
 */
package com.jalvolin.android

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.profile.ProfileViewModel
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.brareto.BrareToFragment
import com.jalvolin.android.brareto.FinishedBookActivity
import com.jalvolin.android.contributor.ContributorActivity
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.android.player.AudioPlayerNavigationImpl
import com.jalvolin.android.rating.BookRatingsActivity
import com.jalvolin.android.rating.BookRatingsFragment
import com.jalvolin.android.serviceoutage.ServiceOutageBarFragment
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.jalvolin.common.notifications.NotificationDismissReceiver
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.audioplayer.ui.FullScreenPlayerFragment
import com.jalvolin.android.settings.ProfileFragment
import com.jalvolin.android.signup.CreateAccountFragment
import com.jalvolin.android.signup.SignupActivity
import com.jalvolin.android.signin.logindialog.LoginActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import com.jalvolin.myhistory.MyHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Each screen starts through the Hilt graph: its Hilt_ base casts the activity or fragment
 * component to the screen's _GeneratedInjector, and its view models come from the graph's map.
 */
@RunWith(RobolectricTestRunner::class)
class GraphScreensTest {
    /**
     * The application under test, used to aim intents and to read the launch intent.
     */
    private val context = RuntimeEnvironment.getApplication()

    private fun <A : AppCompatActivity> start(type: Class<A>, intent: Intent): A {
        // setClass aims the caller's intent at the activity type, so callers supply only extras or
        // a prepared intent. setup drives the activity through create, start and resume until it
        // is visible.
        val activity = Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get()
        // Runs work posted to the main looper during setup, such as queued fragment transactions,
        // before anything is checked.
        ShadowLooper.idleMainLooper()
        // An activity that finishes during setup fails here, not in some later null check.
        assertFalse(activity.isFinishing)
        return activity
    }

    /**
     * single() fails when the type is missing or appears more than once. Only the activity's own
     * fragment manager is searched, not child managers.
     */
    private inline fun <reified F : Fragment> AppCompatActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun theFinishedBookScreenShowsTheRatingForm() {
        // Book id 42 with the narration rating shown.
        val intent = Intent()
            .putExtra("extras.book.id", 42)
            .putExtra("extras.book.shouldShowNarrationRating", true)
        val activity = start(FinishedBookActivity::class.java, intent)

        // A non-null injected field shows that the fragment's injection ran.
        assertNotNull(activity.fragment<BrareToFragment>().tracker)
    }

    @Test
    fun theLoginActivityShowsTheLoginDialog() {
        val activity = start(LoginActivity::class.java, Intent())

        // An injected storage field on the dialog, checked for the same reason.
        assertNotNull(activity.fragment<LoginDialog>().debugSettingsStorage)
    }

    @Test
    fun theProfileTabOpensInTheTabBar() {
        // The launcher intent; !! fails the test if the package declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = start(HomeTabBarActivity::class.java, launch)
        // commitNow adds the fragment synchronously, so it is attached and injected before the
        // lookup below.
        activity.supportFragmentManager.beginTransaction().add(ProfileFragment(), "profile").commitNow()

        val fragment = activity.fragment<ProfileFragment>()
        assertNotNull(fragment.zendeskHelper)
        // The fragment's factory is Hilt's: a view model missing from the graph's map would fail here.
        assertNotNull(ViewModelProvider(fragment)[ProfileViewModel::class.java])
    }

    @Test
    fun theLoggedInHomeOpensInTheHomeTab() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = start(HomeTabBarActivity::class.java, launch)
        activity.supportFragmentManager.beginTransaction().add(HomeFragment(), "home").commitNow()
        val home = activity.fragment<HomeFragment>()
        // MyHomeFragment goes into HomeFragment's child manager, so it is looked up there instead
        // of with fragment().
        home.childFragmentManager.beginTransaction().add(MyHomeFragment(), "my-home").commitNow()

        val fragment = home.childFragmentManager.fragments.filterIsInstance<MyHomeFragment>().single()
        assertNotNull(fragment.downloadsNavigation)
        // Both the injected navigation and the view model have to resolve from the graph.
        assertNotNull(fragment.headerViewModel)
    }

    @Test
    fun aSeriesPageShowsTheSeriesBookList() {
        // The series intent comes from the activity's own factory, given a series URL and a title.
        val intent = AppDynamicContentActivity.getSeriesIntent(context, "https://api.jalvolin.com/api/series/7", "Dune", null)
        val activity = start(AppDynamicContentActivity::class.java, intent)

        val names = activity.supportFragmentManager.fragments.map { it.javaClass.name }
        // The series list fragment is matched by its class name as a string.
        assertTrue(names.contains("com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment"))
    }

    @Test
    fun aBookListOpensWithItsNavigation() {
        // The list intent comes from the activity's factory, given a list URL, a title and the
        // Book collection type.
        val intent = BookListActivity.getIntent(context, "https://api.jalvolin.com/api/lists/1", "Top", CollectionType.Book)
        val activity = start(BookListActivity::class.java, intent)

        assertNotNull(activity.userBooksNavigation)
    }

    @Test
    fun theContributorListOpens() {
        // One author contributor, wrapped with its role in ContributorData under the activity's
        // key.
        val contributors = listOf(Book.Contributor(1, "Frank Herbert", Book.Contributor.Role.Author, null))
        val intent = Intent().putExtra(
            ContributorActivity.CONTRIBUTOR_DATA,
            ContributorActivity.Companion.ContributorData(contributors, Book.Contributor.Role.Author),
        )
        val activity = start(ContributorActivity::class.java, intent)

        assertNotNull(activity.tracker)
    }

    @Test
    fun theFullScreenPlayerOpensWithItsNavigation() {
        val activity = start(AudioBookPlayerActivity::class.java, Intent())

        // The type check pins which navigation implementation the graph binds for the full-screen
        // player.
        assertTrue(activity.fragment<FullScreenPlayerFragment>().navigation is AudioPlayerNavigationImpl)
    }

    @Test
    fun theRatingsScreenShowsItsFragment() {
        // Book id 42, with the audiobook flag set under the activity's own argument keys.
        val intent = Intent()
            .putExtra(BookRatingsActivity.ARG_BOOK_ID, 42)
            .putExtra(BookRatingsActivity.ARG_HAS_AUDIO_BOOK, true)
        val activity = start(BookRatingsActivity::class.java, intent)

        assertNotNull(activity.fragment<BookRatingsFragment>().tracker)
    }

    @Test
    fun signUpOpensTheCreateAccountForm() {
        val activity = start(SignupActivity::class.java, Intent())

        // The create-account form's injected link handler must be present.
        assertNotNull(activity.fragment<CreateAccountFragment>().webLinkHandler)
    }

    @Test
    fun theDownloadsScreenShowsTheDownloadList() {
        val activity = start(DownloadActivity::class.java, Intent())

        val fragment = activity.fragment<DownloadFragment>()
        assertNotNull(fragment.downloadsNavigation)
        // The download list needs both its navigation and its view model from the graph.
        assertNotNull(fragment.viewModel)
    }

    @Test
    fun myHistoryOpensWithItsNavigation() {
        val activity = start(AppMyHistoryActivity::class.java, Intent())

        val fragment = activity.fragment<MyHistoryFragment>()
        assertNotNull(fragment.myHistoryNavigation)
        // The history list needs both its navigation and its view model from the graph.
        assertNotNull(fragment.viewModel)
    }

    @Test
    fun theWidgetsOpenAppTapStartsTheLauncher() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // open_app is the widget's tap action; the expected target is the launch intent read
        // above.
        val tap = Intent(context, ConsumptionWidgetProvider::class.java).setAction("open_app")

        // The receiver injects its manager through the singleton component on its first broadcast.
        ConsumptionWidgetProvider().onReceive(context, tap)

        // The next started activity must have the launcher's component, so the tap opens the app's
        // entry screen.
        assertEquals(launch.component, shadowOf(context).nextStartedActivity.component)
    }

    @Test
    fun dismissingANotificationTracksItWithTheGraphsTracker() {
        // Constructed directly, not by the system, so the call below is its first and only
        // broadcast.
        val receiver = NotificationDismissReceiver()

        receiver.onReceive(context, Intent(context, NotificationDismissReceiver::class.java))

        // Both fields are read after that single onReceive, so they show what it set up.
        assertTrue(receiver.initialized)
        assertNotNull(receiver.tracker)
    }

    @Test
    fun theTabBarHostsTheServiceOutageBar() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = start(HomeTabBarActivity::class.java, launch)

        // The outage bar is already in the tab bar's own fragment manager right after start, with
        // no transaction added by the test.
        assertNotNull(activity.fragment<ServiceOutageBarFragment>().webLinkHandler)
    }
}
