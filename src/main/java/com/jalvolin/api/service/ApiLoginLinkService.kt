/*
 * Sends a login link by wrapping the email in a LoginLinkRequest and returns the API's
 * FetchResult<Unit> as it is.
 */
package com.jalvolin.api.service

import com.jalvolin.api.LoginLinkApi
import com.jalvolin.api.model.LoginLinkRequest
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.LoginLinkService

class ApiLoginLinkService(
  private val loginLinkApi: LoginLinkApi,
) : LoginLinkService {
  override suspend fun sendLoginLink(email: String): FetchResult<Unit> =
    loginLinkApi.sendLoginLink(LoginLinkRequest(email))
}
