/*
 * Fetches the server outage status and emits it to the given collector, logging the error and
 * emitting null when the fetch fails.
 */
package app.book.repository

import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import outage.WorkRequestBuilder
import status.DataBuilder

class ServiceOutageCheck(
    private val outageRepository: WorkRequestBuilder,
) {
    /**
     * Exactly one value is emitted per call, so a null status means the check failed.
     */
    suspend fun check(scope: FlowCollector<ServerOutageStatus?>) {
        scope.emit(
            when (val result = (outageRepository.dataSource as DataBuilder).fetchOutageStatus()) {
                is FetchFailure -> {
                    Logger2.error("Failed to retrieve service outage status", result.throwable)
                    null
                }
                is FetchSuccess -> result.value as ServerOutageStatus
            }
        )
    }
}
