/*
 * Checks that ServerTimeViewModel emits the device-time alert message when the server time differs
 * from the device clock. A server 10 minutes ahead or behind gets the alert, while a 4-minute
 * difference or a failed fetch gets nothing. `messagesFor` feeds one fetch result through
 * ApiServerTimeService and collects every state emission.
 */
package com.jalvolin.android.servertime

import com.jalvolin.android.R
import com.jalvolin.api.ServerTimeApi
import com.jalvolin.api.model.ServerTime
import com.jalvolin.api.service.ApiServerTimeService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ServerTimeViewModelTest {

    /**
     * The list holds string resource ids, one per emission.
     */
    private fun messagesFor(result: FetchResult<ServerTime>): List<Int> = mutableListOf<Int>().also { shown ->
        runTest(UnconfinedTestDispatcher()) {
            val api = object : ServerTimeApi {
                override suspend fun fetchServerTime() = result
            }
            // The view model's dispatcher shares `testScheduler`, so its work runs inside
            // `runTest`.
            val viewModel = ServerTimeViewModel(ApiServerTimeService(api), UnconfinedTestDispatcher(testScheduler))
            backgroundScope.launch { viewModel.stateFlow.collect { shown.add(it) } }
            viewModel.checkServerTime()
        }
    }

    /**
     * The server time is the device's current time shifted by the given minutes, for example +10
     * gives ten minutes ahead.
     */
    private fun serverTimeOffBy(minutes: Long) =
        FetchSuccess(ServerTime(DateTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes))))

    @Test
    fun aClockOffByMoreThanFiveMinutesEitherWayIsReported() {
        val message = R.string.alert_device_time_differ_from_server_time_message
        assertEquals(listOf(message), messagesFor(serverTimeOffBy(10)))
        assertEquals(listOf(message), messagesFor(serverTimeOffBy(-10)))
    }

    @Test
    fun aClockWithinFiveMinutesOrAFailedFetchReportsNothing() {
        assertEquals(emptyList<Int>(), messagesFor(serverTimeOffBy(4)))
        assertEquals(emptyList<Int>(), messagesFor(FetchFailure(IOException("offline"))))
    }
}
