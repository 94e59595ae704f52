/*
 * Groups stateless helpers with one multi-interface class. The companion functions notify and
 * query the consumption widget, interpolate along a piecewise-linear curve, pack width and height
 * bounds into one Long, build WorkManager Data for book events and parse download types. An
 * instance, fixed by kind at construction, serves as a subtitle parser factory keyed by MIME type,
 * a typeface source, a creator of empty collections, a wrapper of Firebase components and a Task
 * continuation. Both font methods go through the top-level createTypefaceForStyle. No mutable
 * state is held.
 */
package app.util2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.datastore.core.CorruptionException
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.work.Data
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import progress.DownloadType
import userbooks.sync.work.BookStatus
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.abs
import kotlin.math.sign

/**
 * kind is read only by u(); every other method behaves the same for any kind.
 */
class AppUtils(val kind: Int) :
    Hg.h_2,
    ExtractorOutput,
    K1.a_2,
    PlatformTypefaces,
    SuccessContinuation<Void, Boolean>,
    Rf.o,
    S3.j_2,
    SubtitleParser.Factory {

    companion object {


        /**
         * An explicit broadcast to the widget provider; the receiver must read the same action and
         * extra strings.
         */
        fun sendLoadingState(context: Context, isLoading: Boolean) {
            val intent =
                Intent(context, ConsumptionWidgetProvider::class.java).apply {
                    action = "loading_state"
                    putExtra("IS_LOADING", isLoading)
                }
            context.sendBroadcast(intent)
        }


        /**
         * Curve is odd-symmetric: it works on |x| and reapplies the sign. knotsX must be ascending
         * for binarySearch. Example with knotsX [1,2], knotsY [10,30]: x=-1.5 gives insertion
         * point 1, ratio 0.5, result -20; x=3 lies past the last knot and gives (30/2)*3 = 45. An
         * empty knotsX reaches last() and throws.
         */
        fun interpolate(x: Float, knotsX: FloatArray, knotsY: FloatArray): Float {
            val absX = abs(x)
            val sign = sign(x)
            val j = knotsX.binarySearch(absX)
            return if (j >= 0) {
                sign * knotsY[j]
            } else {
                val insertionPoint = -(j + 1)
                if (insertionPoint - 1 >= (knotsX.size - 1)) {
                    if (knotsX.last() != 0f) (knotsY.last() / knotsX.last()) * x else 0f
                } else {
                    val (leftX, rightX, leftY, rightY) =
                        if (insertionPoint - 1 == -1) {
                            // Below the first knot the segment starts at the origin, so x=0.5 in
                            // the example above gives 5.
                            listOf(0f, knotsX.first(), 0f, knotsY.first())
                        } else {
                            listOf(
                                knotsX[insertionPoint - 1],
                                knotsX[insertionPoint],
                                knotsY[insertionPoint - 1],
                                knotsY[insertionPoint]
                            )
                        }
                    // Equal neighbouring knots give ratio 0, avoiding a division by zero.
                    val ratio = if (leftX == rightX) 0f else (absX - leftX) / (rightX - leftX)
                    sign * ((rightY - leftY) * ratio.coerceIn(0f, 1f) + leftY)
                }
            }
        }


        /**
         * Thresholds are exclusive: 8190 needs 13 bits, 8191 needs 15. Negative sizes fall into
         * 13; 262143 and above throw.
         */
        fun sizeToBits(size: Int) =
            when {
                size < 8191 -> 13
                size < 32767 -> 15
                size < 65535 -> 16
                size < 262143 -> 18
                else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
            }


        // //////////////////////////////////////////////////////////
        // ///////////////////// SIZE constraints ////////////////////
        // //////////////////////////////////////////////////////////
        fun packSizeConstraints(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int
        ): Long {
            // An unbounded maximum falls back to the minimum to size the field, so
            // exactWidthConstraints sizes height from 0.
            val heightValue =
                when {
                    maxHeight != Int.MAX_VALUE -> maxHeight
                    else -> minHeight
                }
            val heightBits = sizeToBits(heightValue)

            val widthValue =
                when {
                    maxWidth != Int.MAX_VALUE -> maxWidth
                    else -> minWidth
                }
            val widthBits = sizeToBits(widthValue)

            // Allowed pairs are those summing to 31 or less, e.g. 13+18 or 15+16; 16+16 throws.
            require(widthBits + heightBits <= 31) {
                "Can't represent a width of $widthValue and height of $heightValue in Constraints"
            }

            // Two-bit tag in the lowest bits telling how many bits the width takes
            val focus =
                when (widthBits) {
                    13 -> 3L
                    18 -> 1L
                    15 -> 2L
                    16 -> 0L
                    else -> throw IllegalStateException("Should only have the provided constants.")
                }

            // Unbounded maxima are stored as 0, bounded ones shifted by one
            val maxWidthValue = if (maxWidth == Int.MAX_VALUE) 0 else maxWidth + 1
            val maxHeightValue = if (maxHeight == Int.MAX_VALUE) 0 else maxHeight + 1

            val minHeightOffset = Y0.a_2.b[focus.toInt()]

            // Example, exactWidthConstraints(100): both fields need 13 bits, tag 3, maxWidth
            // stored as 101, maxHeight as 0, giving (101 shl 33) or 403, since 100 shl 2 is 400.
            return (maxWidthValue.toLong() shl 33) or
                (focus or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl minHeightOffset) or
                (maxHeightValue.toLong() shl (minHeightOffset + 31))
        }

        /**
         * The exact* helpers reject negatives, then pin the chosen axis by passing the value as
         * both min and max; the free axis gets 0 to Int.MAX_VALUE.
         */
        fun exactWidthConstraints(w: Int): Long {
            require(w >= 0) { "width($w) must be >= 0" }
            return packSizeConstraints(w, w, 0, Int.MAX_VALUE)
        }

        fun exactHeightConstraints(h: Int): Long {
            require(h >= 0) { "height($h) must be >= 0" }
            return packSizeConstraints(0, Int.MAX_VALUE, h, h)
        }

        fun exactSizeConstraints(w: Int, h: Int): Long {
            require(w >= 0 && h >= 0) { "width($w) and height($h) must be >= 0" }
            return packSizeConstraints(w, w, h, h)
        }

        internal fun hasConsumptionWidgets(context: Context): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, ConsumptionWidgetProvider::class.java)
            // True once at least one widget of this provider is placed.
            return appWidgetManager.getAppWidgetIds(componentName).isNotEmpty()
        }

        fun buildBookEventData(
            bookId: Int,
            bookStatus: BookStatus,
            boolean: Boolean? = null,
            int: Int? = null,
            string: String? = null
        ): Data {
            // Null optionals are left out, not stored, so readers must treat a missing key as
            // absent.
            val map = mutableMapOf<String, Any>()
            map["type"] = bookStatus.value
            map["bookId"] = bookId
            if (int != null) map["int"] = int
            if (string != null) map["string"] = string
            if (boolean != null) map["boolean"] = boolean
            return Data.Builder().putAll(map).build()
        }

        fun buildEventData(
            id: String,
            bookStatus: BookStatus,
            string: String? = null,
            boolean: Boolean? = null
        ): Data {
            val map = mutableMapOf<String, Any>()
            map["type"] = bookStatus.value
            map["id"] = id
            if (boolean != null) map["boolean"] = boolean
            if (string != null) map["string"] = string
            return Data.Builder().putAll(map).build()
        }

        fun parseDownloadType(value: String): DownloadType {
            // Matching is exact and case-sensitive; any other string throws.
            return when (value) {
                "audioBookDownload" -> DownloadType.AudioBookDownload
                "ebookDownload" -> DownloadType.EbookDownload
                "audioBookStreaming" -> DownloadType.AudioBookStreaming
                else -> {
                    throw IllegalArgumentException(
                        "Wrong format: $value, can't be mapped"
                    )
                }
            }
        }
    }


    /**
     * Named components are rebuilt with a factory that forwards to the original factory; unnamed
     * ones pass through unchanged, and order is kept.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<Component<*>> {
        val wrappedComponents = mutableListOf<Component<*>>()
        registrar.components.forEach { component ->
            val wrappedComponent =
                if (component.name != null) {
                    // Unchecked cast lets the wrapping factory keep the component's type.
                    @Suppress("UNCHECKED_CAST")
                    val typedComponent = component as Component<Any>
                    typedComponent.withFactory { container -> typedComponent.factory.create(container) }
                } else component

            wrappedComponents.add(wrappedComponent)
        }
        return wrappedComponents
    }

    override fun a(ex: CorruptionException): Any {
        // Rethrows, so corruption is never replaced by a fallback value.
        throw ex
    }

    override fun createNamed(fontFamily: GenericFontFamily, fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        // The generic family name is passed on as the typeface family name.
        return createTypefaceForStyle(fontFamily.name, fontWeight, fontStyle)
    }

    override fun createDefault(fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        // A null name makes the typeface start from the default base.
        return createTypefaceForStyle(null, fontWeight, fontStyle)
    }

    // Creates the empty collection selected by kind
    override fun u(): Any {
        // Any kind other than 14 or 15 yields a LinkedHashMap. The skip-list map sorts keys, so
        // its keys must be mutually comparable.
        return when (kind) {
            14 -> LinkedHashSet<Any>()
            15 -> ConcurrentSkipListMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // Ignores the result and completes at once with true.
        return Tasks.forResult(true)
    }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    override fun getCueReplacementBehavior(format: Format): Int {
        // Covers the same eight MIME types as create and supportsFormat; a null or other type
        // throws, so the three lists must change together.
        return when (format.sampleMimeType) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> 2
            MimeTypes.TEXT_VTT -> 1
            "application/x-quicktime-tx3g" -> 2
            MimeTypes.TEXT_SSA, "application/x-subrip", "application/ttml+xml" -> 1
            else ->
                throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun create(format: Format): SubtitleParser {
        // DVB, tx3g and SSA parsers are built from the format's initialization data; the others
        // take none from it.
        return when (format.sampleMimeType) {
            "application/dvbsubs" -> DvbParser(format.initializationData)
            "application/pgs" -> mb.c(4)
            "application/x-mp4-vtt" -> E2.y_2(1)
            MimeTypes.TEXT_VTT -> e4.j_2(18)
            "application/x-quicktime-tx3g" -> Tx3gParser(format.initializationData)
            MimeTypes.TEXT_SSA -> SsaParser(format.initializationData)
            "application/x-subrip" -> SubripParser()
            "application/ttml+xml" -> TtmlParser()
            else ->
                throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        val mimeType: String? = format.sampleMimeType
        // Returns false for a null MIME type instead of throwing.
        return (mimeType == MimeTypes.TEXT_SSA)
                || (mimeType == MimeTypes.TEXT_VTT)
                || (mimeType == "application/x-mp4-vtt")
                || (mimeType == "application/x-subrip")
                || (mimeType == "application/x-quicktime-tx3g")
                || (mimeType == "application/pgs")
                || (mimeType == "application/dvbsubs")
                || (mimeType == "application/ttml+xml")
    }

}

fun createTypefaceForStyle(name: String?, fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
    // Only normal weight, normal style and no name return the shared default. An empty but
    // non-null name with bold still builds a base from that empty name.
    if (fontStyle == FontStyle.Normal && fontWeight == FontWeight.Normal && (name == null || name.isEmpty())
    ) {
        return Typeface.DEFAULT
    } else {
        val base: Typeface =
            if (name != null) {
                Typeface.create(name, 0)
            } else {
                Typeface.DEFAULT
            }

        val isItalic: Boolean = fontStyle == FontStyle.Italic

        // Weight is passed as its numeric value, e.g. 700 for bold, and italic only for
        // FontStyle.Italic.
        return Typeface.create(base, fontWeight.weight, isItalic)
    }
}
