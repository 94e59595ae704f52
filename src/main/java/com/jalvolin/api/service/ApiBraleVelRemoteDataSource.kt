/*
 * Sends a BraleVel record to the remote API by copying its fields into an ApiBraleVel request body
 * and returning the API call's FetchResult to the caller.
 */
package com.jalvolin.api.service

import com.jalvolin.api.BraleVelApi
import com.jalvolin.api.model.ApiBraleVel
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BraleVelRemoteDataSource
import com.jalvolin.domainmodels.BraleVel

class ApiBraleVelRemoteDataSource(
    private val braleVelApi: BraleVelApi,
) : BraleVelRemoteDataSource {
    override suspend fun braleVel(book: BraleVel): FetchResult<Unit> {
        // Every field is copied as it is except format, which is sent as its title string. The API
        // result is returned without mapping.
        return braleVelApi.braleVel(
            apiBraleVel = ApiBraleVel(
                isbn = book.isbn,
                assetId = book.assetId,
                progress = book.progress,
                reasonKey = book.reasonKey,
                description = book.description,
                format = book.format.title,
                deviceModel = book.deviceModel,
                deviceOs = book.deviceOs,
                deviceOSVersion = book.deviceOSVersion,
                appVersion = book.appVersion,
                buildNumber = book.buildNumber,
            ),
        )
    }
}
