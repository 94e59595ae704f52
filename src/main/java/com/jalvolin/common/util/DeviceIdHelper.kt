package com.jalvolin.common.util

import android.content.Context
import android.os.Build
import android.util.Base64
import androidx.core.content.edit
import timber.log.Timber
import java.util.Locale
import java.util.UUID

/**
 * Creates a device ID that is a unique random UUID and which device model and manufacturer it comes
 * from.
 */
object DeviceIdHelper {
    fun getUniqueDeviceId(context: Context): String {
        val preferencesName = "bonnierforlagen.se.anfango.device_id"
        // The preferences name also serves as the key inside that file.
        val devicePreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        val oldDeviceId = devicePreferences.getString(preferencesName, "")

        // An empty stored value counts as missing, so a new id is created and saved.
        if (oldDeviceId.isNullOrEmpty()) {
            val uuid = UUID.randomUUID().toString()
            val device = Build.MANUFACTURER.uppercase(Locale.ROOT) + " " + Build.MODEL
            // Base64 encode the device model so that the id contains no space characters from it
            val newDeviceId = "$uuid ${Base64.encodeToString(device.toByteArray(), Base64.NO_WRAP)}"

            devicePreferences.edit { putString(preferencesName, newDeviceId) }

            return newDeviceId
        }

        Timber.d("DeviceID: %s", oldDeviceId)
        return oldDeviceId
    }
}
