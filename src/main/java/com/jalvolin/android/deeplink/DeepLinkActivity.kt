package com.jalvolin.android.deeplink

import app.alertdialog.AlertDialogLauncher
import app.analytics.BookListCallbacks
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import app.book.repository.AuthRepository
import app.talrivo.CustomTabLauncher
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity
import com.jalvolin.common.ui.dialogs.DialogType
import dagger.hilt.android.AndroidEntryPoint
import deeplinking.routeDeepLink
import host.HostActivity
import javax.inject.Inject
import logging.Logger
import app.books.sorting.MarketStorage
import app.playservices.PlayServicesChecker
import app.deeplink.DeepLinkRouter
import scope.launchInLifecycleScope
import tracking.trackEvent

@AndroidEntryPoint
class DeepLinkActivity : HostActivity() {

  @Inject lateinit var deepLinkRouter: DeepLinkRouter
  @Inject lateinit var appInfo: CustomTabLauncher
  @Inject lateinit var tracker: BookListCallbacks
  @Inject lateinit var marketStorage: MarketStorage
  @Inject lateinit var availabilityService: PlayServicesChecker
  @Inject lateinit var authRepository: AuthRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val categories = intent.categories
    // This is an entry from the system notification settings. It is tracked and redirected, then
    // the activity finishes without any deep-link routing.
    if (categories != null && categories.contains("android.intent.category.NOTIFICATION_PREFERENCES")) {
      trackEvent(
        "open_notification_settings_externally",
        linkedMapOf("context" to "system_settings", "schema_version" to 1),
        tracker,
      )
      goToNotificationSettings()
      finish()
      return
    }

    val intent = intent ?: return
    // The label is tracked before routing, so it is recorded even when routing finishes the
    // activity.
    val analyticsLabel = intent.extras?.getString("analyticslabel")
    if (analyticsLabel != null) {
      trackEvent(
        "open_push_notification",
        linkedMapOf("label" to analyticsLabel, "schema_version" to 1),
        tracker,
      )
    }

    try {
      // Returns true when the deep link was handled and this activity is no longer needed
      val shouldFinish = routeDeepLink(this, intent, tracker, true, marketStorage.getMarket())
      if (shouldFinish) {
        finish()
        return
      }
    } catch (e: IllegalArgumentException) {
      // A link this build cannot parse shows the update dialog. The activity stays open behind it.
      AlertDialogLauncher.show(
        this,
        DialogType.UpdateApp(availabilityService.isPlayServicesAvailable(), true),
        true,
      )
      return
    }

    // This is reached only when routing did not finish. A weblink goes to the magic-link redirect;
    // without one there is nothing to show, so the activity finishes.
    val weblink = intent.extras?.getString("weblink")?.toUri()
    if (weblink != null) {
      Logger.d("Will open link in chrome tab as magic link. weblink=$weblink")
      launchInLifecycleScope { MagicLinkRedirectCoroutine(this@DeepLinkActivity.deepLinkRouter, weblink) }
    } else {
      finish()
    }
  }

  private fun goToNotificationSettings() {
    // Signed-in users with Play Services get the settings screen with its parent stack, so Back
    // leads into the app. Everyone else gets the normal launch.
    if (authRepository.hasToken() && availabilityService.isPlayServicesAvailable()) {
      val settingsIntent = Intent(this, PushNotificationSettingsActivity::class.java)
      val stackBuilder = TaskStackBuilder.create(this)
      stackBuilder.addNextIntentWithParentStack(settingsIntent)
      // The current time serves as a unique request code for the pending intent
      val pendingIntent =
        stackBuilder.getPendingIntent(
          System.currentTimeMillis().toInt(),
          PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
      // If no pending intent is returned, nothing opens.
      pendingIntent?.send()
    } else {
      // This is null when the package has no launcher entry, and then nothing starts.
      val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
      if (launchIntent != null) {
        startActivity(launchIntent)
      }
    }
  }
}
