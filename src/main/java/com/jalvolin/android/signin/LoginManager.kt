/*
 * Signs the user out locally. It first remembers the outgoing user id, then removes the stored
 * session, profile and filter preferences. It reports a tracking event only for app-forced
 * sign-outs, then clears the tracking user id and cancels periodic book sync.
 */
package com.jalvolin.android.signin

import android.content.Context
import androidx.core.content.edit
import androidx.work.impl.WorkManagerImpl
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.common.util.SharedPreferencesStorage
import com.jalvolin.userbooks.sync.UserBookSyncWorker

object LoginManager {
    @JvmStatic
    fun clearUserData(context: Context, userInitiated: Boolean) {
        // Read before the removal below, because user_id is one of the cleared keys and must be
        // saved as previous_user_id first.
        val userId = SharedPreferencesStorage.getUserId(context)

        SharedPreferencesStorage.getPreferences(context).edit {
            putInt("bonnierforlagen.se.anfango.previous_user_id", userId)
        }

        SharedPreferencesStorage.getPreferences(context).edit {
            remove("bonnierforlagen.se.anfango.usertoken")
                .remove("bonnierforlagen.se.anfango.refreshtoken")
                .remove("bonnierforlagen.se.anfango.firstname")
                .remove("bonnierforlagen.se.anfango.lastname")
                .remove("bonnierforlagen.se.anfango.email")
                .remove("bonnierforlagen.se.anfango.subscription")
                .remove("bonnierforlagen.se.anfango.user_id")
                .remove("bonnierforlagen.se.anfango.wishlist_filter")
                .remove("bonnierforlagen.se.anfango.language_filter")
                .remove("bonnierforlagen.se.anfango.cap.reached")
        }

        // Only app-forced sign-outs are tracked; user-initiated sign-outs send no event here.
        if (!userInitiated) {
            val goEvent = TrackingEvent()
                .setSource("app")
                .setCategory("user_signed_out")
                .setAction("force_by_app")
            TrackingManager.sendUserEvent(goEvent)
        }

        TrackingManager.clearUserId()

        // Stops the periodic user book sync scheduled through WorkManager.
        val manager = WorkManagerImpl.getInstance(context)
        UserBookSyncWorker.cancelPeriodSync(manager)
    }
}
