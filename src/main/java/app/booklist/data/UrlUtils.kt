/*
 * Two URL helpers: one deletes the literal text ?name or &name, and the other parses the URL with
 * OkHttp and drops every value of a named parameter.
 */
package app.booklist.data

import okhttp3.HttpUrl.Companion.toHttpUrl

object UrlUtils {

    fun removeQueryParam(url: String, paramNameToRemove: String): String {
        return url.replace("?$paramNameToRemove", "")
            .replace("&$paramNameToRemove", "")
    }

    fun removeAllQueryParams(url: String, paramToRemove: String): String {
        // toHttpUrl throws IllegalArgumentException on a malformed URL, and the callers catch it.
        return url.toHttpUrl().newBuilder().removeAllQueryParameters(paramToRemove).build()
            .toString()
    }
}
