/*
 * Groups unrelated helpers in one singleton object: building an analytics event, converting
 * geometry, mapping failed HTTP responses to exceptions, lenient string formatting, log priority
 * letters, paging load-state checks, array copying, JSON length parsing and file-extension
 * extraction. The methods do not call one another, so each can be used on its own and in any
 * order. The paging extensions read only the load state and item count of the LazyPagingItems they
 * are called on.
 */
package app.util

import android.content.Context
import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.analytics.JalvoLinAnalyticsEvent
import app.error.ApiErrorMapper
import com.jalvolin.api.error.ErrorBody
import com.jalvolin.api.exception.ApiException
import com.fasterxml.jackson.databind.node.ObjectNode
import com.squareup.moshi.Moshi
import com.telnetro.core.base.Length
import com.telnetro.core.base.LengthUnit
import dagger.hilt.EntryPoints
import dagger.hilt.android.flags.FragmentGetContextFix
import java.io.IOException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

object PlaybackSpeedUtils {
    @JvmField var sharedCounter = 0

    /**
     * The parameter map is a LinkedHashMap, so the event keeps allowed_notifications before
     * schema_version in insertion order.
     */
    fun buildPushPromptAction(allowedNotifications: Boolean): JalvoLinAnalyticsEvent {
        return JalvoLinAnalyticsEvent(
            "select_push_system_prompt_action",
            linkedMapOf<String, Any>().apply {
                put("allowed_notifications", allowedNotifications)
                put("schema_version", 1)
            },
        )
    }

    /**
     * Right and bottom are offset plus size; for example, offset (10, 20) with size (30, 40) gives
     * left 10, top 20, right 40, bottom 60.
     */
    fun toRect(offset: Offset, size: Size): Rect {
        return Rect(
            left = offset.x,
            top = offset.y,
            right = offset.x + size.width,
            bottom = offset.y + size.height,
        )
    }

    fun isFragmentContextFixEnabled(context: Context): Boolean {
        EntryPoints.get(context, FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java)
        // No @DisableFragmentGetContextFix flag is bound, so the flag set is empty.
        val flags = emptySet<Boolean>()
        // With the empty set this check passes and the isEmpty branch returns true; a single flag
        // would be returned as is, and two or more would make check throw IllegalStateException.
        check(flags.size <= 1) { "Cannot bind the flag @DisableFragmentGetContextFix more than once." }
        if (flags.isEmpty()) {
            return true
        }
        return flags.iterator().next()
    }

    /**
     * Returns the exception instead of throwing it. The error body is decoded into ErrorBody with
     * Moshi, and a blank or undecodable body becomes null, so the ApiException still carries the
     * HTTP status code but a null message. When the mapper yields null, or anything on this path
     * throws, a retrofit HttpException wrapping the response is returned instead.
     */
    fun parseButtonsCount(response: Response<*>, moshi: Moshi): Exception {
        val rawResponse = response.raw()
        return try {
            val adapter = moshi.adapter(ErrorBody::class.java)
            val json = response.errorBody()?.string()
            val errorBody =
                if (!json.isNullOrBlank()) {
                    try {
                        adapter.fromJson(json)
                    } catch (throwable: Throwable) {
                        // The decode failure is logged and swallowed, so the status code still
                        // reaches the mapper.
                        Timber.e(throwable, "Broken JSON from API for error")
                        null
                    }
                } else {
                    null
                }
            ApiErrorMapper.toDomainException(ApiException(errorBody?.message, rawResponse.code))
                ?: HttpException(response)
        } catch (throwable: Throwable) {
            Timber.e(
                throwable,
                "Failed to parse SessionException from HTTP response (code = ${rawResponse.code})",
            )
            HttpException(response)
        }
    }

