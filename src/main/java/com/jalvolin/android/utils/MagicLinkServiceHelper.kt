/*
 * Generates magic links through MagicLinkService and falls back to the given URL when generation
 * fails; the second function first adds a nav=false query parameter.
 */
package com.jalvolin.android.utils

import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

suspend fun MagicLinkService.tryGenerateMagicLink(url: String): String {
    return when (val magicLink: FetchResult<ApiLoginMagicLinkRequest> = generateMagicLink(url)) {
        is FetchSuccess -> magicLink.value.magiclink
        is FetchFailure -> {
            // Timber.e returns Unit, so run only returns the unmodified url.
            Timber.e(magicLink.throwable, "Error generating magic link for: $url").run { url }
        }
    }
}

suspend fun MagicLinkService.tryGenerateMagicLinkWithoutNavigationBar(url: String): String {
    val urlParam = if (url.contains("?nav=false", true) || url.contains("&nav=false", true)) {
        url // already includes the param
    } else {
        // For example, "/a?b=1" becomes "/a?b=1&nav=false" and "/a" becomes "/a?nav=false".
        if (url.contains('?')) "$url&nav=false" else "$url?nav=false"
    }
    return tryGenerateMagicLink(url = urlParam)
}
