/*
 * Holds nine independent Boolean push-notification switches, pairing ebook and audiobook flags for
 * upcoming, series and contributor alerts.
 */
package com.jalvolin.domainmodels

data class PushNotificationSettings(
    val upcomingEbookPush: Boolean,
    val upcomingAudioBookPush: Boolean,
    val seriesEbookPush: Boolean,
    val seriesAudioBookPush: Boolean,
    val contributorsEbookPush: Boolean,
    val contributorsAudioBookPush: Boolean,
    val marketingPush: Boolean,
    val recommendationsPush: Boolean,
    val jalvolinInfoPush: Boolean,
)
