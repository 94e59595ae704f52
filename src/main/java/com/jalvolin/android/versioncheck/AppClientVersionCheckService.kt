/*
 * Throttles a remote check of this app's client version and records in VersionCheckPrefs when a
 * graced or blocked notice should be shown. checkClientVersion skips the call if the last
 * successful check was under an hour ago. Otherwise it calls ClientVersionApi with "Android", the
 * given version and the OS release, and on success saves the check time. A graced status within
 * its limit date is flagged at most once a day. Blocked, or graced past its limit, is flagged
 * every time, and the check time is reset so the next call checks again. Failures are only logged.
 */
package com.jalvolin.android.versioncheck

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import androidx.core.content.edit
import com.jalvolin.api.ClientVersionApi
import com.jalvolin.api.model.ApiClientVersion
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ClientVersionCheckService
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class AppClientVersionCheckService(
    private val clientVersionApi: ClientVersionApi,
    private val prefs: VersionCheckPrefs
) : ClientVersionCheckService {

    override suspend fun checkClientVersion(version: Int) {
        // Check if we have checked it in the last hour
        val timeLastCheckedLong =
            prefs.sharedPrefs.getLong(
                "version_checked_date", 0L
            )
        // A missing key reads as 0, and epoch plus one hour is long past, so the first call always
        // checks. Example: last check 10:00, call at 10:30, 11:00 is not before now, so it
        // returns.
        if (!DateTime(timeLastCheckedLong)
                .plusHours(1)
                .isBeforeNow
        ) {
            Timber.d("Not yet time for next check")
            return
        }
        Timber.d("Starting a new client version check")

        val result = clientVersionApi.getClientVersionStatus("Android", version, android.os.Build.VERSION.RELEASE)

        if (result is FetchSuccess) {
            val platformVersionDetails = result.value.platformVersionDetails
            val status = platformVersionDetails?.status

            // The time is stored only on FetchSuccess, so after a failure the next call retries at
            // once.
            prefs.sharedPrefs
                .edit {
                    putLong("version_checked_date", DateTime.now().millis)
                }

            if ("graced".equals(status, ignoreCase = true)
                || "blocked".equals(status, ignoreCase = true)
            ) {
                val date = platformVersionDetails?.limitDate
                val limitDate: DateTime? =
                    try {
                        // A missing or unparseable date is caught and becomes null, which counts
                        // as not past the limit.
                        DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"))
                    } catch (exception: Exception) {
                        null
                    }
                // The parsed date is the start of that day, so the limit passes as soon as that
                // day begins.
                val pastLimitDate: Boolean = limitDate != null && limitDate.isBeforeNow

                // A graced status whose limit has passed takes the blocked branch below.
                val isGraced =
                    "graced".equals(status, ignoreCase = true) && !pastLimitDate

                if (isGraced) {
                    val timeShownPopupLong =
                        prefs.sharedPrefs.getLong(
                            "graced_popup_date", 0L
                        )
                    // Limits the graced notice to once per 24 hours; the first time, the stored 0
                    // always passes.
                    if (DateTime(timeShownPopupLong)
                            .plusDays(1)
                            .isBeforeNow
                    ) {
                        Timber.i("Show client version graced dialog")

                        prefs.sharedPrefs
                            .edit {
                                putLong("graced_popup_date", DateTime.now().millis)
                            }
                        prefs.setShowBlockClientVersion(isGraced)
                    } else {
                        Timber.v("Graced popup already shown lately, skip it")
                    }
                } else {
                    Timber.i("Show client version block dialog")

                    // Zeroing the check time makes the hourly throttle pass on every later call
                    // while blocked.
                    prefs.sharedPrefs
                        .edit {
                            putLong("version_checked_date", 0L)
                        }

                    prefs.setShowBlockClientVersion(isGraced)
                }
            } else {
                Timber.v("Client version is OK")
            }
        } else if (result is FetchFailure) {
            Timber.w(result.throwable, "Client version check failed")
        }
    }

}
