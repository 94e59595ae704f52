/*
 * Emits one outage response; with no URL argument, the implementation must supply the source.
 */
package com.jalvolin.android.domain.systemhealth

import io.reactivex.Single

interface SystemHealthService {

    fun getServerResponse(): Single<ServerOutageResponse>
}
