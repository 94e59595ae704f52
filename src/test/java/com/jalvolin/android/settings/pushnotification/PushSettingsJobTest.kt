/*
 * Loads the push notification settings screen from a local JSON server, toggles one switch and
 * checks that an upload job was queued in WorkManager. The server body is written by the API
 * model's own Moshi adapter, so its field names match what the app parses. Once the
 * upcoming-ebooks label appears, the test clicks it and reads the unique work named
 * push_notification_settings.
 */
package com.jalvolin.android.settings.pushnotification

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import com.jalvolin.android.R
import com.jalvolin.android.idleCompose
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.jsonServer
import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.api.push.ApiPushNotificationSettingsJsonAdapter
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushSettingsJobTest {

    /** The API on this machine: every push setting off. */
    private val server = jsonServer(
        ApiPushNotificationSettingsJsonAdapter(Moshi.Builder().build())
            .toJson(ApiPushNotificationSettings(false, false, marketingPush = false, recommendationsPush = false, jalvolinInfoPush = false)),
    )

    @After
    fun stopServer() = server.stop(0)

    /** The profile's notifications row starts this activity (ProfileFragmentTest). */
    @Test
    fun theSettingsLoadAndASwitchQueuesTheUpload() {
        val context = RuntimeEnvironment.getApplication()
        val storage = AppSharedStorage(context)
        // The app is pointed at the local server, and tokens are stored, before the activity
        // starts, so its first load goes there as a logged-in user.
        storage.saveRootUrl("http://localhost:${server.address.port}/api", true)
        storage.storeTokens("token", "refresh")

        val activity = Robolectric.buildActivity(PushNotificationSettingsActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.pushNotificationSettingsFragment)!!.requireView()
        // The fragment's view is a ComposeView whose first child exposes the semantics tree.
        val root = ((screen as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner
        val label = activity.getString(R.string.push_settings_upcoming_ebooks)

        // Waits up to 10 s in 20 ms steps, idling Compose each round, for the label to appear. If
        // it never does, the !! on the click line fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (find(root.unmergedRootSemanticsNode, label) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idleCompose()
        }
        click(find(root.unmergedRootSemanticsNode, label)!!)
        idleCompose()

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("push_notification_settings").get()
        // Exactly one entry must exist under that unique name, and it must carry a tag equal to
        // the worker's name. Comparing with listOf(true) rejects zero entries as well as two.
        assertEquals(listOf(true), work.map { "PushNotificationSettingsWorker" in it.tags })
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    /** Runs the click action of [found] or of its nearest clickable parent. */
    private fun click(found: SemanticsNode) {
        // Climbs from the label to the first ancestor that has OnClick. The !! throws if there is
        // none.
        var node = found
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
