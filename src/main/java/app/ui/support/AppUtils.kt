/*
 * A grab bag of top-level helpers for Android views, Compose screens, overflow-aware long
 * arithmetic, index checks, theme attribute lookup, parent-activity navigation and an AES stream
 * cipher. The theme readers all route through resolveThemeAttribute, which resolves references,
 * and differ only in how they treat a missing or typed value. The index checks share
 * badPositionIndex to build their messages, and the parent-intent builders both rely on
 * getParentActivityName reading the manifest through PackageManager. The Compose functions hold no
 * state of their own beyond remembered interaction and derived state, and renderErrorContent
 * reuses renderCloseRow.
 */
package app.ui.support

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.CheckResult
import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.lifecycle.L_2
import androidx.lifecycle.r0_2

import audioplayer.AudioPlayer

import banner.BannerViewModel
import banner.DismissState
import banner.RetryState

import buttons.PrimaryButtonStyle
import buttons.SecondaryButtonStyle
import buttons.TextButtonStyle

import colors.dividerColor

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition

import common.BackPressHandler
import common.StyledText

import components.ActionButton
import components.PressedStateIcon
import components.ResourceButton

import controls.CloseButton

import diagnostics.log

import dimens.horizontalScreenPadding

import dividers.HeaderDivider

import errors.ErrorContent

import graphics.Factory

import header.HeaderClickCallbacks

import home.HomeScreenContent
import app.home2.HomeViewModel
import home.MyHomeButtonsViewModel

import logging.Logger

import loglevel.LogLevel

import navigation.HomeNavigator

import storage.prefs.PreferenceLiveData

import progress.BookProgress

import scroll.ListScrollState

import sizes.TextButtonSize

import app.books.sorting.SortComparator

import surfaces.PressableSurface

import text.ActionModeCallbackWrapper

import theme.AppColors
import theme.AppTheme
import app.theme.Theme

import tracking.HomeTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

import java.math.RoundingMode
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormatSymbols
import java.util.Arrays

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmField
var cachedFactory: Factory? = null

/**
 * Folds the high 32 bits into the low 32 with xor, then truncates. For 0x1_0000_0001, shifting
 * gives 1 and the xor gives 0x1_0000_0000, which truncates to 0.
 */
val Long.commonHashCode: Int
    get() = (this xor (this ushr 32)).toInt()

/**
 * True only for a non-zero color int whose luminance is above 0.5, so fully transparent black (0)
 * is always false.
 */
fun Int.isVisibleAlpha(): Boolean = this != 0 && ColorUtils.calculateLuminance(this) > 0.5

/**
 * Accepts progress only when both values are finite numbers, and NaN counts as invalid. A missing
 * periodId on a non-owned edition still passes but is logged as a warning.
 */
fun BookProgress.isBookProgressValid(): Boolean {
    val start = this.startProgress
    val current = this.currentProgress
    if (!start.isInfinite() && !start.isNaN() && !current.isInfinite() && !current.isNaN()) {
        if (this.periodId == null && !this.isEditionOwned) {
            Logger.log(LogLevel.Warn, "Reporting progress without period id")
        }
        return true
    }
    // Invalid progress is reported with both raw values and the function returns false rather than
    // throwing.
    Logger.report("BookProgress is invalid: startProgress = " + start + ", currentProgress = " + current + " ")
    return false
}

/**
 * Starts block in the scope that r0_2.m returns for this receiver, with no extra context or start
 * option.
 */
fun L_2.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit) {
    r0_2.m(this).launch { block() }
}

/**
 * Scales only the overlay's own alpha by the factor, then composites the result over background.
 * An overlay alpha of 200 with alpha 0.5 becomes 100 before compositing.
 */
fun multiplyColorAlpha(background: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float, overlay: Int): Int {
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)),
        background
    )
}

/**
 * Opens the system overlay-permission screen for this package only; the outcome arrives in the
 * activity's result callback under request code 1238.
 */
