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
 * Stateless helpers except sharedCounter, the only mutable field; it is shared by every caller.
 */
object PlaybackSpeedUtils {
    @JvmField var sharedCounter = 0

    /**
     * linkedMapOf keeps insertion order, so "allowed_notifications" always comes before
     * "schema_version" in the event parameters.
     */
    fun buildPushPromptAction(allowedNotifications: Boolean): AnalyticsEvent {
        return AnalyticsEvent(
            "select_push_system_prompt_action",
            linkedMapOf<String, Any>().apply {
                put("allowed_notifications", allowedNotifications)
                put("schema_version", 1)
            },
        )
    }

    /**
     * Returns the first Active, ActiveParent or Captured state it finds, checking this node and
     * its delegates before its descendants. Returns Inactive if there is none.
     */
    fun FocusEventModifierNode.findActiveFocusState(): FocusStateImpl {
        // 0x400 is the focus-target node kind; first this node and its delegates are checked.
        var node: Modifier.Node? = this.node
        // The stack is created only when a delegating node has two or more focus-target delegates.
        // With a single match the walk just follows that delegate.
        var stack: MutableVector<Modifier.Node>? = null
        while (node != null) {
            if (node is FocusTargetNode) {
                val state = node.focusState
                when (state) {
                    FocusStateImpl.Active,
                    FocusStateImpl.ActiveParent,
                    FocusStateImpl.Captured -> return state
                    else -> Unit
                }
            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                // The first matching delegate becomes the next node directly. From the second
                // match on, the pending node and every further delegate are pushed, so none of
                // them is skipped.
                var count = 0
                var delegate = node.delegate
                while (delegate != null) {
                    if ((delegate.kindSet and 0x400) != 0) {
                        count++
                        if (count == 1) {
                            node = delegate
                        } else {
                            if (stack == null) {
                                stack = MutableVector<Modifier.Node>(16)
                            }
                            // node is non-null here only at the second match, so it is moved to
                            // the stack exactly once.
                            if (node != null) {
                                stack.add(node)
                                node = null
                            }
                            stack.add(delegate)
                        }
                    }
                    delegate = delegate.child
                }
                // With exactly one match the walk continues from it. With zero matches it falls
                // through to pop, which ends the loop once nothing is queued.
                if (count == 1) {
                    continue
                }
            }
            node = stack.pop()
        }

        // Then the children are searched for the nearest focus target.
        val self = this.node
        // Walking the children of a detached node is refused with IllegalStateException.
        check(self.isAttached) { "visitChildren called on an unattached node" }
        val branches = MutableVector<Modifier.Node>(16)
        val child = self.child
        // If this node's own chain has no child, the search goes on in the child layout nodes.
        if (child == null) {
            branches.addLayoutNodeChildren(self)
        } else {
            branches.add(child)
        }
        while (branches.isNotEmpty()) {
            // Removing from the end makes branches a LIFO stack, so the search is depth-first and
            // the last-added child is visited first.
            val branch = branches.removeAt(branches.size - 1)
            // A branch whose subtree holds no focus target is not walked; only its layout children
            // are queued.
            if ((branch.aggregateChildKindSet and 0x400) == 0) {
                branches.addLayoutNodeChildren(branch)
                continue
            }
            var current: Modifier.Node? = branch
            while (current != null) {
                if ((current.kindSet and 0x400) != 0) {
                    var target: Modifier.Node? = current
                    var targetStack: MutableVector<Modifier.Node>? = null
                    while (target != null) {
                        if (target is FocusTargetNode) {
                            val state = target.focusState
                            when (state) {
                                FocusStateImpl.Active,
                                FocusStateImpl.ActiveParent,
                                FocusStateImpl.Captured -> return state
                                else -> Unit
                            }
                        } else if ((target.kindSet and 0x400) != 0 && target is DelegatingNode) {
                            var count = 0
                            var delegate = target.delegate
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    count++
                                    if (count == 1) {
                                        target = delegate
                                    } else {
                                        if (targetStack == null) {
                                            targetStack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (target != null) {
                                            targetStack.add(target)
                                            target = null
                                        }
                                        targetStack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        target = targetStack.pop()
                    }
                    // Only the first focus-target node in a branch's chain is inspected, and
                    // nothing below that branch is queued. The search therefore stops at the
                    // nearest target on each path.
                    break
                }
                current = current.child
            }
        }
        return FocusStateImpl.Inactive
    }

    fun FocusEventModifierNode.invalidateFocusEvent() {
        // Needs the node attached to an owner. The event itself is dispatched later, when the
        // focus owner processes the invalidation.
        requireOwner().focusOwner.scheduleInvalidation(this)
    }

    /**
     * Only runtime failures while filling the path are wrapped here, with the whole input text
     * added. Errors from parsePathData propagate as thrown there.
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
     * Worked example: offset (10, 20) and size 30×40 give Rect(left 10, top 20, right 40, bottom
     * 60).
     */
    fun toRect(offset: Offset, size: Size): Rect {
        return Rect(
            left = offset.x,
            top = offset.y,
            right = offset.x + size.width,
            bottom = offset.y + size.height,
        )
    }

    fun deepCopyPathNodes(nodes: Array<p1.d_2>): Array<p1.d_2> {
        // The result always has the same length as nodes, and each element is built from the
        // element at the same index.
        return Array(nodes.size) { index -> p1.d_2(nodes[index]) }
    }

    /**
     * With the flag set empty this returns true. A single bound flag would decide the result, and
     * more than one fails the check.
     */
    fun isFragmentContextFixEnabled(context: Context): Boolean {
        fh.e_2.D(context, pg.a_2::class.java) as AppComponent
        // No @DisableFragmentGetContextFix flag is bound, so the flag set is empty.
        val flags = emptySet<Boolean>()
        check(flags.size <= 1) { "Cannot bind the flag @DisableFragmentGetContextFix more than once." }
        if (flags.isEmpty()) {
            return true
        }
        return flags.iterator().next()
    }

    /**
     * Never throws. It returns the mapped API exception, or HttpException when mapping yields null
     * or anything in here fails.
     */
    fun parseButtonsCount(response: Response<*>, moshi: Moshi): Exception {
        val rawResponse = response.raw()
        return try {
            val adapter = moshi.adapter(ErrorBody::class.java)
            // Reading errorBody consumes it, so it is read once and the text is kept in json.
            val json = response.errorBody()?.string()
            val errorBody =
                if (!json.isNullOrBlank()) {
                    try {
                        adapter.fromJson(json)
                    } catch (throwable: Throwable) {
                        AppLogger.log(throwable, "Broken JSON from API for error")
                        null
                    }
                } else {
                    null
                }
            ApiErrorMapper.map(ApiException(errorBody?.message, rawResponse.code))
                ?: HttpException(response)
        } catch (throwable: Throwable) {
            AppLogger.log(
                throwable,
                "Failed to parse SessionException from HTTP response (code = ${rawResponse.code})",
            )
            HttpException(response)
        }
    }

    /**
     * Only "%s" is substituted. Extra arguments go in brackets at the end, and unused placeholders
     * stay as they are. For example ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2, 3) gives
     * "x 1 [2, 3]".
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
                    // A throwing toString does not stop formatting. The argument is rendered as
                    // "<Class@hash threw ExceptionClass>" and a warning is logged.
                    try {
                        arg.toString()
                    } catch (t: Exception) {
                        val objectToString =
                            arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", t)
                        "<" + objectToString + " threw " + t.javaClass.name + ">"
                    }
                }
        }
        // The capacity is a guess of the template length plus 16 characters per argument. The
        // builder grows if that is too small.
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
            // Skips the two characters of "%s".
            templateStart = placeholderStart + 2
            i++
        }
        returnValue.append(template, templateStart, template.length)

        // Arguments left over after the last placeholder are appended rather than dropped.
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
        // Any priority other than 2, 3, 5, 6 or 7 maps to 'I', negative and out-of-range values
        // included.
        if (priority != 2) {
            if (priority != 3) {
                if (priority != 5) {
                    if (priority != 6) {
                        if (priority != 7) {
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

    fun firebasePerformanceUrl(firebaseProjectId: String, applicationId: String): String {
        return "https://console.firebase.google.com/project/$firebaseProjectId/performance/app/android:$applicationId"
    }

    fun LazyPagingItems<*>.getErrorCause(): Throwable? {
        // Only refresh errors are reported. Append or prepend errors give null.
        val refresh = this.loadState.refresh
        if (refresh is LoadState.Error) {
            return refresh.error
        }
        return null
    }
    fun LazyPagingItems<*>.isErrorResultAfterStart(): Boolean {
        // Requires items already loaded. An error before the first page is covered by
        // isErrorResultAtStart.
        return this.itemCount > 0 && this.loadState.append is LoadState.Error
    }

    fun LazyPagingItems<*>.isErrorResultAtStart(): Boolean {
        return this.itemCount == 0 && this.loadState.refresh is LoadState.Error
    }

    /**
     * Compares only each entry's a field and the length of its b array, never the numbers
     * themselves. A null on either side, even both, gives false.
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

    fun LazyPagingItems<*>.isUnsupportedResultAtStart(): Boolean {
        // True when refresh finished without error and produced no items.
        return this.itemCount == 0 && this.loadState.refresh is LoadState.NotLoading
    }

    /**
     * The result always has exactly size elements. A shorter original is padded with 0f and a
     * longer one is cut. For example [1, 2, 3] with size 5 gives [1, 2, 3, 0, 0], and with size 2
     * gives [1, 2]. A negative size throws IllegalArgumentException.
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
        // Both "value" and "unit" must be present, or IOException is thrown. A present but
        // non-numeric value becomes 0.0 through Jackson's asDouble.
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
        val unit = unitNode.parseLengthUnit()
        return Length(asDouble, unit)
    }

    /**
     * Splits the string at each command letter and keeps each letter with the numbers after it.
     * For example "M1,2L3-4z" gives M [1, 2], L [3, -4] and z [].
     */
    fun parsePathData(pathData: String): Array<p1.d_2> {
        var start = 0
        val list = ArrayList<p1.d_2>()
        var end = 1
        while (end < pathData.length) {
            // Move to the next command letter; 'e' and 'E' belong to exponents.
            while (end < pathData.length) {
                val charAt = pathData[end]
                // A product ≤ 0 means the character lies between 'A' and 'Z' or between 'a' and
                // 'z', inclusive.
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
            // Trimming drops spaces and all control characters (anything ≤ ' ').
            val substring = pathData.substring(start, end).trim { it <= ' ' }
            if (substring.isNotEmpty()) {
                val fArr: FloatArray =
                    if (substring[0] != 'z' && substring[0] != 'Z') {
                        try {
                            // The segment length is an upper bound on how many numbers it can
                            // hold. The array is cut to count afterwards.
                            val results = FloatArray(substring.length)
                            val length = substring.length
                            var count = 0
                            // Starts at 1 to skip the command letter.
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
                                                // A '-' starts a new number unless it opens the
                                                // current number or follows an exponent. So "3-4"
                                                // gives 3 and -4, while "1e-5" stays one number.
                                                if (current != startPosition && !isExponential) {
                                                    foundSeparator = true
                                                    endWithNegativeOrDot = true
                                                }
                                                isExponential = false
                                            }
                                            '.' -> {
                                                // A second '.' starts a new number, so "0.5.5" gives
                                                // 0.5 and .5.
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
                                if (startPosition < current) {
                                    results[count] = substring.substring(startPosition, current).toFloat()
                                    count++
                                }
                                // A number ended by '-' or '.' leaves that character as the start
                                // of the next number. A space or comma is skipped instead.
                                startPosition = if (endWithNegativeOrDot) current else current + 1
                            }
                            copyFloatArray(results, count)
                        } catch (e: NumberFormatException) {
                            // The failing segment text is added to the message. Empty runs between
                            // separators are never parsed, because startPosition < current fails.
                            throw RuntimeException("error in parsing \"$substring\"", e)
                        }
                    } else {
                        // Z and z take no numbers.
                        FloatArray(0)
                    }
                list.add(p1.d_2(substring[0], fArr))
            }
            start = end
            end++
        }
        // A single command letter at the very end, or a string of length one, never gets through
        // the loop, so it is added here. An empty string gives an empty array.
        if (end - start == 1 && start < pathData.length) {
            list.add(p1.d_2(pathData[start], FloatArray(0)))
        }
        return list.toTypedArray()
    }

    fun getFileExtension(str: String?): String {
        var substring = ""
        if (FileNameChecks.hasExtension(str)) {
            // Text after the last '.' is lowercased with Locale.US so the result does not depend
            // on the device locale. For example "Book.EPUB " gives "epub", and no extension gives
            // "".
            var lastIndexOf = str!!.lastIndexOf(".")
            if (lastIndexOf != -1) {
                lastIndexOf++
                substring = str.substring(lastIndexOf).lowercase(Locale.US).trim { it <= ' ' }
            }
        }
        return substring
    }

    fun LazyPagingItems<*>.isLoadingAtStart(): Boolean {
        return this.itemCount == 0 && this.loadState.refresh == LoadState.Loading
    }

    fun LazyPagingItems<*>.isSuccessAfterStart(): Boolean {
        return this.itemCount > 0 && this.loadState.append == LoadState.Loading
    }

    /**
     * Sends focus events from this target up through its ancestors and stops at the next focus
     * target above it.
     */
    fun visitAncestors(focusTarget: FocusTargetNode) {
        // 0x400 is the focus-target node kind, 0x1000 the focus-event node kind.
        val self = focusTarget.node
        check(self.isAttached) { "visitAncestors called on an unattached node" }
        var layout: LayoutNode? = focusTarget.requireLayoutNode()
        var node: Modifier.Node? = self
        while (layout != null) {
            // The head's aggregateChildKindSet covers the whole chain, so layout nodes without
            // focus-target or focus-event nodes are skipped whole.
            if ((layout.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                while (node != null) {
                    val kindSet = node.kindSet
                    if ((kindSet and 0x1400) != 0) {
                        // The target itself is excluded, so it does not end the walk. The first
                        // other focus target does.
                        if (node !== self && (kindSet and 0x400) != 0) {
                            return
                        }
                        if ((kindSet and 0x1000) != 0) {
                            var current: Modifier.Node? = node
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is FocusEventModifierNode) {
                                    // Each focus-event node gets the state of the nearest active
                                    // target under it, not always the state of focusTarget.
                                    current.onFocusEvent(current.findActiveFocusState())
                                } else if ((current.kindSet and 0x1000) != 0 && current is DelegatingNode) {
                                    var count = 0
                                    var delegate = current.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x1000) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector<Modifier.Node>(16)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = stack.pop()
                            }
                        }
                    }
                    node = node.parent
                }
            }
            layout = layout.parent
            // Each parent layout is walked from the tail of its chain toward the head.
            node = layout?.nodes?.tail
        }
    }

    @Composable
    fun rememberSpeedSheetState(
        onDismiss: ((SheetValue) -> Unit)?,
    ): BottomSheetState {
        val animationSpec = SheetDefaults.animationSpec
        // Only currentValue is saved, so a restored state is built without onDismiss. A change in
        // animationSpec, a key here, recreates the state.
        val sheetState =
            rememberSaveable(
                SheetValue.Hidden,
                animationSpec,
                saver =
                    Saver(
                        save = { state -> state.currentValue },
                        restore = { value -> BottomSheetState(value, animationSpec) },
                    ),
            ) {
                BottomSheetState(
                    SheetValue.Hidden,
                    animationSpec,
                    onDismiss,
                )
            }
        return sheetState
    }


    @Composable
    fun EditRemoteConfigScreen(
        viewModel: RemoteConfigViewModel,
        navController: NavController,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.background, RectangleShape)
        ) {
            TitleButton(
                title = "View/Edit Remote Config",
                clickAction = { navController.popBackStack() },
            )
            ItemContent(
                text = "Update Remote Config",
                style = PrimaryButtonStyle,
                modifier = Modifier.padding(dimensionResource(2131165399)).fillMaxWidth(),
                onClick = { viewModel.updateRemoteConfig() },
            )
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                remoteConfigEntries(viewModel)
            }
        }
    }

    @Composable
    fun PlaybackSpeedButtons(speeds: List<Float>, onClick: (Float) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PlaybackSpeedDimens.spacing),
        ) {
            // Each button shows its speed twice, as "0.00x" and "0.00" with default-locale
            // symbols. For example 1.5 gives "1.50x" and "1.50", or "1,50x" where the comma is the
            // decimal separator.
            speeds.forEach { speed ->
                ItemContent(
                    text =
                        DecimalFormat(
                            "0.00x",
                            DecimalFormatSymbols(Locale.getDefault()),
                        )
                            .format(speed),
                    style = SecondaryButtonStyle,
                    modifier = Modifier.weight(0.45f),
                    secondaryText =
                        DecimalFormat(
                            "0.00",
                            DecimalFormatSymbols(Locale.getDefault()),
                        )
                            .format(speed),
                    onClick = { onClick(speed) },
                )
            }
        }
    }

    @Composable
    fun PlaybackSpeedSheetContent(
        playbackSpeeds: List<Float>,
        buttonSpeeds: List<Float>,
        playbackSpeedState: State<Float?>,
        onCloseClick: () -> Unit,
        onSpeedSelected: (Int, Float) -> Unit,
        onButtonClick: (Float) -> Unit,
        scrollToIndexFlow: Flow<Int>,
        onScroll: (Int) -> Unit,
    ) {
        Column(
            modifier =
                Modifier.background(AppTheme.colors.surface, RectangleShape)
                    .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            SheetTitle(titleRes = 2131951778)
            Column(modifier = Modifier.fillMaxWidth().padding(PlaybackSpeedDimens.spacing)) {
                // The selector is not shown until the speed is known. If the current speed is not
                // in playbackSpeeds, indexOf passes -1.
                if (playbackSpeedState.value != null) {
                    AudioSpeedSelector(
                        speeds =
                            playbackSpeeds.map { speed ->
                                DecimalFormat(
                                    "0.00x",
                                    DecimalFormatSymbols(Locale.getDefault()),
                                )
                                    .format(speed)
                            },
                        correctSpeeds =
                            playbackSpeeds.map { speed ->
                                DecimalFormat(
                                    "0.00",
                                    DecimalFormatSymbols(Locale.getDefault()),
                                )
                                    .format(speed)
                            },
                        currentIndex = playbackSpeeds.indexOf(playbackSpeedState.value),
                        onSpeedChanged = { index -> onSpeedSelected(index, playbackSpeeds[index]) },
                        scrollToIndexFlow = scrollToIndexFlow,
                        onScroll = onScroll,
                    )
                }
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.selectorSpacing))
                // The first two presets form the top row and the rest the second row. buttonSpeeds
                // needs at least two entries, or subList throws IndexOutOfBoundsException.
                PlaybackSpeedButtons(
                    speeds = buttonSpeeds.subList(0, 2),
                    onClick = { speed -> onButtonClick(speed) },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.spacing))
                PlaybackSpeedButtons(
                    speeds = buttonSpeeds.subList(2, buttonSpeeds.size),
                    onClick = { speed -> onButtonClick(speed) },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.closeButtonSpacing))
                PrimaryButton(
                    textRes = 2131952192,
                    style = PrimaryButtonStyle,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onCloseClick() },
                )
                Spacer(modifier = Modifier.height(PlaybackSpeedDimens.bottomSpacing))
            }
        }
    }

    @Composable
    fun PlaybackSpeedSheet(
        viewModel: PlaybackSpeedViewModel,
        onCloseClick: () -> Unit,
        onScroll: (Int) -> Unit,
    ) {
        PlaybackSpeedSheetContent(
            playbackSpeeds = PlaybackSpeedBottomSheetFragment.SPEED_OPTIONS,
            buttonSpeeds = PlaybackSpeedBottomSheetFragment.SPEED_PRESETS,
            playbackSpeedState = viewModel.playbackSpeed.collectAsState(),
            onCloseClick = remember(onCloseClick) { { onCloseClick() } },
            onSpeedSelected = { index, speed -> viewModel.onSpeedSelected(index, speed) },
            onButtonClick = { speed -> viewModel.onSpeedButtonClick(speed) },
            scrollToIndexFlow = viewModel.scrollToIndexFlow,
            onScroll = onScroll,
        )
    }

}
