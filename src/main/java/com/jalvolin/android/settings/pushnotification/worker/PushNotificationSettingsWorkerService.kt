/*
 * Contract with one operation that schedules posting the given push notification settings.
 */
package com.jalvolin.android.settings.pushnotification.worker

import com.jalvolin.domainmodels.PushNotificationSettings

interface PushNotificationSettingsWorkerService {

    fun schedulePostNotificationSettings(pushNotificationSettings: PushNotificationSettings)
}
