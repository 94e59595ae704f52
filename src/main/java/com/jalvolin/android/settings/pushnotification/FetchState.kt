/*
 * Holds a network flag together with the load state of push notification settings.
 */
package com.jalvolin.android.settings.pushnotification

import com.jalvolin.common.state.LoadState
import com.jalvolin.domainmodels.PushNotificationSettings

data class FetchState(
    val networkState: Boolean,
    val loadState: LoadState<PushNotificationSettings>,
)
