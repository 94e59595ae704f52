/*
 * Connects an EPUB reader page running in a WebView with native code. Bookmark moves and style
 * changes are turned into JSON with a Moshi adapter and posted to the page, and the WebViewClient
 * serves the page's resources from static resources, preloaded spine items or the book's zip file.
 * Messages posted before a message channel exists wait in messageQueue. When a page finishes
 * loading, the client creates a channel, listens on port 0, and hands port 1 to the page with an
 * InitBook message. An InitBookFinished reply flushes the queue, and every incoming message is
 * also passed to messageCallback.
 */
package com.jalvolin.epub

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.ColorRes
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import com.jalvolin.android.R
import com.jalvolin.epub.models.Bookmark
import com.jalvolin.epub.models.ChangeStyle
import com.jalvolin.epub.models.InitBook
import com.jalvolin.epub.models.InitBookFinished
import com.jalvolin.epub.models.Message
import com.squareup.moshi.JsonAdapter
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.net.URI
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * localWebServer supplies the static resources, manifest items, preloaded spine items and books
 * base path used when requests are intercepted.
 */
class EpubReader(val webView: WebView, val localWebServer: LocalWebServer) {

    /**
     * className is sent as the typeface field of a ChangeStyle message.
     */
    enum class TextTypeface(val className: String) {
        Default("typeFaceDefault"),
        Vollkorn("typeFaceVollkorn"),
        Roboto("typeFaceRoboto"),
    }

    /**
     * className is sent as the theme field of a ChangeStyle message.
     */
    enum class Appearance(
        val className: String,
        @ColorRes val backgroundColor: Int,
        @ColorRes val foregroundColor: Int,
    ) {
        Default("standard", R.color.actualThemeLight, R.color.actualTextLight),
        Sepia("sepia-android", R.color.actualThemeSepia, R.color.actualTextSepia),
        Dark("invertedImages", R.color.actualThemeDark, R.color.actualTextDark),
    }

    /**
     * The same adapter serializes outgoing messages and parses incoming ones, so the two sides
     * share one JSON format.
     */
    val messageJsonAdapter: JsonAdapter<Message> = createMessageJsonAdapter()

    /**
     * Holds JSON strings posted while messageChannel is still null, in posting order, until the
     * page reports InitBookFinished.
     */
    val messageQueue = mutableListOf<String>()

    /**
     * Stays null until onPageFinished runs and is replaced on each later page finish. Index 0
     * stays on the native side and index 1 is sent to the page.
     */
    @SuppressLint("RequiresFeature")
    var messageChannel: Array<WebMessagePortCompat>? = null

    fun interface MessageCallback {
        fun onMessage(message: String)
    }

    /**
     * Receives the raw JSON of every message from the page after the internal handling, including
     * InitBookFinished.
     */
    var messageCallback: MessageCallback? = null

    fun moveToBookmark(
        index: Int,
        percentage: Float? = null,
        anchor: String? = null,
        flag: Boolean = false,
    ) {
        Timber.d("Move to $index $percentage $anchor")
        val bookmark = Bookmark(index, percentage, anchor, flag)
        postMessage(messageJsonAdapter.toJson(bookmark))
    }

    /**
     * The flag is forced to true on a copy, so the caller's Bookmark is left unchanged.
     */
    @SuppressLint("RequiresFeature")
    fun moveToBookmark(bookMark: Bookmark) {
        val flaggedMessage = messageJsonAdapter.toJson(bookMark.copy(flag = true))
        Timber.d("Post bookmark message to WebView: $flaggedMessage")
        postMessage(flaggedMessage)
    }

    /**
     * Once the channel exists, messages go to the main frame through WebViewCompat.postWebMessage,
     * not through the port, and "*" accepts any origin. The channel only marks when direct posting
     * may begin; before that, for example, a moveToBookmark call made during page load is queued.
     */
    @SuppressLint("RequiresFeature")
    fun postMessage(message: String) {
        if (messageChannel == null) {
            Timber.d("Queue message: $message")
            messageQueue += message
        } else {
            Timber.d("Post message: $message")
            val webMessage = WebMessageCompat(message)
            WebViewCompat.postWebMessage(webView, webMessage, Uri.parse("*"))
        }
    }

    /**
     * Arguments left null stay null in ChangeStyle, so a caller can change the theme, size or
     * typeface on its own.
     */
    fun updateStyle(
        appearance: Appearance? = null,
        textSize: Int? = null,
        textTypeface: TextTypeface? = null,
    ) {
        val message =
            ChangeStyle(
                theme = appearance?.className,
                typeface = textTypeface?.className,
                fontSize = textSize,
            )
        val messageText = messageJsonAdapter.toJson(message)
        postMessage(messageText)
    }