    /**
     * Only the exact two characters %s count as a placeholder, and any other percent sequence is
     * copied literally. Each %s takes the next argument in order. Arguments left over after the
     * placeholders run out are appended in square brackets, and placeholders left over after the
     * arguments run out stay as literal text.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        // The arguments are replaced in place by their string forms.
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            val arg = values[i]
            values[i] =
                if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (t: Exception) {
                        // A toString that throws is replaced by the class name, an @ and the hex
                        // identity hash, and the failure is logged as a warning rather than
                        // rethrown.
                        val objectToString =
                            arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", t)
                        "<" + objectToString + " threw " + t.javaClass.name + ">"
                    }
                }
        }
        // The capacity allows about 16 characters per argument on top of the template length, and
        // the builder grows if more is needed.
        val returnValue = StringBuilder(template.length + 16 * values.size)
        var templateStart = 0
        var i = 0
        while (i < values.size) {
            val placeholderStart: Int = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            returnValue.append(template, templateStart, placeholderStart)
            returnValue.append(values[i])
            // Skips the two placeholder characters so the next search starts after them.
            templateStart = placeholderStart + 2
            i++
        }
        returnValue.append(template, templateStart, template.length)

        // Example: template "a %s b" with arguments 1 and 2 gives "a 1 b [2]". With no arguments,
        // the template is returned unchanged.
        if (i < values.size) {
            returnValue.append(" [")
            returnValue.append(values[i++])
            while (i < values.size) {
                returnValue.append(", ")
                returnValue.append(values[i])
                i++
            }
            returnValue.append(']')
        }

        return returnValue.toString()
    }

    fun priorityToLogChar(priority: Int): Char {
        // Any priority other than VERBOSE, DEBUG, WARN, ERROR or ASSERT maps to 'I', negative and
        // out-of-range values included.
        if (priority != Log.VERBOSE) {
            if (priority != Log.DEBUG) {
                if (priority != Log.WARN) {
                    if (priority != Log.ERROR) {
                        if (priority != Log.ASSERT) {
                            return 'I'
                        }
                        return 'A'
                    }
                    return 'E'
                }
                return 'W'
            }
            return 'D'
        }
        return 'V'
    }

    /**
     * Both IDs are inserted verbatim without URL encoding, so they must already be valid path
     * characters.
     */
    fun firebasePerformanceUrl(firebaseProjectId: String, applicationId: String): String {
        return "https://console.firebase.google.com/project/$firebaseProjectId/performance/app/android:$applicationId"
    }

    /**
     * Only the refresh state is inspected, so an append failure yields null here.
     */
    fun LazyPagingItems<*>.getErrorCause(): Throwable? {
        val refresh = this.loadState.refresh
        if (refresh is LoadState.Error) {
            return refresh.error
        }
        return null
    }
    /**
     * True when items are already shown and loading the next page failed.
     */
    fun LazyPagingItems<*>.isErrorResultAfterStart(): Boolean {
        return this.itemCount > 0 && this.loadState.append is LoadState.Error
    }

    fun LazyPagingItems<*>.isErrorResultAtStart(): Boolean {
        return this.itemCount == 0 && this.loadState.refresh is LoadState.Error
    }

    fun LazyPagingItems<*>.isUnsupportedResultAtStart(): Boolean {
        // Zero items with refresh NotLoading means the first load finished without producing
        // items, as opposed to still loading or failing.
        return this.itemCount == 0 && this.loadState.refresh is LoadState.NotLoading
    }

    /**
     * Example: asking for size 5 from a 3-element array copies 3 values and leaves 2 zeros, and
     * size 2 keeps the first 2. A negative size throws IllegalArgumentException.
     */
    fun copyFloatArray(original: FloatArray, size: Int): FloatArray {
        if (size < 0) {
            throw IllegalArgumentException()
        }
        val originalLength: Int = original.size
        if (originalLength < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val copyLength = Math.min(size, originalLength)
        val copy = FloatArray(size)
        System.arraycopy(original, 0, copy, 0, copyLength)
        return copy
    }

    @Throws(IOException::class)
    fun parseLength(node: ObjectNode): Length {
        // A present but non-numeric value node gives Jackson's asDouble default of 0.0 rather than
        // an error. Only a missing field throws.
        val asDouble =
            node.get("value")?.asDouble()
                ?: throw IOException(
                    "JsonParser: Property missing when parsing Length: 'value'"
                )
        val unitNode =
            node.get("unit")
                ?: throw IOException(
                    "JsonParser: Property missing when parsing Length: 'unit'"
                )
        val unit = LengthUnit.parse(unitNode)
        return Length(asDouble, unit)
    }

    /**
     * Takes the text after the last dot, lowercased with Locale.US and trimmed of spaces and
     * control characters. For example, "Photo.JPG " gives "jpg" and "a.tar.gz" gives "gz". Null,
     * empty, dotless or trailing-dot input gives an empty string.
     */
    fun getFileExtension(str: String?): String {
        var substring = ""
        if (!str.isNullOrEmpty()) {
            var lastIndexOf = str!!.lastIndexOf(".")
            if (lastIndexOf != -1) {
                lastIndexOf++
                substring = str.substring(lastIndexOf).lowercase(Locale.US).trim { it <= ' ' }
            }
        }
        return substring
    }

    fun LazyPagingItems<*>.isLoadingAtStart(): Boolean {
        // Counts only when there are zero items and refresh is exactly Loading; a refresh while
        // items are shown does not count.
        return this.itemCount == 0 && this.loadState.refresh == LoadState.Loading
    }

    fun LazyPagingItems<*>.isSuccessAfterStart(): Boolean {
        // True while items are shown and the next page is being appended. It does not check
        // whether earlier loads succeeded.
        return this.itemCount > 0 && this.loadState.append == LoadState.Loading
    }

}