@RequiresApi(23)
fun requestOverlayPermission(activity: Activity) {
    activity.startActivityForResult(
        Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        ),
        1238
    )
}

/**
 * resolveRefs is true, so an attribute pointing at another resource is followed to its final
 * value. An attribute the theme does not define yields null instead of a half-filled TypedValue.
 */
fun resolveThemeAttribute(context: Context, attr: Int): TypedValue? {
    val outValue = TypedValue()
    return if (context.theme.resolveAttribute(attr, outValue, true)) outValue else null
}

/**
 * Returns the attribute as a boolean only when it resolves with type 18, where any non-zero data
 * is true. An unset attribute or one of another type gives defaultValue.
 */
@CheckResult
fun resolveBooleanThemeAttribute(
    context: Context,
    @AttrRes attributeResId: Int,
    defaultValue: Boolean
): Boolean {
    val resolved = resolveThemeAttribute(context, attributeResId)
    return if (resolved != null && resolved.type == 18) resolved.data != 0 else defaultValue
}

/**
 * Like resolveThemeAttribute but never returns null. A missing attribute throws
 * IllegalArgumentException whose message carries str and the attribute's resource name.
 */
fun requireThemeAttribute(
    @AttrRes attr: Int,
    context: Context,
    str: String?
): TypedValue {
    val resolved = resolveThemeAttribute(context, attr)
    if (resolved != null) return resolved
    throw IllegalArgumentException(
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            str,
            context.resources.getResourceName(attr)
        )
    )
}

/**
 * Multiplies and clamps to Long.MAX_VALUE or Long.MIN_VALUE on overflow instead of wrapping.
 * Despite the names, the two counts and hi add up the leading zeros of x, ~x, y and ~y, which
 * estimates how many bits the product can need.
 */
fun saturatedMultiply(x: Long, y: Long): Long {
    val leadingZeros =
        java.lang.Long.numberOfLeadingZeros(x) + java.lang.Long.numberOfLeadingZeros(x.inv())
    val trailingZeros = java.lang.Long.numberOfLeadingZeros(y)
    val hi = java.lang.Long.numberOfLeadingZeros(y.inv()) + trailingZeros + leadingZeros
    // More than 65 spare bits means the product cannot overflow. For 3 * 4 the sum is 62 + 0 + 61
    // + 0 = 123, so 12 is returned directly.
    if (hi > 65) return x * y
    // The clamp value picks its direction from the result's sign: equal signs give MAX_VALUE, and
    // opposite signs add 1 and wrap to MIN_VALUE.
    val saturated = (x xor y ushr 63) + Long.MAX_VALUE
    // Fewer than 64 spare bits always overflows. For MAX_VALUE * 2 the sum is 1 + 0 + 62 + 0 = 63,
    // so MAX_VALUE is returned. A negative x times MIN_VALUE is also forced to the clamp.
    if ((if (hi < 64) 1 else 0) or ((if (y == Long.MIN_VALUE) 1 else 0) and (if (x < 0L) 1 else 0)) != 0) return saturated
    val result = x * y
    // In the borderline zone, dividing the product back by x reveals any wraparound.
    return if (x == 0L || result / x == y) result else saturated
}

/**
 * Sets the distance from the view's top to its first baseline. API 28 and above uses the platform
 * property. Below that, the font's top (or ascent without font padding) is negative, so padding
 * becomes the requested height plus that value.
 */
fun TextView.setFirstBaselineTopPadding(@Dimension firstBaselineToTopHeight: Int) {
    Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
    val vSdkInt = Build.VERSION.SDK_INT
    if (vSdkInt >= 28) {
        this.firstBaselineToTopHeight = firstBaselineToTopHeight
    } else {
        val metrics = this.paint.fontMetricsInt
        val top = if (this.includeFontPadding) metrics.top else metrics.ascent
        // Example: with top at -20 and a request of 32, the top padding is set to 12. A request no
        // larger than 20 leaves the padding untouched instead of going negative.
        if (firstBaselineToTopHeight > Math.abs(top)) {
            this.setPadding(
                this.paddingLeft,
                firstBaselineToTopHeight + top,
                this.paddingRight,
                this.paddingBottom
            )
        }
    }
}

