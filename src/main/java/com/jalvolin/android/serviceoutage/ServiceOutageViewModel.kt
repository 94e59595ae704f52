/*
 * Fetches the service outage status off the main thread and turns it into an OutageInfo that the
 * UI observes through LiveData. It also passes through the legacy sync state. checkServerOutage
 * launches a coroutine on ioDispatcher. That coroutine calls fetchServiceOutageStatus, which
 * reduces any non-success result to null. It then picks a message in the market's default language
 * and publishes the result with postValue. A failed fetch still publishes an OutageInfo with null
 * fields and shouldShow false.
 */
package com.jalvolin.android.serviceoutage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.api.service.ApiSystemHealthService
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.service.SystemHealthService
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ServiceOutageViewModel(
        healthService: ApiSystemHealthService,
        private val marketStorage: MarketStorage,
        legacyDataSyncService: LegacyDataSyncService,
        val loginStorage: LoginStorage,
        private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * The constructor argument is held through the SystemHealthService type, so only that type's
     * calls are made from here.
     */
    private val healthService: SystemHealthService = healthService

    /**
     * shouldShow ends up true only when a message was resolved and the status type is not OK.
     */
    data class OutageInfo(
            val message: String?,
            val status: ServerOutageStatus.StatusType?,
            val href: String?,
            val isFatal: Boolean,
            val shouldShow: Boolean
    )

    private val outageInfoMutable: MutableLiveData<OutageInfo> = MutableLiveData()
    val outageInfo: LiveData<OutageInfo> = outageInfoMutable

    val syncState: LiveData<LoadState<Unit>> = legacyDataSyncService.liveSyncState

    fun checkServerOutage() {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch(ioDispatcher) {
            val statusFromServer = fetchServiceOutageStatus()
            val messages = statusFromServer?.message

            val message: String? =
                    if (messages == null) {
                        null
                    } else {
                        // Prefer the market's default language, otherwise the fallback text
                        val userLanguage =
                                marketStorage.market?.languages?.find { it.isDefault }?.languageCode
                        // For example, a default language "sv" with messages containing "sv" and
                        // "fallback" picks the "sv" text. Without an "sv" key it uses "fallback".
                        // If that key is also missing, the message is null and nothing is shown.
                        if (userLanguage == null) messages.get("fallback")
                        else (messages.get(userLanguage) ?: messages.get("fallback"))
                    }

            // Starts as non-fatal and visible whenever a message exists; the when below adjusts
            // this per status type.
            var outageInfo =
                    OutageInfo(
                            message = message,
                            status = statusFromServer?.type,
                            href = statusFromServer?.links?.readMore?.href,
                            isFatal = false,
                            shouldShow = message != null
                    )

            // A null status, from a failed fetch, keeps the initial info: null fields and
            // shouldShow false.
            if (statusFromServer != null) {
                when (statusFromServer.type) {
                    ServerOutageStatus.StatusType.FATAL ->
                            outageInfo = outageInfo.copy(isFatal = true, shouldShow = message != null)
                    ServerOutageStatus.StatusType.WARNING,
                    ServerOutageStatus.StatusType.INFO,
                    ServerOutageStatus.StatusType.RESTORED -> {
                        outageInfo = outageInfo.copy(isFatal = false, shouldShow = message != null)
                    }
                    // UNKNOWN only logs and leaves the initial info, so a resolved message is
                    // still shown as non-fatal.
                    ServerOutageStatus.StatusType.UNKNOWN ->
                            Timber.i(
                                    "Type: ${statusFromServer.type} is not yet supported"
                            )
                    // OK hides the banner even when the server sent a message.
                    ServerOutageStatus.StatusType.OK ->
                            outageInfo = outageInfo.copy(isFatal = false, shouldShow = false)
                }
            }

            // postValue is needed because this runs on ioDispatcher, not the main thread; posts
            // made in quick succession may reach observers only as the last value.
            outageInfoMutable.postValue(outageInfo)
        }
    }

    /**
     * Any result other than FetchSuccess becomes null, so callers cannot tell a failure apart from
     * an empty status.
     */
    internal suspend fun fetchServiceOutageStatus(): ServerOutageStatus? {
        return when (val result = healthService.getServiceOutageStatus()) {
            is FetchSuccess ->
                    result.value
            else ->
                    null
        }
    }
}
