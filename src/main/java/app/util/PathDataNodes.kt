/*
 * Turns SVG-style path data text into an array of p1.d_2 nodes and into an android.graphics.Path,
 * and compares or copies node arrays. parsePathData splits the text at each command letter and
 * reads the numbers after each letter. Path runs that parse and then passes the nodes to p1.d_2.b
 * together with a new Path. haveSamePathShape and deepCopyPathNodes work on arrays that
 * parsePathData returns.
 */
package app.util

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Path
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.error.ApiErrorMapper
import buttons.ItemContent
import buttons.PrimaryButton
import com.jalvolin.api.error.ErrorBody
import com.jalvolin.api.exception.ApiException
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.fasterxml.jackson.databind.node.ObjectNode
import com.squareup.moshi.Moshi
import components.TitleButton
import app.bottomsheet.BottomSheetState
import design.PrimaryButtonStyle
import design.SecondaryButtonStyle
import design.SheetDefaults
import app.bottomsheet.SheetValue
import app.di2.AppComponent
import files.FileNameChecks
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import xmlmodel.Length
import playbackspeed.PlaybackSpeedDimens
import playbackspeed.PlaybackSpeedViewModel
import debug.settings.RemoteConfigViewModel
import remoteconfig.remoteConfigEntries
import retrofit2.HttpException
import retrofit2.Response
import selector.AudioSpeedSelector
import sheet.SheetTitle
import theme.AppTheme

/**
 * Path-data parsing into path nodes, split out of PlaybackSpeedUtils.
 */
object PathDataNodes {
    /**
     * The function's name hides the imported Path type, so the body names android.graphics.Path in
     * full. Only failures inside p1.d_2.b are wrapped with the input text. Errors thrown by
     * parsePathData pass through with their own message.
     */
    fun Path(value: String): Path {
        val path = android.graphics.Path()
        val nodes = parsePathData(value)
        try {
            p1.d_2.b(nodes, path)
            return path
        } catch (throwable: RuntimeException) {
            throw RuntimeException("Error in parsing $value", throwable)
        }
    }

    /**
     * Builds a new array of the same length. Each slot holds a node made by passing the matching
     * input node to the p1.d_2 constructor.
     */
    fun deepCopyPathNodes(nodes: Array<p1.d_2>): Array<p1.d_2> {
        return Array(nodes.size) { index -> p1.d_2(nodes[index]) }
    }

    /**
     * Returns false when either array is null, including when both are. Only each node's a and the
     * size of its b are compared, not the values in b. For example, nodes holding [1, 2] and [3,
     * 4] with equal a still match.
     */
    fun haveSamePathShape(nodes: Array<p1.d_2>?, other: Array<p1.d_2>?): Boolean {
        if (nodes == null || other == null) {
            return false
        }
        if (nodes.size != other.size) {
            return false
        }
        nodes.indices.forEach {
            if (
                nodes[it].a != other[it].a || nodes[it].b.size != other[it].b.size
            ) {
                return false
            }
        }
        return true
    }

    /**
     * The text should start with a command letter: scanning for the next letter begins at index 1,
     * so the first character always opens the first segment. An empty string yields an empty
     * array.
     */
    fun parsePathData(pathData: String): Array<p1.d_2> {
        var start = 0
        val list = ArrayList<p1.d_2>()
        var end = 1
        while (end < pathData.length) {
            // Move to the next command letter; 'e' and 'E' belong to exponents.
            while (end < pathData.length) {
                val charAt = pathData[end]
                // Both products are zero or negative only for letters from A to Z or a to z. The
                // letters e and E are excluded so an exponent such as 1e-3 stays inside its
                // number.
                if (
                    ((charAt - 'Z') * (charAt - 'A') <= 0 ||
                        (charAt - 'z') * (charAt - 'a') <= 0) &&
                        charAt != 'e' &&
                        charAt != 'E'
                ) {
                    break
                }
                end++
            }
            // The trim removes spaces and control characters, so a segment made only of whitespace
            // is dropped.
            val substring = pathData.substring(start, end).trim { it <= ' ' }
            if (substring.isNotEmpty()) {
                val fArr: FloatArray =
                    if (substring[0] != 'z' && substring[0] != 'Z') {
                        try {
                            // Each number takes at least one character, so the segment length is
                            // an upper bound on how many values it holds.
                            val results = FloatArray(substring.length)
                            val length = substring.length
                            var count = 0
                            // Index 0 is the command letter, so numbers are read from index 1.
                            var startPosition = 1
                            while (startPosition < length) {
                                var isExponential = false
                                var secondDot = false
                                var foundSeparator = false
                                var endWithNegativeOrDot = false
                                var current = startPosition
                                while (current < substring.length) {
                                    val charAt2 = substring[current]
                                    if (charAt2 == ' ') {
                                        isExponential = false
                                        foundSeparator = true
                                    } else if (charAt2 == 'E' || charAt2 == 'e') {
                                        isExponential = true
                                    } else {
                                        when (charAt2) {
                                            ',' -> {
                                                isExponential = false
                                                foundSeparator = true
                                            }
                                            '-' -> {
                                                // A minus sign starts a new number unless it opens
                                                // the current one or follows an exponent mark. For
                                                // example, "1.5-2" reads as 1.5 and -2, while "1e-3"
                                                // stays as one number.
                                                if (current != startPosition && !isExponential) {
                                                    foundSeparator = true
                                                    endWithNegativeOrDot = true
                                                }
                                                isExponential = false
                                            }
                                            '.' -> {
                                                // A second dot in one number starts the next number.
                                                // For example, "L1.5-2.5.5" yields 1.5, -2.5 and .5.
                                                if (!secondDot) {
                                                    secondDot = true
                                                } else {
                                                    foundSeparator = true
                                                    endWithNegativeOrDot = true
                                                }
                                                isExponential = false
                                            }
                                            else -> isExponential = false
                                        }
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    current++
                                }
                                // Consecutive separators, as in "1,,2", make an empty token, which
                                // this check skips.
                                if (startPosition < current) {
                                    // A token such as the lone "-" in "M-," throws
                                    // NumberFormatException. That exception is rethrown with the
                                    // segment text in the message.
                                    results[count] = substring.substring(startPosition, current).toFloat()
                                    count++
                                }
                                // After a split on '-' or '.', that character begins the next
                                // number, so it is kept. A space or comma is skipped.
                                startPosition = if (endWithNegativeOrDot) current else current + 1
                            }
                            // copyFloatArray receives the buffer together with the count of values
                            // filled in.
                            copyFloatArray(results, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$substring\"", e)
                        }
                    } else {
                        // Z and z segments carry no numbers.
                        FloatArray(0)
                    }
                list.add(p1.d_2(substring[0], fArr))
            }
            // The next segment begins at the command letter just found. Scanning resumes one
            // character past it.
            start = end
            end++
        }
        // Handles a command letter that is the last character, which the loop exits before adding.
        // For example, in "M0 0Z" the loop stops with start pointing at Z and end one past it, so
        // Z is added here with no numbers. A one-character string such as "Z" is also handled
        // here.
        if (end - start == 1 && start < pathData.length) {
            list.add(p1.d_2(pathData[start], FloatArray(0)))
        }
        return list.toTypedArray()
    }

}