/**
 * Same idea for the bottom on every API level, where bottom or descent is positive. With descent 6
 * and a request of 20 the bottom padding becomes 14, and requests of 6 or less change nothing.
 */
fun TextView.setLastBaselineBottomPadding(@Dimension lastBaselineToBottomHeight: Int) {
    Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
    val metrics = this.paint.fontMetricsInt
    val bottom = if (this.includeFontPadding) metrics.bottom else metrics.descent
    if (lastBaselineToBottomHeight > Math.abs(bottom)) {
        this.setPadding(
            this.paddingLeft,
            this.paddingTop,
            this.paddingRight,
            lastBaselineToBottomHeight - bottom
        )
    }
}

/**
 * Shrinks both sides by the same amount and clamps each at zero. For example, 10 x 4 deflated by 6
 * gives 4 x 0.
 */
fun deflateSize(deflationAmount: Float, size: Size): Size {
    return Size(
        Math.max(0.0f, size.width - deflationAmount),
        Math.max(0.0f, size.height - deflationAmount)
    )
}

/**
 * Returns a new list ordered by SortComparator built with 1; the receiver is not reordered, and
 * sortedWith keeps equal elements in their original order.
 */
fun <T> List<T>.sortList(): List<T> {
    return this.sortedWith(SortComparator(1))
}

/**
 * Each call builds a new PreferenceLiveData for the key, so callers that want one shared observer
 * must keep the returned instance.
 */
fun sharedPreferenceState(prefs: SharedPreferences, key: String): PreferenceLiveData {
    return PreferenceLiveData(prefs, key)
}

// Treats the value as an unsigned 64-bit number
fun unsignedToDouble(value: Long): Double {
    // Splitting off the low 11 bits keeps the shifted part non-negative. For -1 this gives (2^53 -
    // 1) * 2048 + 2047, which is about 2^64.
    return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
}

/**
 * Wraps the callback only on API 27 and below. A null callback, or one that is already wrapped, is
 * returned as is, so repeated calls never nest wrappers.
 */
fun wrapActionModeCallback(
    callback: ActionMode.Callback?,
    textView: TextView
): ActionMode.Callback? {
    if (Build.VERSION.SDK_INT > 27 || callback is ActionModeCallbackWrapper || callback == null) return callback
    return ActionModeCallbackWrapper(callback, textView)
}

/**
 * Valid indexes lie in 0 until size. A negative index is reported first, regardless of size. A
 * non-negative index with a negative size raises IllegalArgumentException, and otherwise the index
 * is too large, for example index 5 with size 5.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) return
    if (index >= 0) {
        if (size >= 0) {
            throw IndexOutOfBoundsException(Checks.formatMessage(
                "%s (%s) must be less than size (%s)",
                "index", index, size
            ))
        }
        throw IllegalArgumentException("negative size: $size")
    }
    throw IndexOutOfBoundsException(Checks.formatMessage(
        "%s (%s) must not be negative",
        "index", index
    ))
}

/**
 * Position indexes may equal size, one past the last element. With a negative size,
 * badPositionIndex throws IllegalArgumentException before the IndexOutOfBoundsException is built.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) throw IndexOutOfBoundsException(badPositionIndex(
        index,
        size,
        "index"
    ))
}

/**
 * Accepts start <= end <= size with start >= 0, so an empty range at size is allowed.
 */
