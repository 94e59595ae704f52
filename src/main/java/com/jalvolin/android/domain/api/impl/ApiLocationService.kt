/*
 * Exposes the API's IP-based location lookup as a LocationService, passing the Single straight
 * through with no storage or scheduler of its own.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.impl.base.ApiService
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.location.model.LocationResponse
import com.jalvolin.android.domain.location.service.LocationService

import io.reactivex.Single

class ApiLocationService(
        retrofit: RetrofitApi
) : ApiService(retrofit), LocationService {
    override fun ipLookUp(): Single<LocationResponse> {
        return api.ipLookUp()
    }
}
