/*
 * Compares the device clock with the server's. checkServerTime sets a loading flag around a fetch
 * run on the injected dispatcher. It then measures the absolute gap to System.currentTimeMillis
 * and, past the tolerance, logs a warning and emits a string resource id. Callers must run it from
 * a coroutine.
 */
package com.jalvolin.android.servertime

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvolin.android.R
import com.jalvolin.api.service.ServerTimeService
import com.jalvolin.domain.FetchSuccess
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class ServerTimeViewModel(
    private val serverTimeSource: ServerTimeService,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val refreshIntervalSeconds = 15L

    private val loadingState = MutableStateFlow(false)
    val loading: LiveData<Boolean> = loadingState.asLiveData()

    /**
     * A buffer of one lets emit return while a collector is still handling the previous message.
     * With no collector, the message is not kept.
     */
    private val messages = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * The string resource to show when the device clock is off from the server's.
     */
    val stateFlow: Flow<Int> = messages

    /**
     * Fetches the server time and reports a difference of more than [TOLERANCE_MINUTES] either way;
     * a failed fetch reports nothing.
     */
    suspend fun checkServerTime() {
        loadingState.value = true
        val result = withContext(ioDispatcher) { serverTimeSource.fetchServerTime() }
        loadingState.value = false
        if (result is FetchSuccess) {
            val serverTime = result.value.serverTime
            val differenceMillis = abs(serverTime.millis - System.currentTimeMillis())
            // With TOLERANCE_MINUTES 5 the limit is 300000 ms. A gap of 300001 ms either way
            // emits; exactly 300000 ms does not.
            if (differenceMillis > TimeUnit.MINUTES.toMillis(TOLERANCE_MINUTES)) {
                Timber.w("Device time differs from server time $serverTime by $differenceMillis ms")
                messages.emit(R.string.alert_device_time_differ_from_server_time_message)
            }
        }
    }

    private companion object {
        const val TOLERANCE_MINUTES = 5L
    }
}
