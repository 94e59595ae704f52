/*
 * Sends each incoming intent to its destination. A notification-preferences request from system
 * settings goes to push settings or to the app launcher. Otherwise any push label is tracked and
 * DeepLinkRouter gets the intent along with the stored market. If routing throws
 * IllegalArgumentException, an update-app dialog is shown. If the router reports the link as
 * unhandled, a "weblink" extra is opened through redirectMagicLink; without that extra the
 * activity just finishes.
 */
package com.jalvolin.android.deeplink

import app.alertdialog.AlertDialogLauncher
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.deeplink.DeepLinkRouter
import app.deeplink.redirectMagicLink
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

  @Inject lateinit var magicLinkService: MagicLinkService
  @Inject lateinit var webLinkHandler: WebLinkHandler
  @Inject lateinit var tracker: Tracker
  @Inject lateinit var marketStorage: MarketStorage
  @Inject lateinit var availabilityService: AvailabilityService
  @Inject lateinit var authRepository: AuthRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val categories = intent.categories
    // This check comes before routing, and the early return keeps a settings request from also
    // going through the deep-link router.
    if (categories != null && categories.contains("android.intent.category.NOTIFICATION_PREFERENCES")) {
      tracker.trackEvent(
        JalvoLinAnalyticsEvent(
          "open_notification_settings_externally",
          linkedMapOf("context" to "system_settings", "schema_version" to 1),
        ),
      )
      goToNotificationSettings()
      finish()
      return
    }

    // The return is hit only if there is no intent. The non-null local shadows the activity
    // property for the rest of the method.
    val intent = intent ?: return
    // The label is tracked before routing, so opens that later fail routing are still counted.
    val analyticsLabel = intent.extras?.getString("analyticslabel")
    if (analyticsLabel != null) {
      tracker.trackEvent(
        JalvoLinAnalyticsEvent(
          "open_push_notification",
          linkedMapOf("label" to analyticsLabel, "schema_version" to 1),
        ),
      )
    }

    try {
      // Returns true when the deep link was handled and this activity is no longer needed
      val shouldFinish = DeepLinkRouter.routeDeepLink(this, intent, tracker, true, marketStorage.market)
      if (shouldFinish) {
        finish()
        return
      }
    } catch (e: IllegalArgumentException) {
      AlertDialogLauncher.show(
        this,
        DialogType.UpdateApp(availabilityService.isGooglePlayServicesAvailable(), true),
        true,
      )
      return
    }

    // This is reached only when the router returned false.
    val weblink = intent.extras?.getString("weblink")?.toUri()
    if (weblink != null) {
      Timber.d("Will open link in chrome tab as magic link. weblink=$weblink")
      lifecycleScope.launch { redirectMagicLink(this@DeepLinkActivity, weblink) }
    } else {
      finish()
    }
  }

  private fun goToNotificationSettings() {
    // A logged-in user with Play Services gets the settings screen. TaskStackBuilder builds its
    // parent stack, so Back leads to parent screens. Otherwise the app's launch intent is started,
    // if the package has one.
    if (authRepository.isLoggedIn() && availabilityService.isGooglePlayServicesAvailable()) {
      val settingsIntent = Intent(this, PushNotificationSettingsActivity::class.java)
      val stackBuilder = TaskStackBuilder.create(this)
      stackBuilder.addNextIntentWithParentStack(settingsIntent)
      // The current time serves as a unique request code for the pending intent
      val pendingIntent =
        stackBuilder.getPendingIntent(
          System.currentTimeMillis().toInt(),
          PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
      // getPendingIntent may return null, so send() is called null-safely.
      pendingIntent?.send()
    } else {
      val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
      if (launchIntent != null) {
        startActivity(launchIntent)
      }
    }
  }
}
