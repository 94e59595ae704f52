package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.Links
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

// Null when there is no next link, -1 when the next link carries no usable offset.
internal fun pageOffsetFromNextLink(links: Links): Int? {
    val href = links.next?.href ?: return null
    val parse = href.toHttpUrlOrNull() ?: return -1
    return try {
        // A non-numeric offset makes toInt throw; the catch turns that into -1, like a missing
        // offset.
        parse.queryParameter("offset")?.toInt() ?: -1
    } catch (t: Throwable) {
        -1
    }
}
