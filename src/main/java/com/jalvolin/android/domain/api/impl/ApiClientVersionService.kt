/*
 * Asks the API for the status of a given client version number, always naming the platform as
 * Android; the Single is returned as is, with no caching or scheduler.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.base.ApiService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.clientversion.ClientVersionDTO
import com.jalvolin.android.domain.clientversion.ClientVersionService

import io.reactivex.Single

class ApiClientVersionService(
        retrofit: RetrofitApi

) : ApiService(retrofit), ClientVersionService {

    companion object {
        const val PLATFORM_CLIENT = "Android"
    }

    override fun getClientVersionStatus(clientVersion: Int): Single<ClientVersionDTO> {
        return api.getClientVersionStatus(PLATFORM_CLIENT, clientVersion)
    }
}
