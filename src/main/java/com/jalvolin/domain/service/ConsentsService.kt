/*
 * Fetches the current Consents from a remote source as a FetchResult.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Consents

interface ConsentsService {
    suspend fun fetchConsents(): FetchResult<Consents>
}