fun checkPositionIndexes(
    start: Int,
    end: Int,
    size: Int
) {
    // The message checks start first, then end, and only then their order. For start 3, end 2 and
    // size 5 both are in range, so the message says end 2 is less than start 3.
    if (start < 0 || end < start || end > size) throw IndexOutOfBoundsException(
        if (start < 0 || start > size)
            badPositionIndex(start, size, "start index")
        else if (end < 0 || end > size)
            badPositionIndex(end, size, "end index")
        else Checks.formatMessage(
            "end index (%s) must not be less than start index (%s)",
            end, start
        )
    )
}

/**
 * Builds the message rather than throwing, except for a negative size, which throws
 * IllegalArgumentException from inside the expression.
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    return if (index < 0) Checks.formatMessage(
        "%s (%s) must not be negative",
        desc, index
    ) else if (size < 0) throw IllegalArgumentException("negative size: $size")
    else Checks.formatMessage(
        "%s (%s) must not be greater than size (%s)",
        desc, index, size
    )
}

@Composable
fun renderLoadState(
    state: BannerViewModel,
    onRetry: () -> Unit,
    onDismiss: () -> Unit
) {
    // Seeds observeAsState with the LiveData's current value so the first composition already
    // shows the right button.
    val value = state.uiState.observeAsState(state.uiState.value).value
    // RetryState and DismissState each get one text button. Any other state, including null,
    // renders nothing.
    if (value is RetryState) {
        ActionButton(
            text = stringResource(2131952178),
            style = TextButtonStyle,
            onClick = { onRetry() }
        )
    } else if (value is DismissState) {
        // The dismiss button shows loading from the state's own flag, so it stays in sync with the
        // view model rather than local state.
        ActionButton(
            text = stringResource(2131952295),
            style = TextButtonStyle,
            loading = value.isLoading,
            onClick = { onDismiss() }
        )
    }
}

@Composable
fun renderPaddedText(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int
) {
    // Full width with 24 dp above and below, and the text is centered within that width.
    Text(
        text = stringResource(textRes),
        modifier = modifier.fillMaxWidth().padding(vertical = 24.dp),
        textAlign = TextAlign.Center,
        style = Theme.typography.body
    )
}

@Composable
fun renderErrorContent(
    error: Throwable,
    onRetry: () -> Unit,
    onDismiss: () -> Unit
) {
    // The close row sits above the error content, so onDismiss is reachable even while the retry
    // path is shown.
    Column {
        renderCloseRow(onDismiss)
        ErrorContent(error = error, onRetry = onRetry)
    }
}

@Composable
fun renderTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val text = stringResource(2131952554)
    // The same interaction source feeds both clickable and the pressed-state collector; that is
    // how the icon learns about presses. indication = null means no ripple, leaving feedback to
    // the icon.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = interactionSource.collectIsPressedAsState()
    PressableSurface(
        modifier = modifier
            .size(TextButtonSize.width, TextButtonSize.height)
            .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
            .semantics(mergeDescendants = false) { contentDescription = text }
    ) {
        PressedStateIcon(isPressed = pressed.value)
    }
}

@Composable
fun renderBrareToContent(
    showLater: Boolean,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    text: String?
) {
    // System back calls onClose, not onDismiss or onRetry.
    BackPressHandler(onBack = { onClose() })
    Column(
        modifier = a_2.q(Modifier.fillMaxSize(), 2).padding(horizontal = horizontalScreenPadding()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // showLater picks between two title strings and also controls whether the later button is
        // visible.
        val titleRes = if (showLater) 2131952149 else 2131952150
        // The icon and spacers use weight with fill = false, so they may take up to a share of the
        // leftover height but are not stretched to fill it.
        Icon(
            painter = painterResource(2131231166),
            contentDescription = null,
            modifier = Modifier.weight(1f, fill = false)
        )
        Spacer(Modifier.height(20.dp).weight(1f, fill = false))
        StyledText(
            text = stringResource(titleRes),
            style = Theme.typography.heading,
            textAlign = TextAlign.Center
        )
        if (text != null) {
            StyledText(
                text = text,
                style = Theme.typography.body,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(38.dp).weight(1f, fill = false))
        Column(modifier = a_2.q(Modifier, 2)) {
            ResourceButton(
                2131952209,
                PrimaryButtonStyle,
                Modifier.fillMaxWidth().testTag("finish-book-done-button"),
                onClick = onDismiss
            )
            Spacer(Modifier.height(20.dp).weight(1f, fill = false))
            ResourceButton(
                2131952151,
                SecondaryButtonStyle,
                Modifier.fillMaxWidth().alpha(if (showLater) 1.0f else 0.0f).testTag("finish-book-later-button"),
                onClick = { onRetry() }
            )
        }
    }
}

@Composable
fun renderThemedDivider(listState: ListScrollState) {
    // derivedStateOf makes this recompose only when the boolean flips, not on every scroll change.
    val isScrolled = remember { derivedStateOf { listState.isScrolled } }
    if (isScrolled.value) {
        // When not scrolled, the divider is drawn in the background color, so it stays in place
        // but blends in.
        HeaderDivider(dividerColor())
    } else {
        HeaderDivider(Theme.colors.background)
    }
}

@Composable
fun renderHomeScreen(
    viewModel: HomeViewModel,
    myHomeButtonsViewModel: MyHomeButtonsViewModel,
    onRetry: (() -> Unit)?,
    navigator: HomeNavigator?,
    tracker: HomeTracker?,
    headerClickCallbacks: HeaderClickCallbacks,
    enabled: Boolean
) {
    // Argument order differs from the parameter list: tracker comes after headerClickCallbacks,
    // and myHomeButtonsViewModel comes last, matching HomeScreenContent's own order.
    AppTheme {
        HomeScreenContent(
            viewModel,
            onRetry,
            navigator,
            headerClickCallbacks,
            tracker,
            enabled,
            myHomeButtonsViewModel
        )
    }
}

fun createStyledText(
    text: String,
    style: TextStyle,
    constraints: Constraints,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    spanStyles: List<AnnotatedString.Range<SpanStyle>> = emptyList(),
    maxLines: Int
): AndroidParagraph {
    // Lays out plain text with the given span styles and an empty placeholder list. The false
    // argument turns ellipsizing off, so text past maxLines is cut rather than ending in an
    // ellipsis.
    return AndroidParagraph(
        AndroidParagraphIntrinsics(
            text,
            style,
            spanStyles,
            emptyList(),
            fontFamilyResolver,
            density
        ), maxLines, false, constraints
    )
}

@Composable
fun renderCloseRow(onClose: () -> Unit) {
    Column {
        // The first row pushes the close button to the end edge. The second centers the title and
        // marks it as a heading for accessibility navigation.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CloseButton(onClick = { onClose() })
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(2131952603),
                modifier = Modifier.padding(bottom = 4.dp).semantics(mergeDescendants = false) { heading() },
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                style = Theme.typography.body
            )
        }
    }
}

// Binary search for the interval whose start index is the closest one not above [key]
fun indexOfKey(key: Int, intervals: MutableVector<IntervalList.Interval<*>>): Int {
    // With starts [0, 5, 10], key 7 tests index 1 (start 5), moves lo to 2, finds 10 above 7, and
    // settles on 1. Key 12 ends at 2, key 3 at 0, and an empty vector also returns 0.
    var hi = intervals.size - 1
    var lo = 0
    while (lo < hi) {
        val mh = (hi - lo) / 2 + lo
        val content = intervals.content
        val start = (content[mh] as IntervalList.Interval<*>).startIndex
        if (start != key) {
            if (start >= key) {
                hi = mh - 1
                continue
            }
            lo = mh + 1
            // Peeking at the next interval decides whether mh is already the answer or the search
            // must go on to the right.
            if (key >= (content[lo] as IntervalList.Interval<*>).startIndex) {
                continue
            }
        }
        lo = mh
        break
    }
    return lo
}

fun Modifier.borderModifier(width: Dp, color: androidx.compose.ui.graphics.Color, shape: Shape): Modifier {
    // Appends a border drawn with a solid brush of the color, following the given shape.
    return this.then(BorderModifierNodeElement(width, SolidColor(color), shape))
}

/**
 * Sums the absolute center-to-center gaps of consecutive nodes in list order. The result is true
 * when the total vertical spread is smaller than the horizontal spread, and fewer than two nodes
 * always count as true.
 */
