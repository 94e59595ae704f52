/*
 * Creates HTTP calls through an OkHttpClient that is taken from its Lazy only when newCall first
 * runs.
 */
package com.jalvolin.magiclink

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class MagicLinkCallFactory(
  private val httpClient: Lazy<OkHttpClient>
) : Call.Factory {

  override fun newCall(request: Request): Call =
      httpClient.value.newCall(request)

}
