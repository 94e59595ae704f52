/*
 * Holds the header name and value for gzip content encoding as file-private constants.
 */
package com.jalvolin.android.domain.api.interceptor

private const val GZIP = "gzip"
private const val CONTENT_ENCODING = "Content-Encoding"