fun isPointSetClustered(nodes: ArrayList<SemanticsNode>): Boolean {
    if (nodes.size < 2) {
        return true
    }
    val deltas = nodes.zipWithNext { previous, next ->
        Offset(
            abs(previous.boundsInRoot.center.x - next.boundsInRoot.center.x),
            abs(previous.boundsInRoot.center.y - next.boundsInRoot.center.y)
        )
    }
    // A single gap is used as is; otherwise the gaps are added component-wise into one Offset.
    val delta = if (deltas.size == 1) {
        deltas.first()
    } else {
        deltas.reduce { sum, item -> sum + item }
    }
    return delta.y < delta.x
}

/**
 * Adds two longs and throws ArithmeticException on overflow. Overflow is impossible when the signs
 * differ, and otherwise it shows as the result's sign differing from a's.
 */
fun checkedAdd2(a: Long, b: Long): Long {
    val result = a + b
    if ((a xor b) < 0L || ((a xor result) >= 0L)) {
        return result
    } else {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
}

/**
 * Goes through java.util.concurrent.TimeUnit, so conversions to a coarser unit truncate and
 * out-of-range results saturate at Long.MIN_VALUE or Long.MAX_VALUE.
 */
fun convertTimeUnit(
    sourceDuration: Long,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit
): Long {
    return targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
}

/**
 * Divides and rounds by mode instead of truncating toward zero. A q of zero throws
 * ArithmeticException from the first division, and an exact quotient returns early, whatever the
 * mode.
 */
fun roundedDivide(
    p: Long,
    q: Long,
    mode: RoundingMode
): Long {
    val div = p / q
    val rem = p - (q * div)
    if (rem == 0L) {
        return div
    }

    // 1 if the exact quotient is positive, -1 if it is negative
    val signum = 1L or (((p xor q) shr 63).toInt()).toLong()
    // Modes are matched by name. Each branch decides whether to move the truncated quotient one
    // step away from zero in the direction of signum.
    val increment = when (mode.name) {
        RoundingMode.UNNECESSARY.toString() -> {
            if (rem != 0L) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            false
        }
        RoundingMode.DOWN.toString() -> false
        // Example: -7 / 2 truncates to -3 with remainder -1. signum is -1, so FLOOR steps to -4
        // while CEILING keeps -3.
        RoundingMode.FLOOR.toString() -> (signum < 0L)
        RoundingMode.UP.toString() -> true
        RoundingMode.CEILING.toString() -> (signum > 0L)
        RoundingMode.HALF_DOWN.toString(), RoundingMode.HALF_UP.toString(), RoundingMode.HALF_EVEN.toString() -> {
            val absRem = Math.abs(rem)
            // Compares twice the remainder with the divisor without multiplying, so it cannot
            // overflow. Zero means exactly half, and positive means more than half.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            when {
                // At an exact half, HALF_UP always rounds away from zero, HALF_EVEN does so only
                // when the truncated quotient is odd, and HALF_DOWN never does. So 7 / 2 with
                // HALF_EVEN gives 4, and 5 / 2 gives 2.
                cmpRemToHalfDivisor == 0L -> {
                    (mode.toString().equals(RoundingMode.HALF_UP.toString())) || (mode.toString().equals(RoundingMode.HALF_EVEN.toString()) && (div and 1L) != 0L)
                }
                cmpRemToHalfDivisor > 0L -> true
                else -> false
            }
        }
        else -> throw AssertionError()
    }
    return if (increment) div + signum else div
}

