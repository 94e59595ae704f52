/*
 * Calls PushNotificationSettingsWorker.doWork directly, outside WorkManager, to check how input
 * Data becomes the uploaded settings and how a failed upload is answered. run builds
 * WorkerParameters by hand, wraps a Proxy of PushNotificationSettingsApi in the real service, and
 * blocks on doWork. Each API call's first argument is added to sent, and the call returns the
 * answer given.
 */
package com.jalvolin.android.settings.pushnotification.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jalvolin.api.PushNotificationSettingsApi
import com.jalvolin.api.service.ApiPushNotificationSettingsService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushNotificationSettingsWorkerTest {

    /**
     * WorkerParameters requires a factory; this one returns null for every class name.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    private val sent = mutableListOf<Any>()

    private fun run(input: Data, answer: FetchResult<Unit> = FetchSuccess(Unit), runAttemptCount: Int = 0): Result {
        // One handler answers every method of the interface: it records the first argument and
        // returns answer.
        val api = Proxy.newProxyInstance(PushNotificationSettingsApi::class.java.classLoader, arrayOf(PushNotificationSettingsApi::class.java)) { _, _, args ->
            sent += args.first()
            answer
        } as PushNotificationSettingsApi
        val executor = Executors.newSingleThreadExecutor()
        // runAttemptCount is passed through so a test can set the attempt number. Both updaters
        // throw, so any progress or foreground report from doWork fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
            ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") },
        )
        val worker = PushNotificationSettingsWorker(
            RuntimeEnvironment.getApplication(), params, ApiPushNotificationSettingsService(api), Dispatchers.Unconfined,
        )
        // With Dispatchers.Unconfined, the worker's coroutine runs on this thread, and runBlocking
        // returns its Result.
        return runBlocking { worker.doWork() }
    }

    @Test
    fun eachInputFlagReachesItsOwnSetting() {
        val input = Data.Builder()
            .putBoolean("push_notification_settings_upcoming_audiobooks", true)
            .putBoolean("push_notification_settings_series_ebooks", true)
            .putBoolean("push_notification_settings_recommendations", true)
            .build()

        assertEquals(Result.success(), run(input))
        // The three keys set map to upcomingAudioBookPush, seriesEbookPush and
        // recommendationsPush, and every absent key reads as false. The data class toString fixes
        // the field order, so the single upload is compared as one string.
        assertEquals(
            "ApiPushNotificationSettings(upcomingEbookPush=false, upcomingAudioBookPush=true, seriesEbookPush=true, " +
                "seriesAudioBookPush=false, contributorsEbookPush=false, contributorsAudioBookPush=false, marketingPush=false, " +
                "recommendationsPush=true, jalvolinInfoPush=false)",
            sent.single().toString(),
        )
    }

    @Test
    fun aFailedUploadIsRetriedThreeTimesThenGivenUp() {
        val offline = FetchFailure<Unit>(IOException("offline"))
        // Attempt counts 0 and 2 still retry and 3 gives up, so the limit lies between the third
        // and the fourth run.
        assertEquals(Result.retry(), run(Data.EMPTY, offline, runAttemptCount = 0))
        assertEquals(Result.retry(), run(Data.EMPTY, offline, runAttemptCount = 2))
        assertEquals(Result.failure(), run(Data.EMPTY, offline, runAttemptCount = 3))
    }
}
