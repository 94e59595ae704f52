/*
 * Asks the client-version service whether this build is allowed, then may show a block dialog
 * through the navigation. A graced status shows a dismissable dialog at most once a day until its
 * limit date passes; after that the dialog is not dismissable. A blocked status always shows a
 * non-dismissable dialog. Any other status shows nothing. Errors are logged.
 */
package com.jalvolin.android.alerts.blockversion

import androidx.core.content.edit
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.navigation.BBNavigation
import com.jalvolin.android.domain.clientversion.ClientVersionDTO
import com.jalvolin.android.domain.clientversion.ClientVersionService
import com.jalvolin.common.util.SharedPreferencesStorage
import kotlinx.coroutines.rx2.await
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

suspend fun checkClientVersion(
    clientVersionService: ClientVersionService,
    activity: JalvoLinActivity,
    navigation: BBNavigation,
) {
    try {
        Timber.d("Starting a new client version check!")
        // A null result ends the check before the check date is saved.
        val clientAllowedDTO = clientVersionService.getClientVersionStatus(707001)
            .await() ?: return

        SharedPreferencesStorage.saveLatestVersionCheckDate(activity)

        val displayBlockDialog: Boolean

        val showBlockReadersDialog: Boolean
        val isDismissable: Boolean
        when {
            clientAllowedDTO.pld.status.equals(ClientVersionDTO.Status.GRACED, ignoreCase = true) -> {
                val now = DateTime.now()

                // The graced popup is shown at most once a day
                val gracedPopupDate = SharedPreferencesStorage
                    .getPreferences(activity)
                    .getLong("bonnierforlagen.se.anfango.graced_popup_date", 0L)
                // Stored 0 means the popup was never shown. For example, if it was shown at 09:00
                // yesterday and it is now 08:00, then 09:00 today is after now, so the popup is
                // skipped.
                showBlockReadersDialog = if (gracedPopupDate > 0L &&
                    DateTime(gracedPopupDate + TimeUnit.DAYS.toMillis(1L)).isAfter(now)
                ) {
                    Timber.v("graced popup already shown lately, skip it")
                    false
                } else {
                    true
                }

                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")

                // Stays dismissable until the grace limit has passed
                isDismissable = try {
                    // The limit parses to midnight at the start of its day, so the dialog stops
                    // being dismissable from that midnight on. A limit that cannot be parsed
                    // leaves the dialog dismissable.
                    !now.isAfter(DateTime.parse(clientAllowedDTO.pld.limit, formatter))
                } catch (error: Exception) {
                    true
                }

                displayBlockDialog = true
            }
            clientAllowedDTO.pld.status.equals(ClientVersionDTO.Status.BLOCKED, ignoreCase = true) -> {
                isDismissable = false
                showBlockReadersDialog = true
                displayBlockDialog = true
            }
            else -> {
                isDismissable = false
                displayBlockDialog = false
                showBlockReadersDialog = false
            }
        }

        if (!displayBlockDialog) {
            Timber.v("client version is OK")
            return
        }

        // A graced case whose limit has passed goes to the else branch, so it skips the daily
        // throttle and shows every time.
        if (isDismissable) {
            if (showBlockReadersDialog) {
                // The show time is stored before the dialog opens, and the throttle check above
                // reads it on the next run.
                SharedPreferencesStorage.getPreferences(activity).edit {
                    putLong("bonnierforlagen.se.anfango.graced_popup_date", Date().time)
                }
                navigation.showBlockClientVersion(isDismissable, null)
            }
        } else {
            // NOTE: Setting date to 0 makes sure that next time we open the app
            // we will try to ask the server again.
            // That way, if there is some server problem this dialogue will not
            // be shown.
            SharedPreferencesStorage.getPreferences(activity).edit {
                putLong("bonnierforlagen.se.anfango.version_check_date", 0L)
            }

            navigation.showBlockClientVersion(isDismissable, null)
        }
    } catch (e: Exception) {
        // Cancellation is caught here as well, but it is neither logged nor rethrown.
        if (e !is CancellationException) {
            Timber.e(e, "client allowed status FAILED.")
        }
    }
}