/**
 * When disabled, the source is not collected at all; a single null is emitted instead.
 */
fun <T> Flow<T>.ifEnabledOrEmpty(enabled: Boolean): Flow<T?> =
    if (!enabled) flowOf(null) else this

/**
 * Binary GCD on non-negative inputs: common powers of two are stripped and restored at the end,
 * and the odd parts are reduced by subtraction. gcd(0, b) is b.
 */
fun gcd(a: Long, b: Long): Long {
    Checks.requireNonNegative(a, "a")
    Checks.requireNonNegative(b, "b")
    if (a == 0L) {
        return b
    }
    if (b == 0L) return a
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var x = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var y = b shr bTwos
    while (x != y) {
        val delta = x - y
        // Without branching, this keeps the smaller value in y and puts |x - y| in x. For gcd(12,
        // 18), x = 3 and y = 9 give y = 3 and x = 6, and the shift turns x into 3.
        val minusDeltaOrZero = delta and (delta shr 63)
        y += minusDeltaOrZero
        x = delta - minusDeltaOrZero - minusDeltaOrZero
        x = x shr java.lang.Long.numberOfTrailingZeros(x)
    }
    // The shared factor of two is the smaller of the two trailing-zero counts. For 12 and 18 that
    // is 1, so 3 becomes 6.
    return x shl Math.min(aTwos, bTwos)
}

