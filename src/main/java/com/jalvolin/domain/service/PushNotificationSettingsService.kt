/*
 * Reads and writes push notification settings. An update sends the whole settings object and
 * returns only success or failure.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.PushNotificationSettings

interface PushNotificationSettingsService {
    suspend fun fetchPushNotificationSettings(): FetchResult<PushNotificationSettings>

    suspend fun updatePushNotificationSettings(updated: PushNotificationSettings): FetchResult<Unit>
}
