/*
 * Serves WebView requests for resources on an internal host and wraps one untyped delegate behind
 * many callback interfaces and helpers. Every member casts the shared delegate to the one type it
 * needs, so a member only works on an instance built around that type; any other delegate makes
 * the cast throw. For resource requests, handleRequest parses the URL and the range and Accept
 * headers, looks up a provider by numeric id, and combines the provider's stream or metadata with
 * headers from buildResourceHeaders. The remaining members forward coroutine completions, service
 * fetches, media, menu and inset callbacks to the delegate. Apart from the delegate, they share no
 * state.
 */
package app.webview.resource

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.booklist.data.UrlUtils
import com.jalvolin.api.dynamiccontent.ApiDynamicContentList
import com.jalvolin.api.dynamiccontent.toDynamicContentItemList
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import content.DynamicContentService
import fetch.FetchFailure
import fetch.FetchSuccess
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashMap
import java.util.Optional
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.withContext
import listing.ListingMapper
import listing.ListingService
import mapping.ResultMapper
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import overview.OverviewService
import result.mapData

/**
 * Wraps a single [delegate]; its type depends on the constructor that was used, and each member
 * casts it to the type it works with.
 */
@Suppress("UNCHECKED_CAST")
class ResourceRequestHandler(@JvmField var delegate: Any?) :
    Ce.r_2,
    x1.x_2,
    q.i_2,
    n3.z0_2,
    dg.g_2<Any?>,
    re.c<Any>,
    x2.T_2<r2.r_2>,
    rh.k_2<ResponseBody, Optional<Any>> {

    /**
     * The delegate becomes a Channel with the given overflow policy; asFlow is the member that
     * reads it.
     */
    constructor(onBufferOverflow: BufferOverflow) : this(Channel<Any?>(onBufferOverflow = onBufferOverflow))

    /**
     * The delegate is a fresh o0.c, which state() returns without any further cast.
     */
    constructor() : this(o0.c())

    /**
     * Both arguments are ignored and the delegate starts as null, so only null-tolerant members
     * such as onSuccess(), d and onError can be called without an exception.
     */
    constructor(first: Int, second: Int) : this(null)

    /**
     * The nullable cast lets a null delegate pass, and the call then does nothing; a non-null
     * delegate must be a no-argument function.
     */
    override fun onSuccess() {
        val callback = delegate as Function0<*>?
        if (callback != null) {
            callback.invoke()
        }
    }

    /**
     * Exceptions from completing the deferred go to handleCoroutineException with an empty context
     * instead of reaching the caller; completing an already completed deferred just returns false.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun onSuccess(value: Any?) {
        val deferred = delegate as CompletableDeferred<Any?>
        val exception = runCatching { deferred.complete(value) }.exceptionOrNull()
        if (exception != null) {
            handleCoroutineException(EmptyCoroutineContext, exception)
        }
    }

    /**
     * Each fetch helper casts the delegate to one service, awaits one call and passes the result
     * through mapData with a mapper; each helper uses its own mapper argument.
     */
    suspend fun fetchListing(id: Int) =
        (delegate as ListingService).getListing(id).mapData(ListingMapper(0))

    suspend fun fetchContentDetails(id: String) =
        (delegate as DynamicContentService).getContentDetails(id).mapData(ListingMapper(4))

    /**
     * With false the default content is fetched, with true the alternative content; both go
     * through the same mapper.
     */
    suspend fun fetchContent(alternative: Boolean) =
        (delegate as DynamicContentService).let { service ->
            val result = if (!alternative) service.getDefaultContent() else service.getAlternativeContent()
            result.mapData(ListingMapper(6))
        }

    suspend fun fetchContentItem(id: String) =
        (delegate as DynamicContentService).getContentItem(id).mapData(ListingMapper(3))

    suspend fun fetchFilteredContent(url: String, languages: ArrayList<String>, includeErotic: Boolean) =
        (delegate as DynamicContentService).getFilteredContent(url, languages, includeErotic)
            .mapData(ListingMapper(7))

    suspend fun fetchOverview() =
        (delegate as OverviewService).getOverview().mapData(ResultMapper(23))

    suspend fun fetchContentList(id: String) =
        (delegate as DynamicContentService).getContentList(id).mapData(ListingMapper(5))

    /**
     * Template placeholders in the URL are replaced by real query parameters before the fetch, and
     * only a successful result has its data converted.
     */
    suspend fun fetchDynamicContent(
        url: String,
        languages: ArrayList<String>,
        includeErotic: Boolean
    ): FetchResult<*> {
        var requestUrl = url
        // For example, a URL with language={language} and languages [en, de] first loses its
        // language parameter and placeholder, then gains language=en&language=de; an empty list
        // leaves no language parameter at all.
        if (requestUrl.contains("{language}")) {
            val templateUrl = UrlUtils.removePlaceholder(
                UrlUtils.removeQueryParameter(requestUrl, "language"),
                "{language}"
            )
            // toHttpUrl throws IllegalArgumentException if the remaining text is not a valid http
            // or https URL.
            val builder: HttpUrl.Builder = templateUrl.toHttpUrl().newBuilder()
            for (language in languages) {
                builder.addQueryParameter("language", language)
            }
            requestUrl = builder.build().toString()
        }
        if (requestUrl.contains("{includeerotic}")) {
            val templateUrl = UrlUtils.removePlaceholder(
                UrlUtils.removeQueryParameter(requestUrl, "includeerotic"),
                "{includeerotic}"
            )
            // The flag is written as the text true or false.
            requestUrl = templateUrl.toHttpUrl().newBuilder()
                .addQueryParameter("includeerotic", includeErotic.toString())
                .build().toString()
        }
        val result = (delegate as DynamicContentService).getDynamicContent(requestUrl)
        return when (result) {
            is FetchSuccess -> {
                // The data must be an ApiDynamicContentList; the converted list keeps the original
                // isCached flag.
                val items: DynamicContentItemList =
                    (result.data as ApiDynamicContentList).toDynamicContentItemList()
                FetchSuccess(items, result.isCached)
            }
            is FetchFailure -> result
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun state(): o0.c = delegate as o0.c

    /**
     * Returns k divided by j; for example, k = 2500 and j = 10000 give 0.25. A j of zero or less
     * throws instead of dividing.
     */
    fun progress(): Double? {
        val position = delegate as q6.c
        val duration = position.j
        if (duration <= 0L) {
            throw IllegalStateException("Invalid duration")
        }
        return position.k.toDouble() / duration
    }

    fun onAudioSinkError(audioSinkError: Exception?) {
        // Passes the error to j2.b_2.q along with the two fixed strings before anything is
        // dispatched.
        j2.b_2.q(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            audioSinkError
        )
        val eventDispatcher: C2.D_2 = (delegate as p2.G_2).j1
        val handler: Handler? = eventDispatcher.a
        // With no handler on the dispatcher, nothing is posted and the error is only passed to
        // j2.b_2.q.
        if (handler != null) {
            handler.post(p2.l_2(eventDispatcher, audioSinkError, 1))
        }
    }

    fun updateTrackGroups() {
        val mediaPeriod = delegate as r2.l_2
        // The counter u is decremented on each call, and only the call that brings it to zero or
        // below goes on to build the array.
        if (--mediaPeriod.u > 0) {
            return
        }
        var groupArrayLength = 0
        // The first pass sums J.a over all wrappers to size the flat array; the second pass copies
        // each group in wrapper order.
        for (sampleStreamWrapper in mediaPeriod.w) {
            sampleStreamWrapper.v()
            groupArrayLength += sampleStreamWrapper.J.a
        }
        val trackGroupArray = arrayOfNulls<g2.g0_2>(groupArrayLength)
        var groupArrayOffset = 0
        for (sampleStreamWrapper in mediaPeriod.w) {
            sampleStreamWrapper.v()
            val wrapperGroupCount = sampleStreamWrapper.J.a
            // For example, wrappers with 2 and 3 groups fill indices 0 to 1 and then 2 to 4 of a
            // 5-slot array, so every slot is filled.
            for (i in 0 until wrapperGroupCount) {
                sampleStreamWrapper.v()
                trackGroupArray[groupArrayOffset++] = sampleStreamWrapper.J.a(i)
            }
        }
        mediaPeriod.v = x2.d0_2(*trackGroupArray)
        // The combined groups are stored in v before t.j is told about the period.
        mediaPeriod.t.j(mediaPeriod)
    }

    /**
     * receiveAsFlow delivers each channel element to exactly one collector, even when several
     * collectors run at once.
     */
    fun asFlow(): Flow<Any?> = (delegate as ReceiveChannel<Any?>).receiveAsFlow()

    override fun b(): Any {
        val context: Context? = (delegate as qe.f_2).b.b
        // A null context throws NullPointerException with this message; otherwise it is wrapped in
        // qe.l_2.
        if (context == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return qe.l_2(context)
    }

    override fun convert(value: ResponseBody): Optional<Any> {
        // A null result from the inner converter becomes an empty Optional instead of a null.
        return Optional.ofNullable((delegate as rh.k_2<ResponseBody, Any>).convert(value))
    }

    override fun d(menu: q.k_2, item: MenuItem): Boolean {
        return false
    }

    /**
     * Both branches require parentId and then take the same two steps on service.b; they differ
     * only in whether params.a is passed on or null.
     */
    override fun g(sequence: Int, itemCount: Int, parentId: String?, params: n3.c0_2?) {
        val service: o3.v_2 = delegate as n3.j0_2
        // The extras are used only when params and its bundle are both non-null.
        if (params != null) {
            val extras: Bundle? = params.a
            if (extras != null) {
                val sdkInt = j2.y_2.a
                if (parentId == null) {
                    throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
                }
                val impl = service.b
                impl.c(extras, parentId)
                (impl.d as o3.v_2).h.post(Hd.p0_2(impl, parentId, extras, 18))
                return
            }
        }
        if (parentId == null) {
            throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
        }
        val impl = service.b
        impl.c(null, parentId)
        (impl.d as o3.v_2).h.post(Hd.p0_2(impl, parentId, null, 18))
    }

    override fun h(menu: q.k_2) {
        val actionBar = delegate as m.G_2
        val overflowMenuShowing = actionBar.a.a.q()
        val windowCallback: Window.Callback = actionBar.b
        // When q() reports true, the panel is closed; otherwise the menu is opened only if
        // onPreparePanel accepts it.
        if (overflowMenuShowing) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    /**
     * Errors reported here are ignored.
     */
    override fun onError(e: Exception?) {}

    @OptIn(InternalCoroutinesApi::class)
    override fun p(e: Throwable) {
        // Works like onSuccess(value) but fails the deferred with e, and routes any exception from
        // that call the same way.
        val deferred = delegate as CompletableDeferred<Any?>
        val exception = runCatching { deferred.completeExceptionally(e) }.exceptionOrNull()
        if (exception != null) {
            handleCoroutineException(EmptyCoroutineContext, exception)
        }
    }

    override fun q(source: r2.r_2) {
        val mediaPeriod = delegate as r2.l_2
        // Forwards the delegate itself, not the source argument, to t.q.
        mediaPeriod.t.q(mediaPeriod)
    }

    override fun s(insets: x1.F0, view: View): x1.F0 {
        val firstInset = insets.a()
        val target = delegate as je.g_2
        // The three inset values are copied into the target before f() runs, so f sees all of
        // them; the insets are returned unchanged.
        target.m = firstInset
        target.n = insets.b()
        target.o_2 = insets.c()
        target.f()
        return insets
    }

    @Throws(
        b.i_2.d_2::class,
        b.i_2.e_2::class,
        b.i_2.g_2::class,
        d.a_2::class,
        d.h_2::class,
        d.q_2::class,
        IOException::class,
        NoSuchAlgorithmException::class
    )
    /**
     * Only GET and HEAD are served; any other method throws d.h_2. Both are answered with status
     * 200 even for a range request, because the range travels in the X-Telnetro headers instead.
     */
    fun handleRequest(request: WebResourceRequest): WebResourceResponse? {
        val method = request.method
        // Providers are looked up in the map c, keyed by an S0_2 built from the numeric id in the
        // URL.
        val providers = delegate as app.reader2.Q0_2
        var response: WebResourceResponse? = null
        if (method == "GET") {
            // A URL that is not on the internal host or is malformed makes parseResourceUrl return
            // null, which becomes d.a_2.
            val resourceUrl = parseResourceUrl(request.url)
                ?: throw d.a_2("Invalid URL " + request.url)
            // A bad X-Telnetro-Range header throws d.a_2 before any provider is consulted.
            val byteRange = parseRangeHeader(request)
            val acceptedTypes = parseAcceptLanguages(request)
            val options = ResourceRequestOptions(acceptedTypes, byteRange)
            Log.d(TAG, "Handle get resource thread: " + Thread.currentThread().name)
            // A missing provider leaves response null, which the next check turns into d.q_2.
            val provider = providers.c[app.reader2.S0_2(resourceUrl.b)] as ResourceProvider?
            if (provider != null) {
                val resourcePath = resourceUrl.a
                val resourceResponse: ResourceResponse = provider.fetch(resourcePath, options)
                val headers = buildResourceHeaders(resourceResponse.metadata, resourcePath, byteRange, options)
                val stream: InputStream = resourceResponse.asInputStream()
                // MIME type and encoding are left null, so the Content-Type and Content-Length
                // entries in headers describe the body.
                response = WebResourceResponse(null, null, 200, "OK", headers, stream)
            }
            if (response == null) {
                throw d.q_2("Resource provider not found")
            }
        } else {
            if (method != "HEAD") {
                throw d.h_2("Method was not either get or head")
            }
            val resourceUrl = parseResourceUrl(request.url)
                ?: throw d.a_2("Invalid URL " + request.url)
            val byteRange = parseRangeHeader(request)
            val acceptedTypes = parseAcceptLanguages(request)
            val options = ResourceRequestOptions(acceptedTypes, byteRange)
            val provider = providers.c[app.reader2.S0_2(resourceUrl.b)] as ResourceProvider?
            if (provider != null) {
                // Metadata gets its own options object with the same values, while the header
                // builder receives the first one.
                val metadataOptions = ResourceRequestOptions(acceptedTypes, byteRange)
                val resourcePath = resourceUrl.a
                val headers = buildResourceHeaders(
                    provider.fetchMetadata(resourcePath, metadataOptions),
                    resourcePath,
                    byteRange,
                    options
                )
                // A HEAD response carries headers only, with no body stream.
                response = WebResourceResponse(null, null, 200, "OK", headers, null)
            }
            if (response == null) {
                throw d.q_2("Resource provider not found")
            }
        }
        return response
    }

    suspend fun emitOnMain(value: Any?) {
        // Dispatchers.Main.immediate runs the emit on the main thread and skips a redispatch when
        // the caller is already there.
        withContext(Dispatchers.Main.immediate) {
            (delegate as FlowCollector<Any?>).emit(value)
        }
    }

    suspend fun launchCollect(stateFlow: Flow<*>) {
        // Values are forwarded in order, and each one waits until the previous emit returns.
        stateFlow.collect {
            emitOnMain(it)
        }
    }

    /**
     * Reads the resource path and provider id from a `/resourceprovider/<id>/<path>` URL on the
     * internal host; returns null for any other or malformed URL.
     */
    private fun parseResourceUrl(url: Uri): kg.k_2? {
        try {
            // For example, path segments resourceprovider, 3, books, a.html give the path
            // books/a.html and the id 3.
            if (url.host != "appinternal.telnetro.com") {
                return null
            }

            val firstPathSegment = url.pathSegments.firstOrNull() ?: return null
            if (firstPathSegment != "resourceprovider") {
                return null
            }

            // A missing second segment throws IndexOutOfBoundsException, and the catch below turns
            // it into null; a non-numeric id returns null directly.
            val idInt = url.pathSegments[1].toIntOrNull() ?: return null
            return kg.k_2(url.pathSegments.drop(2).joinToString("/"), idInt)
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        private const val TAG = "ResourceProviderInter"

        @JvmStatic
        fun parseAcceptLanguages(request: WebResourceRequest): ArrayList<String>? {
            return request.requestHeaders["Accept"]
                ?.split(",")
                ?.mapTo(ArrayList()) { it.trim() }
        }

        /** Builds the response headers for a resource, including the range headers read by Telnetro. */
        @JvmStatic
        fun buildResourceHeaders(
            resourceMetaData: uc.f_2, resourcePath: String,
            byteRange: uc.b_2?, resourceRequestOptions: ResourceRequestOptions
        ): LinkedHashMap<String, String> {
            // The linked map keeps headers in insertion order, with Cache-Control first.
            val responseHeaders = linkedMapOf("Cache-Control" to "no-store")
            responseHeaders["Accept-Ranges"] =
                if (resourceMetaData.a == true) "bytes" else "none"
            val mimeType: String? = if (resourceMetaData.b != null)
                resourceMetaData.b
            else
                kg.j_2.a[resourcePath.split('.').last()] as String?
            if (mimeType != null) {
                responseHeaders["Content-Type"] = mimeType
            }
            val rangeEnd = byteRange?.b
            val contentLength = if (byteRange == null || rangeEnd == null)
                // The range end is stored one past the last byte, so bytes=0-99 gives 100 - 0 =
                // 100; without an end, the full size d is used, and if that is null too, the
                // header is left out.
                resourceMetaData.d else (rangeEnd - byteRange.a)
            if (contentLength != null) {
                responseHeaders["Content-Length"] = contentLength.toString()
            }
            val requestedRange = resourceRequestOptions.range
            var contentRangeHeaderValue: String? = null
            if (requestedRange != null) {
                val contentRangeEnd = requestedRange.b ?: resourceMetaData.d
                if (contentRangeEnd != null) {
                    contentRangeHeaderValue = "bytes " +
                            "${resourceRequestOptions.range.a}-${(contentRangeEnd - 1)}" +
                            "/${(resourceMetaData.d?.toString() ?: "*")}"
                }
            }

            responseHeaders["X-Telnetro-Content-Range"] = contentRangeHeaderValue.toString()
            return responseHeaders
        }

        @JvmStatic
        @Throws(d.a_2::class)
        fun parseRangeHeader(request: WebResourceRequest): uc.b_2? {
            return request.requestHeaders["X-Telnetro-Range"]?.let {
                // Any value not starting with bytes is rejected with d.a_2 rather than ignored.
                if (!it.startsWith("bytes")) {
                    throw d.a_2("The request does not contain the correct data", 0)
                }

                val beginEnd = it.removePrefix("bytes=").split("-")
                // bytes=100-199 gives start 100 and end 200, while bytes=100- gives start 100 and
                // a null end; non-numeric parts throw NumberFormatException from toLong.
                uc.b_2(beginEnd.first().toLong(), beginEnd.last().takeIf { end -> end.isNotEmpty() }?.toLong()?.plus(1))
            }
        }
    }
}