/**
 * Reads a snapshot of the current value; callers that need updates must collect stateFlow
 * themselves.
 */
val AudioPlayer.playbackState: AudioPlaybackState
    get() = this.stateFlow.value

val AudioPlayer.playerPosition: AudioPlayerPosition
    get() = this.progress.position.value

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    NoSuchPaddingException::class
)
/**
 * The SHA-1 digest of the UTF-8 key string supplies the first 16 bytes used as the AES key and the
 * same 16 as the IV. The same string therefore always yields the same cipher setup, and in CTR
 * mode running DECRYPT_MODE with that string reverses ENCRYPT_MODE.
 */
fun cipher(mode: Int, key: String): Cipher {
    val utf8 = Charset.forName("UTF-8")
    val keyBytes = key.toByteArray(utf8)
    val encodedKey = MessageDigest.getInstance("SHA-1").digest(keyBytes)
    val secretKeySpec = SecretKeySpec(Arrays.copyOf(encodedKey, 16), "AES")
    val ivSpec = IvParameterSpec(Arrays.copyOf(encodedKey, 16))
    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
    cipher.init(mode, secretKeySpec, ivSpec)
    return cipher
}

/**
 * A resolved attribute that points at a resource is read as a color. An inline value returns its
 * raw data, and an unresolved attribute returns defaultValue.
 */
fun resolveThemeInt(
    @AttrRes attributeResId: Int,
    context: Context,
    defaultValue: Int
): Int {
    val resolved = resolveThemeAttribute(context, attributeResId)
    val value = if (resolved != null) {
        if (resolved.resourceId != 0) ContextCompat.getColor(
            context, resolved.resourceId
        ) else resolved.data
    } else {
        null
    }
    return value ?: defaultValue
}

fun View.resolveRequiredViewAttribute(attribute: Int): Int {
    // The view's canonical class name goes into the exception message when the theme lacks the
    // attribute.
    val attribute2 = requireThemeAttribute(
        attribute,
        this.context,
        this.javaClass.canonicalName
    )
    return if (attribute2.resourceId != 0) ContextCompat.getColor(
        this.context,
        attribute2.resourceId
    ) else attribute2.data
}

/**
 * Prefers the platform's own parent intent and then falls back to the manifest lookup. A failed
 * lookup for the activity itself becomes IllegalArgumentException. A parent that cannot be found
 * is logged and gives null.
 */
