/*
 * Drives UserDeviceTokenWorker.doWork directly instead of through WorkManager scheduling. run
 * builds WorkerParameters by hand, with the action as the "token_action" input, and wires a real
 * repository over a reflective proxy of UserDeviceTokenApi. It then blocks on doWork. The proxy
 * appends every call to calls, which is shared by all runs in one test, so assertions check the
 * accumulated sequence. Actions are passed as TokenAction ordinals, so reordering that enum
 * changes what each int means.
 */
package com.jalvolin.firebase

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.jalvolin.api.UserDeviceTokenApi
import com.jalvolin.api.service.ApiUserDeviceTokenRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.firebase.token.PushTokenProvider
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
class UserDeviceTokenWorkerTest {

    /**
     * Fills the WorkerFactory parameter. Returning null creates no worker, because the worker
     * under test is constructed directly in run.
     */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
    }

    /**
     * Accumulates across every run call within one test; JUnit resets it per test method.
     */
    private val calls = mutableListOf<String>()

    /** Records each API call as "name arg" and answers every one with [answer]. */
    private fun api(answer: FetchResult<Unit>): UserDeviceTokenApi =
        Proxy.newProxyInstance(UserDeviceTokenApi::class.java.classLoader, arrayOf(UserDeviceTokenApi::class.java)) { _, method, args ->
            calls += "${method.name} ${args.first()}"
            // Every method gets the same answer, so the proxy fits only methods returning
            // FetchResult<Unit>. args.first() also needs each call to have at least one argument.
            answer
        } as UserDeviceTokenApi

    private fun run(action: Int, pushToken: String? = "push-token", answer: FetchResult<Unit> = FetchSuccess(Unit)): Result {
        val executor = Executors.newSingleThreadExecutor()
        // The input Data holds only the action. The progress and foreground updaters throw, so the
        // test fails if the worker ever reports progress or asks to run in the foreground.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putInt("token_action", action).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), NoWorkers,
            ProgressUpdater { _, _, _ -> error("unused") },
            ForegroundUpdater { _, _, _ -> error("unused") },
        )
        // The same provider feeds both the repository and the worker, so a null pushToken reaches
        // both.
        val tokens = object : PushTokenProvider {
            override suspend fun getPushToken() = pushToken
        }
        val repository = FirebaseUserDeviceTokenRepository(ApiUserDeviceTokenRemoteDataSource(api(answer)), tokens)
        // Dispatchers.Unconfined keeps doWork's work on the thread blocked in runBlocking.
        val worker = UserDeviceTokenWorker(RuntimeEnvironment.getApplication(), params, repository, tokens, Dispatchers.Unconfined)
        return runBlocking { worker.doWork() }
    }

    @Test
    fun addAndDeleteSendTheDevicesPushToken() {
        // Add, then Delete. The expected call list below depends on this order.
        assertEquals(Result.success(), run(TokenAction.Add.ordinal))
        assertEquals(Result.success(), run(TokenAction.Delete.ordinal))
        assertEquals(
            listOf("addUserDeviceToken UserDeviceToken(deviceToken=push-token, platform=android)", "deleteUserDeviceToken push-token"),
            calls,
        )
    }

    @Test
    fun noPushTokenAnUnknownActionOrAFailedCallFailTheWork() {
        // A missing token and an ordinal with no matching action both fail before any API call is
        // made, which is why calls is still empty after them.
        assertEquals(Result.failure(), run(TokenAction.Add.ordinal, pushToken = null))
        assertEquals(Result.failure(), run(7))
        assertEquals(emptyList<String>(), calls)
        // Here the call is made and recorded, but its FetchFailure turns into a failure result
        // rather than a retry.
        assertEquals(Result.failure(), run(TokenAction.Delete.ordinal, answer = FetchFailure(IOException("offline"))))
        assertEquals(listOf("deleteUserDeviceToken push-token"), calls)
    }
}
