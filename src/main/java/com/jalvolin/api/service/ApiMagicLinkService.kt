/*
 * Requests a magic link for an email through MagicLinkApi and returns its FetchResult of
 * ApiLoginMagicLinkRequest unchanged, without mapping it to a domain model.
 */
package com.jalvolin.api.service

import com.jalvolin.api.magiclink.ApiGenerateMagicLinkRequest
import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.domain.FetchResult

class ApiMagicLinkService(
  private val magicLinkApi: MagicLinkApi,
) : MagicLinkService {
  override suspend fun generateMagicLink(email: String): FetchResult<ApiLoginMagicLinkRequest> =
    magicLinkApi.generateMagicLinkResult(ApiGenerateMagicLinkRequest(email))
}
