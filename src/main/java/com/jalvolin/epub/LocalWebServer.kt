/*
 * Holds the response model and shared helpers for serving ePub content locally: choosing a MIME
 * type from a file name, choosing a charset from that MIME type, and inserting a stylesheet link
 * into an HTML head. getEncoding matches on the exact strings that getMimeType returns, so the two
 * tables must be kept in step. The constructor stores the book's metadata, its static resources
 * and a mutable map from spine items to responses.
 */
package com.jalvolin.epub

import android.os.Build
import com.jalvolin.epub.models.ManifestItem
import com.jalvolin.epub.models.RenditionInfo
import java.io.File
import java.util.Collections

/**
 * All constructor state is private and held for the server's lifetime; loadedSpineItems is the
 * only mutable collection.
 */
class LocalWebServer(
    private val staticResources: Map<String, Response>,
    private val booksBasePath: String,
    private val renditionInfo: RenditionInfo,
    private val manifestItems: List<ManifestItem>,
    private val spineItems: List<ManifestItem>,
    private val loadedSpineItems: MutableMap<ManifestItem, Response>,
    private val bookFile: File
) {

    /**
     * One complete HTTP reply; encoding is null for binary bodies, and responseData holds the
     * whole body in memory.
     */
    class Response(
        val mimeType: String,
        val encoding: String?,
        val code: Int,
        val responsePhrase: String,
        val headers: Map<String, String>,
        val responseData: ByteArray,
    )

    companion object {
        fun getMimeType(fileName: String): String {
            // A name with no dot gives lastIndexOf -1, so the whole name is used as the extension;
            // matching is case sensitive, so "cover.JPG" falls through to text/plain.
            val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
            return when (extension) {
                "css" -> "text/css"
                "html" -> "text/html"
                "xhtml" -> "application/xhtml+xml"
                "js" -> "application/javascript"
                "otf" -> "application/x-font-opentype"
                "ttf" -> "application/x-font-truetype"
                "png" -> "image/png"
                "jpg" -> "image/jpg"
                "opf", "ncx", "xml" -> "application/xml"
                else -> "text/plain"
            }
        }

        /**
         * Text-based types get UTF-8, while images, fonts and any other type get null, meaning no
         * charset is declared.
         */
        fun getEncoding(mimeType: String): String? {
            return when (mimeType) {
                "application/xhtml+xml",
                "application/xml",
                "application/javascript",
                "text/html",
                "text/css",
                "text/plain" -> "UTF-8"
                else -> null
            }
        }

        /**
         * Adds a link to /jalvolin-styles.css just before the first closing head tag and returns
         * the new bytes.
         */
        fun injectCss(bytes: ByteArray): ByteArray {
            // The bytes are decoded, and later re-encoded, with the platform default charset
            // rather than a declared one.
            val string = String(bytes)

            // Only all-lowercase and all-uppercase tags are tried, so a mixed-case tag such as
            // "</Head>" is not found.
            var headEndTagStartIndex = string.indexOf("</head>")

            if (headEndTagStartIndex == -1) {
                headEndTagStartIndex = string.indexOf("</HEAD>")
            }

            // A document with no closing head tag fails with an exception instead of being
            // returned unchanged.
            if (headEndTagStartIndex == -1) {
                throw IllegalArgumentException("Failed to inject CSS to ePub content!")
            }

            // For "<head></head>", the index is 6, so startPart is "<head>" and endPart starts at
            // "</head>", which puts the link inside the head.
            val startPart = string.substring(0, headEndTagStartIndex)
            val endPart = string.substring(headEndTagStartIndex)

            return (startPart +
                    "<link href=\"/jalvolin-styles.css\" rel=\"stylesheet\" type=\"text/css\" />" +
                    endPart).toByteArray()
        }

        /**
         * Empty-bodied replies: a 404 for lookups that fail, and a 200 with nothing to show.
         */
        private val NOT_FOUND_RESPONSE =
            Response("text/plain", "UTF-8", 404, "Not Found", emptyMap(), ByteArray(0))
        private val BLANK_PAGE =
            Response("text/plain", "UTF-8", 200, "Ok", emptyMap(), ByteArray(0))

        /**
         * A script that exposes the device's SDK level as a JavaScript constant, built once when
         * the companion is first used.
         */
        private val ANDROID_VERSION_RESPONSE = Response(
            "application/javascript",
            "UTF-8",
            200,
            "OK",
            emptyMap(),
            "const ANDROID_VERSION = ${Build.VERSION.SDK_INT};".toByteArray()
        )

        /**
         * Tells clients to cache for 2592000 seconds, which is 30 days.
         */
        private val EPUB_CACHE_HEADERS =
            Collections.singletonMap("Cache-control", "max-age=2592000")
    }

}
