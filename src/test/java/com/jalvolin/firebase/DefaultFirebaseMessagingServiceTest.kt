/*
 * Tests the push-message service under Robolectric. Each test builds a RemoteMessage from a
 * Bundle, hands it to onMessageReceived, and then reads what the shadow NotificationManager holds.
 * The posted getter reads every notification on each access, so within one test the list keeps
 * growing across calls. tapIntentOf recovers the Intent behind a notification's content
 * PendingIntent, which is how the tests check where a tap leads: a deep link, the app's launch
 * screen, or nothing at all when no notification is posted.
 */
package com.jalvolin.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.jalvolin.android.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultFirebaseMessagingServiceTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets its own created
     * service.
     */
    private val service = Robolectric.buildService(DefaultFirebaseMessagingService::class.java).create().get()

    /**
     * A getter rather than a stored list, so every read reflects notifications posted since the
     * previous read.
     */
    private val posted: List<Notification>
        get() = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as Firebase delivers it: "gcm.n." keys make the notification part, the rest is data. */
    private fun push(vararg fields: Pair<String, String>) =
        RemoteMessage(Bundle().apply { fields.forEach { (key, value) -> putString(key, value) } })

    /**
     * Only works because Robolectric's shadow PendingIntent keeps the Intent it was built from.
     */
    private fun tapIntentOf(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun aNotificationWithADeepLinkOpensTheLinkWhenTapped() {
        service.onMessageReceived(
            push("gcm.n.e" to "1", "gcm.n.title" to "New book", "gcm.n.body" to "Out now",
                "deeplink" to "jalvolin://book/7", "weblink" to "https://example.test/book/7", "analyticslabel" to "promo"),
        )

        // single() also asserts that exactly one notification was posted for the push.
        val notification = posted.single()
        assertEquals("New book", notification.extras.getString(Notification.EXTRA_TITLE))
        val tap = tapIntentOf(notification)
        // The tap is routed through the deep-link activity rather than straight to a screen.
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        // The deep link wins over the web link; every link travels as an extra too.
        assertEquals(Uri.parse("jalvolin://book/7"), tap.data)
        assertEquals("https://example.test/book/7", tap.getStringExtra("weblink"))
        assertEquals("promo", tap.getStringExtra("analyticslabel"))
    }

    @Test
    fun onlyANotificationWithTextIsShownAndWithoutLinksItOpensTheApp() {
        // A blank title with an empty body counts as having no text. The next push has only data
        // keys and no "gcm.n." notification part. Neither push posts anything, so the count stays
        // 0.
        service.onMessageReceived(push("gcm.n.e" to "1", "gcm.n.title" to " ", "gcm.n.body" to ""))
        service.onMessageReceived(push("deeplink" to "jalvolin://book/7"))
        assertEquals(0, posted.size)

        service.onMessageReceived(push("gcm.n.e" to "1", "gcm.n.body" to "Hello"))

        val tap = tapIntentOf(posted.single())
        // Without deep or web links the tap falls back to the app's launch component and carries
        // no data Uri.
        val launch = service.packageManager.getLaunchIntentForPackage(service.packageName)!!
        assertEquals(launch.component, tap.component)
        assertNull(tap.data)
    }

    @Test
    fun aNotificationWhoseImageCannotBeLoadedIsStillShown() {
        service.onMessageReceived(
            push("gcm.n.e" to "1", "gcm.n.title" to "New book", "gcm.n.image" to "https://images.example.test/cover.png"),
        )

        // The image URL cannot be fetched here, yet the notification is still posted with its
        // title.
        assertEquals("New book", posted.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
