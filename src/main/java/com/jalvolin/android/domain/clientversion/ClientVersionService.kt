/*
 * Declares the call that fetches a status for an integer client version.
 */
package com.jalvolin.android.domain.clientversion

import io.reactivex.Single

interface ClientVersionService {
    fun getClientVersionStatus(clientVersion: Int): Single<ClientVersionDTO>
}
