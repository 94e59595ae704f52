/*
 * Uploads push notification preferences in the background. WorkManager runs doWork, which reads
 * nine boolean flags from the worker's input Data, sends them through the injected settings
 * service, and maps the FetchResult to success, retry or failure. The reading and upload run on
 * the injected dispatcher. The input keys are the private constants at the top, and any flag
 * missing from the input counts as off.
 */
package com.jalvolin.android.settings.pushnotification.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalvolin.domainmodels.PushNotificationSettings
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.service.PushNotificationSettingsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Keys of the input Data; whatever enqueues this worker must put booleans under these exact
 * strings, or the flag reads as false.
 */
private const val PUSH_NOTIFICATION_SETTINGS_UPCOMING_EBOOKS = "push_notification_settings_upcoming_ebooks"
private const val PUSH_NOTIFICATION_SETTINGS_UPCOMING_AUDIOBOOKS =
    "push_notification_settings_upcoming_audiobooks"
private const val PUSH_NOTIFICATION_SETTINGS_SERIES_EBOOKS =
    "push_notification_settings_series_ebooks"
private const val PUSH_NOTIFICATION_SETTINGS_SERIES_AUDIOBOOKS =
    "push_notification_settings_series_audiobooks"
private const val PUSH_NOTIFICATION_SETTINGS_CONTRIBUTORS_EBOOKS =
    "push_notification_settings_contributors_ebooks"
private const val PUSH_NOTIFICATION_SETTINGS_CONTRIBUTORS_AUDIOBOOKS =
    "push_notification_settings_contributors_audiobooks"
private const val PUSH_NOTIFICATION_SETTINGS_OFFERS = "push_notification_settings_offers"
private const val PUSH_NOTIFICATION_SETTINGS_RECOMMENDATIONS =
    "push_notification_settings_recommendations"
private const val PUSH_NOTIFICATION_SETTINGS_JALVOLIN_INFO =
    "push_notification_settings_jalvolin_info"

@HiltWorker
class PushNotificationSettingsWorker
    @AssistedInject
    constructor(
        @Assisted appContext: Context,
        @Assisted params: WorkerParameters,
        private val pushNotificationSettingsRemoteDataSource: PushNotificationSettingsService,
        private val ioDispatcher: CoroutineDispatcher,
    ) : CoroutineWorker(appContext, params) {
        // Runs once per attempt; the returned Result tells WorkManager whether to finish,
        // reschedule or stop.
        override suspend fun doWork(): Result =
            withContext(ioDispatcher) {
                // Passing this worker gives the reader access to inputData; the read happens
                // inside withContext, so it also runs on the injected dispatcher.
                val data = readSettingsFromInputData(this@PushNotificationSettingsWorker)
                // Suspends until the service returns its FetchResult, which is the only input
                // toWorkerResult uses.
                val apiResult = uploadSettings(data)

                apiResult.toWorkerResult()
            }

        // Sends the settings through the remote data source, which maps them to the API model.
        suspend fun uploadSettings(settings: PushNotificationSettings) =
            pushNotificationSettingsRemoteDataSource.updatePushNotificationSettings(settings)

        // A failed upload is retried after runs 0, 1 and 2, then given up.
        private fun FetchResult<Unit>.toWorkerResult(): Result =
            when {
                this is FetchSuccess -> Result.success()
                // runAttemptCount starts at 0 on the first run, so a failing fourth run (count 3)
                // returns failure, capping the work at four attempts.
                runAttemptCount < 3 -> Result.retry()
                else -> Result.failure()
            }

        companion object {
            /**
             * JvmStatic exposes this as a static method to Java callers; it uses nothing of the
             * worker but its inputData.
             */
            @JvmStatic
            fun readSettingsFromInputData(worker: PushNotificationSettingsWorker): PushNotificationSettings {
                // Shared default: a key absent from inputData yields false, so missing input turns
                // that notification off.
                val defaultValue = false
                val data = worker.inputData
                val upcomingEbookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_UPCOMING_EBOOKS,
                        defaultValue,
                    )
                val upcomingAudioBookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_UPCOMING_AUDIOBOOKS,
                        defaultValue,
                    )
                val seriesEbookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_SERIES_EBOOKS,
                        defaultValue,
                    )
                val seriesAudioBookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_SERIES_AUDIOBOOKS,
                        defaultValue,
                    )
                val contributorsEbookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_CONTRIBUTORS_EBOOKS,
                        defaultValue,
                    )
                val contributorsAudioBookPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_CONTRIBUTORS_AUDIOBOOKS,
                        defaultValue,
                    )
                val marketingPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_OFFERS,
                        defaultValue,
                    )
                val recommendationsPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_RECOMMENDATIONS,
                        defaultValue,
                    )
                val jalvolinInfoPush =
                    data.getBoolean(
                        PUSH_NOTIFICATION_SETTINGS_JALVOLIN_INFO,
                        defaultValue,
                    )
                // Arguments are positional and all Boolean, so their order must match the
                // PushNotificationSettings constructor; swapping two would still compile but send
                // the wrong flags.
                return PushNotificationSettings(
                    upcomingEbookPush,
                    upcomingAudioBookPush,
                    seriesEbookPush,
                    seriesAudioBookPush,
                    contributorsEbookPush,
                    contributorsAudioBookPush,
                    marketingPush,
                    recommendationsPush,
                    jalvolinInfoPush,
                )
            }
        }
    }
