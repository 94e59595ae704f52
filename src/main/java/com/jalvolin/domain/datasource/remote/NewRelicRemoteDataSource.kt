/*
 * Declares a suspending send of one NewRelicLogEntity, answered by a FetchResult that carries no
 * payload.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.logging.NewRelicLogEntity

interface NewRelicRemoteDataSource {

    suspend fun log(logEntity: NewRelicLogEntity): FetchResult<Unit>
}
