/*
 * Fetches consent options from ConsentsApi and copies them, along with the country code, into the
 * domain Consents model.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.signup.ConsentsApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ConsentsService
import com.jalvolin.domainmodels.Consents

class ApiConsentsService(
    val consentsApi: ConsentsApi
) : ConsentsService {

    override suspend fun fetchConsents(): FetchResult<Consents> =
        consentsApi.getConsents()
            .mapSuccess { apiConsentsResponse ->
                val consents = apiConsentsResponse.consents.map { consent ->
                    Consents.Consent(
                        key = consent.key,
                        defaultValue = consent.defaultValue,
                        isHidden = consent.isHidden
                    )
                }
                // The consents list keeps the API's order and count, so an empty API list gives an
                // empty consents list.
                Consents(countryCode = apiConsentsResponse.countryCode, consents = consents)
            }
}