    /**
     * Takes effect only once it is installed on webView. A new channel is built every time a page
     * finishes.
     */
    @SuppressLint("RequiresFeature")
    val webViewClient =
        object : WebViewClientCompat() {
            override fun onPageFinished(
                view: WebView?,
                url: String?,
            ) {
                super.onPageFinished(view, url)
                Timber.d("onPageFinished: $url")

                messageChannel = WebViewCompat.createWebMessageChannel(webView)
                val webMessagePort = messageChannel?.get(0)
                webMessagePort?.setWebMessageCallback(
                    object : WebMessagePortCompat.WebMessageCallbackCompat() {
                        override fun onMessage(
                            port: WebMessagePortCompat,
                            message: WebMessageCompat?,
                        ) {
                            Timber.d("Got message: ${message?.data}")
                            // A message without data stops here, so messageCallback is not called
                            // for it.
                            val messageData = message?.data ?: return

                            // A null parse result falls to the else branch and is only forwarded
                            // to messageCallback.
                            val parsedMessage: Message? = messageJsonAdapter.fromJson(messageData)
                            when {
                                parsedMessage is InitBookFinished -> {
                                    // The JS side is ready, flush everything queued before the channel existed
                                    messageQueue.forEachIndexed { index, message ->
                                        Timber.d("Posting queued message $index: $message")
                                        postMessage(message)
                                    }
                                    messageQueue.clear()
                                }
                                else -> {
                                    // nothing to handle here
                                }
                            }

                            messageCallback?.onMessage(messageData)
                        }
                    },
                )
                // InitBook carries only the book file's name, not its path.
                val initBook = InitBook(localWebServer.bookFile.name)
                val initBookMessage = messageJsonAdapter.toJson(initBook)
                // Port 1 is transferred to the page with this message, so the page can reply on it
                // while native code keeps port 0.
                val myMessage = WebMessageCompat(initBookMessage, arrayOf(messageChannel?.get(1)))
                WebViewCompat.postWebMessage(webView, myMessage, Uri.parse("*"))
                Timber.d("Sent port to JS side!")
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // Returning null for a missing request lets the WebView load it normally.
                return if (request == null) {
                    null
                } else {
                    with(localWebServer) {
                        val url = request.url.toString()
                        Timber.d("Request to $url")
                        val response =
                            if (url == "about:blank") {
                                LocalWebServer.BLANK_PAGE
                            } else {
                                val uri = URI.create(url)
                                val path = uri.path.substring(1).split("/").filter { it.isNotEmpty() }
                                if (path.size == 1) {
                                    Timber.d("Static resource requested: ${path[0]} - ${staticResources[path[0]]?.mimeType}")
                                    // androidVersion.js is answered with a fixed response instead
                                    // of a static resource lookup.
                                    if (path[0] == "androidVersion.js") {
                                        LocalWebServer.ANDROID_VERSION_RESPONSE
                                    } else {
                                        staticResources[path[0]] ?: LocalWebServer.NOT_FOUND_RESPONSE
                                    }
                                } else {
                                    // Any failure below, such as a root path with no segments or a
                                    // missing book or entry, becomes NOT_FOUND_RESPONSE through
                                    // the catch.
                                    try {
                                        when (path[0]) {
                                            "books" -> {
                                                val bookFileName = path[1]
                                                // For the example path, bookFileName is "a.epub" and
                                                // resourcePath is "OEBPS/ch1.xhtml".
                                                val resourcePath = path.subList(2, path.size).joinToString("/")
                                                // The first manifest item wins if its href, raw or
                                                // URL-decoded, equals resourcePath or matches its
                                                // trailing segments. For example, href "ch1.xhtml"
                                                // matches "OEBPS/ch1.xhtml", and href
                                                // "my%20ch.xhtml" matches through its decoded form
                                                // "my ch.xhtml".
                                                val manifestMatch =
                                                    manifestItems.firstOrNull {
                                                        val decodedHref = URLDecoder.decode(it.href, "UTF-8")
                                                        resourcePath.endsWith("/${it.href}") ||
                                                            resourcePath == it.href ||
                                                            resourcePath.endsWith("/$decodedHref") ||
                                                            resourcePath == decodedHref
                                                    }
                                                // Preloaded spine items are keyed by manifest item,
                                                // so they are found only when a manifest item
                                                // matched.
                                                val preloadedItem = manifestMatch?.let { loadedSpineItems[it] }
                                                if (preloadedItem != null) {
                                                    Timber.d("Returning pre-loaded item: $manifestMatch")
                                                    preloadedItem
                                                } else {
                                                    // The zip is opened on each request. The entry name
                                                    // is resourcePath, and both the stream and the zip
                                                    // are closed once the bytes are read.
                                                    val zipFile = ZipFile("$booksBasePath/$bookFileName")
                                                    val resource = zipFile.getInputStream(ZipEntry(resourcePath))
                                                    val responseData = zipFile.use { resource.use { it.source().buffer().readByteArray() } }
                                                    // The manifest's media type is preferred, and the
                                                    // extension-based guess from getMimeType is used
                                                    // only when no manifest item matched.
                                                    val mimeType = manifestMatch?.mediaType ?: LocalWebServer.getMimeType(resourcePath)
                                                    val encoding = LocalWebServer.getEncoding(mimeType)
                                                    LocalWebServer.Response(
                                                        mimeType,
                                                        encoding,
                                                        200,
                                                        "OK",
                                                        LocalWebServer.EPUB_CACHE_HEADERS,
                                                        responseData,
                                                    )
                                                }
                                            }

                                            else -> LocalWebServer.NOT_FOUND_RESPONSE
                                        }
                                    } catch (ex: Exception) {
                                        LocalWebServer.NOT_FOUND_RESPONSE
                                    }
                                }
                            }
                        // The internal Response is converted to the WebView's type, with its byte
                        // array wrapped in a stream.
                        WebResourceResponse(
                            response.mimeType,
                            response.encoding,
                            response.code,
                            response.responsePhrase,
                            response.headers,
                            ByteArrayInputStream(response.responseData),
                        )
                    }
                }
            }
        }
}
