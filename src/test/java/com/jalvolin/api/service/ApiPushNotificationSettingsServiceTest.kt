/*
 * Tests ApiPushNotificationSettingsService against a proxy API. getPushNotificationSettings
 * returns a fixed remote object, and any other method records its first argument as the settings
 * being posted. The test checks the mapping both ways: every flag keeps its value from API to
 * domain model, and again back to the API after two flags are changed.
 */
package com.jalvolin.api.service

import com.jalvolin.api.PushNotificationSettingsApi
import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.PushNotificationSettings
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiPushNotificationSettingsServiceTest {

    /**
     * Settings passed to the update call, in order; the test expects exactly one.
     */
    private val posted = mutableListOf<ApiPushNotificationSettings>()

    /**
     * The flags alternate true and false, so swapping any two neighbouring fields in the mapping
     * would change the result.
     */
    private val remote = ApiPushNotificationSettings(
        upcomingEbookPush = true,
        upcomingAudioBookPush = false,
        seriesEbookPush = true,
        seriesAudioBookPush = false,
        contributorsEbookPush = true,
        contributorsAudioBookPush = false,
        marketingPush = true,
        recommendationsPush = false,
        jalvolinInfoPush = true,
    )

    private val service = ApiPushNotificationSettingsService(
        Proxy.newProxyInstance(PushNotificationSettingsApi::class.java.classLoader, arrayOf(PushNotificationSettingsApi::class.java)) { _, method, args ->
            when (method.name) {
                "getPushNotificationSettings" -> FetchSuccess(remote)
                else -> {
                    // Every method but the getter is treated as the update, so a call whose first
                    // argument is not settings would fail this cast.
                    posted += args[0] as ApiPushNotificationSettings
                    FetchSuccess(Unit)
                }
            }
        } as PushNotificationSettingsApi
    )

    @Test
    fun everyFlagIsCopiedByNameBothWays() = runBlocking {
        val settings = (service.fetchPushNotificationSettings() as FetchSuccess).value

        assertEquals(
            PushNotificationSettings(
                upcomingEbookPush = true,
                upcomingAudioBookPush = false,
                seriesEbookPush = true,
                seriesAudioBookPush = false,
                contributorsEbookPush = true,
                contributorsAudioBookPush = false,
                marketingPush = true,
                recommendationsPush = false,
                jalvolinInfoPush = true,
            ),
            settings,
        )

        val changed = settings.copy(contributorsAudioBookPush = true, marketingPush = false)
        service.updatePushNotificationSettings(changed)

        // The posted object must equal the remote one with the same two flags changed, so no other
        // flag is lost or swapped on the way back.
        assertEquals(remote.copy(contributorsAudioBookPush = true, marketingPush = false), posted.single())
    }
}
