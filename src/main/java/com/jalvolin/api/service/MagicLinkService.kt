/*
 * Declares the suspend call that requests a login magic link for an email address.
 */
package com.jalvolin.api.service

import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.domain.FetchResult

interface MagicLinkService {

    suspend fun generateMagicLink(email: String): FetchResult<ApiLoginMagicLinkRequest>
}