fun getParentActivityIntent(activity: Activity): Intent? {
    val parentActivityIntent = activity.parentActivityIntent
    if (parentActivityIntent != null) {
        return parentActivityIntent
    }
    val parentActivity = try {
        getParentActivityName(
            activity,
            activity.componentName
        )
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException(e)
    }
    if (parentActivity == null) {
        return null
    }
    // The parent is built in the activity's own package.
    val component = ComponentName(activity, parentActivity)
    return try {
        // A parent with no parent of its own becomes a main-activity intent; otherwise the intent
        // only names the component.
        if (getParentActivityName(
                activity,
                component
            ) == null
        ) Intent.makeMainActivity(component) else Intent().setComponent(component)
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentActivity' in manifest")
        null
    }
}

/**
 * Same resolution as getParentActivityIntent, but for any component. The parent uses the child's
 * package name, and lookup failures propagate to the caller.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentIntentFor(context: Context, childComponentName: ComponentName): Intent? {
    val parentActivity = getParentActivityName(
        context,
        childComponentName
    ) ?: return null
    val component = ComponentName(childComponentName.packageName, parentActivity)
    return if (getParentActivityName(
            context,
            component
        ) == null
    ) Intent.makeMainActivity(component) else Intent().setComponent(component)
}

@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityName(
    context: Context,
    componentName: ComponentName
): String? {
    val packageManager = context.packageManager
    // The lookup flags differ by SDK level; they are chosen so that meta-data is read along with
    // the activity info.
    val sourceInfo = packageManager.getActivityInfo(
        componentName, (if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072)
    )
    // The manifest parentActivityName attribute wins over the meta-data entry.
    val parentActivityName = sourceInfo.parentActivityName
    if (parentActivityName != null) {
        return parentActivityName
    }
    val metaData = sourceInfo.metaData
    if (metaData == null) {
        return null
    }
    val string = metaData.getString("android.support.PARENT_ACTIVITY")
    if (string == null) {
        return null
    }
    // A name that starts with a dot is relative to the app, so the package name is prepended. For
    // example, ".Main" becomes packageName + ".Main".
    return if (string[0] == '.') {
        context.packageName + string
    } else {
        string
    }
}

/**
 * API 28 and above copies the view's own metrics parameters. Below that, the parameters are
 * rebuilt from a copy of the paint, so later paint changes on the view do not leak in.
 */
fun TextView.createTextLayoutParams(): PrecomputedTextCompat.Params {
    val vSdkInt = Build.VERSION.SDK_INT
    if (vSdkInt >= 28) {
        return PrecomputedTextCompat.Params(this.textMetricsParams)
    }
    val paint = TextPaint(this.paint)
    var textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
    val breakStrategy = this.breakStrategy
    val hyphenationFrequency = this.hyphenationFrequency
    // Password fields always lay out left to right.
    if (this.transformationMethod is PasswordTransformationMethod) {
        textDir = TextDirectionHeuristics.LTR
    } else if (vSdkInt >= 28 && (this.inputType and 15) == 3) {
        val firstChar = Character.getDirectionality(
            DecimalFormatSymbols.getInstance(this.textLocale).digitStrings[0].codePointAt(0)
        )
        textDir = if (firstChar == 1.toByte() || firstChar == 2.toByte()) {
            TextDirectionHeuristics.RTL
        } else {
            TextDirectionHeuristics.LTR
        }
    } else {
        val defaultIsRtl = this.layoutDirection == 1
        // textDirection values 2 to 7 each map to the heuristic shown. Any other value falls back
        // to first-strong detection, defaulting to RTL when layoutDirection is 1 and to LTR
        // otherwise.
        when (this.textDirection) {
            2 -> textDir = TextDirectionHeuristics.ANYRTL_LTR
            3 -> textDir = TextDirectionHeuristics.LTR
            4 -> textDir = TextDirectionHeuristics.RTL
            5 -> textDir = TextDirectionHeuristics.LOCALE
            6 -> textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
            7 -> textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
            else -> textDir = if (defaultIsRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
        }
    }

    return PrecomputedTextCompat.Params(paint, textDir, breakStrategy, hyphenationFrequency)
}
