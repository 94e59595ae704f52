/*
 * Room type converter that turns the text stored in a download-error column back into a
 * DownloadError. Null text gives null. Known names map to fixed error objects or to a
 * UserSubscription with a specific reason. Any other name is logged and read as null.
 */
package com.jalvolin.storage.downloads.db

import androidx.room.TypeConverter
import com.jalvolin.domainmodels.download.DownloadError
import timber.log.Timber

object DownloadErrorConverter {
    @TypeConverter
    @JvmStatic
    fun stringToDownloadError(name: String?): DownloadError? {
        // A null column means there is no error, so the method returns null without logging
        // anything.
        if (name == null) return null

        // Keys must match the names stored in the column. Plain "UserSubscription" maps to the
        // inactive-subscription reason, and each specific reason has its own name.
        return when (name) {
            "OutOfSpace" -> DownloadError.OutOfSpace
            "Temporary" -> DownloadError.Temporary
            "Fatal" -> DownloadError.Fatal
            "UserSubscription" -> DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.InactiveSubscription)
            "InactiveProfile" -> DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.InactiveProfile)
            "DeviceLimitReached" -> DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.DeviceLimitReached)
            "LicenseLimitReached" -> DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.LicenseLimitReached)
            "ValneRioReached" -> DownloadError.UserSubscription(DownloadError.UserSubscription.Reason.ValneRioReached)
            else -> {
                // The exception is only created to attach a stack trace to the warning and is
                // never thrown. Loading carries on, and the row's error reads as null in Kotlin
                // while the stored text stays unchanged.
                Timber.w(IllegalStateException("Converting to null"), "Unknown download error: $name, from database")
                null
            }
        }
    }
}
