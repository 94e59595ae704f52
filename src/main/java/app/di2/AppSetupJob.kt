/*
 * Runs app-start setup in a fixed order: it requests a remote config fetch, creates the push and
 * download notification channels, initializes the download manager, sends an app_setup_completed
 * analytics event and logs enabled accessibility services when touch exploration is on. It ends by
 * settling the Braze state. When both the remote BrazeEnabled flag and the local feature toggle
 * allow Braze, profile values are streamed into a BrazeProfileCollector. Otherwise Braze data is
 * wiped and the SDK is disabled.
 */
package app.di2

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.NotificationChannel
import android.app.NotificationManager
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.PushNotificationSetting
import app.ui.common2.UiHelpers
import app.ui.compose2.isNotificationsEnabled
import app.ui.isTouchExplorationActive
import app.ui.logMessage
import app.util.AppUtils2
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.braze.Braze
import config.BooleanConfigKey
import kotlinx.coroutines.launch
import logging.Logger2
import newrelic.log.AttributeValue
import newrelic.log.LogLevel
import newrelic.log.NewRelicLog
import java.util.concurrent.TimeUnit

class AppSetupJob(val application: JalvoLinApplication) {
    suspend fun run() {
        // The interval is passed in seconds, so 12 hours becomes 43200. This call comes before the
        // BrazeEnabled flag is read further down.
        AppUtils2.fetchRemoteConfig(
            application.featureFlags.flagStore,
            TimeUnit.HOURS.toSeconds(12.toLong())
        )
        // Push notification channel
        val channelId = application.getString(2131952624)
        if (channelId != null) {
            val manager = application.getSystemService("notification") as NotificationManager
            val channelName = application.getString(2131952253)
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, 3))
        }
        val downloadStatusNotification = application.downloadStatusNotification
        downloadStatusNotification.createChannelIfNeeded(
            "BBDownloadNotificationChannelGroup",
            "BBDownloadNotificationChannel"
        )
        val downloadManager = application.downloadManager
        downloadManager.initialize()
        trackAppSetupCompleted(application)
        logAccessibilityServices(application)
        val remoteConfig = application.featureFlags
        if (remoteConfig.isEnabled(BooleanConfigKey.BrazeEnabled)) {
            val featureToggles = application.featureToggles
            if (featureToggles.isBrazeEnabled()) {
                // The collection is launched in the process-wide lifecycle scope instead of being
                // awaited. run() therefore returns while the collector keeps receiving profile
                // values for as long as that scope is active.
                ProcessLifecycleOwner.Companion.get().lifecycleScope
                    .launch {
                        application.profileRepository.profileCache.collect(
                            BrazeProfileCollector(
                                application
                            )
                        )
                    }
                // Returning here skips the wipe and disable below, so those two calls run only
                // when either the flag check or the toggle check fails.
                return
            }
        }
        Braze.wipeData(application)
        Braze.disableSdk(application)
    }

    /**
     * Logs nothing unless touch exploration is active. In that case it sends one Info log whose
     * ServiceInfoList attribute is the string form of the enabled service list.
     */
    private fun logAccessibilityServices(application: JalvoLinApplication) {
        var accessibilityManager: AccessibilityManager? =
            null
        val list: List<AccessibilityServiceInfo>
        if (isTouchExplorationActive(application)) {
            accessibilityManager =
                application.getSystemService("accessibility") as? AccessibilityManager
            // If the system service is missing or is not an AccessibilityManager, the as? cast
            // yields null and the list falls back to empty, so the attribute reads "[]".
            list = (accessibilityManager?.getEnabledAccessibilityServiceList(1)
                ?: emptyList<AccessibilityServiceInfo>())
            Logger2.logMessage(
                LogLevel.Info,
                "Talkback enabled",
                attributes = NewRelicLog(mapOf(Pair("ServiceInfoList", AttributeValue(list.toString()))))
            )
        }
    }

    /**
     * Collects the custom attributes in a LinkedHashMap, which keeps their insertion order, and
     * sends them as one app_setup_completed event through the application tracker.
     */
    private fun trackAppSetupCompleted(application: JalvoLinApplication) {
        val setting: PushNotificationSetting
        val customAttributes: MutableMap<String, Any>
        val deviceId = UiHelpers.getOrCreateDeviceId(application)
        val fontScale = application.getResources().getConfiguration().fontScale
        if (isNotificationsEnabled(application)) {
            setting = PushNotificationSetting.Allowed
        } else {
            setting = PushNotificationSetting.Denied
        }
        val tracker = application.tracker
        // The raw scale factor is sent as text; for example, a fontScale of 1.15 becomes "1.15".
        val deviceFontSize = fontScale.toString()
        val isScreenReaderEnabled = isTouchExplorationActive(application)
        customAttributes = LinkedHashMap()
        customAttributes.put("device_id", deviceId)
        customAttributes.put("device_font_size", deviceFontSize)
        customAttributes.put(
            "is_screen_reader_enabled",
            java.lang.Boolean.valueOf(isScreenReaderEnabled)
        )
        customAttributes.put("push_notification_device_setting", setting.value)
        customAttributes.put("schema_version", 9)
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "app_setup_completed",
                customAttributes
            )
        )
    }
}
