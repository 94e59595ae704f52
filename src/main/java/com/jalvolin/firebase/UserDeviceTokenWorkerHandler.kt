/*
 * Schedules one-time background work that adds or deletes the device token in the backend, and
 * that work runs only when the network is connected. Both schedule calls share one unique work
 * name, so a newer request replaces any pending one.
 */
package com.jalvolin.firebase

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.jalvolin.domain.worker.UserDeviceTokenWorkScheduler
import timber.log.Timber

class UserDeviceTokenWorkerHandler(
    private val workManager: WorkManager,
) : UserDeviceTokenWorkScheduler {

    private fun enqueueWork(action: TokenAction) {
        Timber.d("${action.name} firebase token in backend.")
        // Stores the action as its enum ordinal rather than its name, so reordering TokenAction's
        // entries changes which action an ordinal means.
        val data: Data = Data.Builder().putInt("token_action", action.ordinal).build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequestBuilder<UserDeviceTokenWorker>()
            .addTag("UserDeviceTokenWorker")
            .setConstraints(constraints)
            .setInputData(data)
            .build()

        // Because of REPLACE, scheduling a delete cancels a pending add and vice versa, so the
        // last call wins.
        workManager.enqueueUniqueWork("user_device_token", ExistingWorkPolicy.REPLACE, request)
    }

    override fun scheduleSendUserDeviceToken() {
        enqueueWork(TokenAction.Add)
    }

    override fun scheduleDeleteUserDeviceToken() {
        enqueueWork(TokenAction.Delete)
    }
}
