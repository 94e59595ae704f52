/*
 * Checks the profile screen hosted in a Robolectric home activity. It covers which rows show when
 * no one is logged in, which activity each row's click starts, and what the Compose header shows
 * when logged out and logged in. Each test first calls profileIn to attach the fragment. It then
 * reads classic views by id, or walks the header's semantics tree with header, find and
 * headerNode.
 */
package com.jalvolin.android.settings

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.helpers.DeveloperSettingsActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.idleCompose
import com.jalvolin.android.jsonServer
import com.jalvolin.android.settings.belvovel.BelvoVelActivity
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    /**
     * Starts the home activity with the package's launcher intent, adds a new ProfileFragment over
     * the window content under the tag "profile", and returns both the activity and the fragment's
     * view. commitNow attaches the fragment at once, and idleMainLooper runs the work the views
     * posted, so the returned view is ready for findViewById. Either !! fails the test if the
     * launcher intent or the fragment is missing.
     */
    private fun profileIn(): Pair<HomeTabBarActivity, View> {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment(), "profile").commitNow()
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.findFragmentByTag("profile")!!.requireView()
    }

    @Test
    fun aLoggedOutUserSeesOnlySupportAndLegalRows() {
        val root = profileIn().second
        fun visibility(id: Int) = root.findViewById<View>(id).visibility

        // A fresh test application holds no tokens, so every account row, the logout row and the
        // developer row must be GONE.
        for (accountRow in listOf(R.id.accountDetailsButton, R.id.my_consumption, R.id.downloadSettingsButton,
                R.id.notificationsSettingsButton, R.id.logoutButton, R.id.developerSettingsButtonLayout)) {
            assertEquals(View.GONE, visibility(accountRow))
        }
        assertEquals(View.VISIBLE, visibility(R.id.faqButton))
        assertEquals(View.VISIBLE, visibility(R.id.privacyPolicyButton))
        // Without the account sections the support header loses its top padding.
        assertEquals(0, root.findViewById<View>(R.id.settings_support_header_text).paddingTop)
        assertEquals("Version 10.3.0", root.findViewById<TextView>(R.id.appVersionTv).text.toString())
    }

    @Test
    fun theDeveloperRowOpensTheDeveloperSettings() {
        val (activity, root) = profileIn()
        // Drops whatever the activity started during setup, so that nextStartedActivity returns
        // the intent fired by this click.
        shadowOf(activity).clearNextStartedActivities()
        root.findViewById<View>(R.id.developerSettingsButton).performClick()
        assertEquals(DeveloperSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theNotificationsAndConsumptionRowsOpenTheirScreens() {
        val (activity, root) = profileIn()
        shadowOf(activity).clearNextStartedActivities()
        // The row shows only with Play services, which Robolectric lacks; its click still runs.
        root.findViewById<View>(R.id.notificationsSettingsButton).performClick()
        assertEquals(PushNotificationSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // nextStartedActivity hands out started intents in order and removes each one, so this
        // second read gets the consumption row's intent.
        root.findViewById<View>(R.id.my_consumption).performClick()
        assertEquals(BelvoVelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedOutTheHeaderLoginButtonOpensTheLoginDialog() {
        val (activity, root) = profileIn()
        // The login button lives in the Compose header: headerNode waits for its label, and click
        // climbs from the text to its clickable ancestor.
        click(headerNode(root, activity.getString(R.string.general_login))!!)
        ShadowLooper.idleMainLooper()
        // The dialog is looked up by a tag equal to its simple class name.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(LoginDialog::class.java.simpleName))
    }

    @Test
    fun loggedInTheHeaderShowsTheCurrentProfileAndTheAccountEmail() {
        // The API on this machine answers nothing, so the stored profile and user stay.
        val server = jsonServer(status = 404)
        try {
            val context = RuntimeEnvironment.getApplication()
            val storage = AppSharedStorage(context)
            // The local root plus stored tokens make the user logged in. The graph's Retrofit is
            // fetched while that root is stored, and only then is the root switched, in the same
            // order as BelvoVelJobTest.
            storage.saveRootUrl("http://localhost:${server.address.port}/api", true)
            storage.storeTokens("token", "refresh")
            val graph = (context as JalvoLinApplication).generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
            graph.providesDefaultMoshiRetrofitProvider.get()
            storage.saveRootUrl("https://api.audiobooks.example/api", true)
            // The profile and user are saved through the app's graph before profileIn creates the
            // fragment, so the header can show them even though the server answers nothing.
            graph.provideProfileStorageProvider.get().saveCurrentProfile(Profile(7, "Kim", true, false, true, Profile.Icon("avatar_blue")))
            graph.provideUserLocalDataSourceProvider.get().saveUser(User(email = "kim@example.com"))

            val (activity, root) = profileIn()
            assertNotNull(headerNode(root, "Kim"))
            assertNotNull(headerNode(root, "kim@example.com"))
            // This check does not wait, because the header has already shown both names, and the
            // login label must be absent from it.
            assertNull(find(header(root).unmergedRootSemanticsNode, activity.getString(R.string.general_login)))
        } finally {
            // Stops the server with no delay even when an assertion above fails.
            server.stop(0)
        }
    }

    /**
     * The ComposeView's first child is the Compose host, which exposes the semantics tree through
     * ViewRootForTest.
     */
    private fun header(root: View) =
        (root.findViewById<ComposeView>(R.id.header_compose_view).getChildAt(0) as ViewRootForTest).semanticsOwner

    /** Waits for the header to show [text]. */
    private fun headerNode(root: View, text: String): SemanticsNode? {
        // Polls every 20 ms for up to 10 s, running Compose work each round. After the deadline,
        // the final find can return null, which callers assert on.
        val deadline = System.currentTimeMillis() + 10_000
        while (find(header(root).unmergedRootSemanticsNode, text) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idleCompose()
        }
        return find(header(root).unmergedRootSemanticsNode, text)
    }

    /**
     * Depth-first search for the first node whose Text list holds exactly the given text. In the
     * unmerged tree the text stays on its own node rather than on its clickable parent, which is
     * why click walks upward.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    /** Runs the click action of [found] or of its nearest clickable parent. */
    private fun click(found: SemanticsNode) {
        var node = found
        // Climbs until a node carries OnClick. The !! throws if the root is passed without finding
        // one.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
