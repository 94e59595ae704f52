/*
 * Declares one location lookup that delivers a single LocationResponse through a Single.
 */
package com.jalvolin.android.domain.location.service

import com.jalvolin.android.domain.location.model.LocationResponse
import io.reactivex.Single

interface LocationService {
    fun ipLookUp(): Single<LocationResponse>
}
