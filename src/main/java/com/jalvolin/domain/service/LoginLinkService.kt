/*
 * Asks the remote side to email a login link; a success carries no value.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult

interface LoginLinkService {
    suspend fun sendLoginLink(email: String): FetchResult<Unit>
}
