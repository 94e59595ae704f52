/*
 * Wraps a WorkManager instance, exposed as a public property, in its own type.
 */
package com.jalvolin.android.settings.pushnotification.worker

import androidx.work.WorkManager

class PushNotificationSettingsWorkManager(val workManager: WorkManager)
