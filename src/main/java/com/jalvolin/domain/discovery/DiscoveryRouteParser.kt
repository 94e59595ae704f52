/*
 * Provides string helpers that fill URL templates. setPathParams swaps brace placeholders in the
 * path, setQueryParams replaces the whole query, and updateTabSearchQuery combines the latter with
 * copying leftover template params. The parser class itself holds nothing.
 */
package com.jalvolin.domain.discovery

import android.net.Uri
import timber.log.Timber

class DiscoveryRouteParser {
}

fun String.setPathParams(vararg pairs: Pair<String, String>): String {
    val path = Uri.parse(this).path.orEmpty()
    val updatedPath = pairs.fold(path) { currentPath, (key, value) ->
        val param = "{$key}"
        // Checks the original path, so a missing placeholder throws IllegalArgumentException after
        // the URL is logged.
        if (!path.contains(param)) {
            IllegalArgumentException(
                "Url is missing path param", ).also {
                Timber.e(it, "Url: $this, is missing: $param")
            }.let { throw it }
        }
        currentPath.replace(oldValue = param, newValue = value)
    }
    // Replaces the old path text anywhere in the whole string. For example, /books/Sweden/{bookid}
    // becomes /books/Sweden/42.
    return this.replace(oldValue = path, newValue = updatedPath)
}

fun String.setQueryParams(vararg queryParams: Pair<String, String>): String {
    return Uri.parse(this)
        .buildUpon()
        .also {
            it.clearQuery()
            for ((param, value) in queryParams) {
                it.appendQueryParameter(param, value)
            }
        }.build().toString()
}

fun String.updateTabSearchQuery(params: TabSearchParams): String {
    val uri = Uri.parse(this)
    val paramsToCopy = buildList {
        add("query" to params.query)
        add("offset" to params.offset.toString())
        add("limit" to params.limit.toString())
        add("includeerotic" to params.includeErotic.toString())
        addAll(params.languages.map { "language" to it })
    }
    val newUri = Uri.parse(this.setQueryParams(*paramsToCopy.toTypedArray()))

    // Template params that are not among the new ones, such as market, are appended after them
    // with their template values.
    val paramsNotSet = uri.queryParameterNames.minus(newUri.queryParameterNames)
    val uriBuilder = newUri.buildUpon()
    paramsNotSet.map {
        uriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
    }

    return uriBuilder.build().toString()
}
