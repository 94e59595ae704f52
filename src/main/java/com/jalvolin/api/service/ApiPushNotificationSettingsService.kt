package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.PushNotificationSettingsApi
import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.PushNotificationSettingsService
import com.jalvolin.domainmodels.PushNotificationSettings

/**
 * Maps push notification flags between PushNotificationSettingsApi and the domain model in both
 * directions.
 */
class ApiPushNotificationSettingsService(
    private val pushNotificationSettingsApi: PushNotificationSettingsApi,
) : PushNotificationSettingsService {
    override suspend fun fetchPushNotificationSettings(): FetchResult<PushNotificationSettings> {
        // Each of the nine flags is copied by name. A flag added to the domain model must be
        // added here and in the update mapping, or it is lost.
        return pushNotificationSettingsApi.getPushNotificationSettings().mapSuccess {
            PushNotificationSettings(
                upcomingEbookPush = it.upcomingEbookPush,
                upcomingAudioBookPush = it.upcomingAudioBookPush,
                seriesEbookPush = it.seriesEbookPush,
                seriesAudioBookPush = it.seriesAudioBookPush,
                contributorsEbookPush = it.contributorsEbookPush,
                contributorsAudioBookPush = it.contributorsAudioBookPush,
                marketingPush = it.marketingPush,
                recommendationsPush = it.recommendationsPush,
                jalvolinInfoPush = it.jalvolinInfoPush,
            )
        }
    }

    /**
     * All nine flags are sent on every update, not just the changed ones. The API result is
     * returned as it comes, without mapping.
     */
    override suspend fun updatePushNotificationSettings(settings: PushNotificationSettings): FetchResult<Unit> {
        return pushNotificationSettingsApi.updatePushNotificationSettings(
            pushNotificationSettings = ApiPushNotificationSettings(
                upcomingEbookPush = settings.upcomingEbookPush,
                upcomingAudioBookPush = settings.upcomingAudioBookPush,
                seriesEbookPush = settings.seriesEbookPush,
                seriesAudioBookPush = settings.seriesAudioBookPush,
                contributorsEbookPush = settings.contributorsEbookPush,
                contributorsAudioBookPush = settings.contributorsAudioBookPush,
                marketingPush = settings.marketingPush,
                recommendationsPush = settings.recommendationsPush,
                jalvolinInfoPush = settings.jalvolinInfoPush,
            ),
        )
    }
}
