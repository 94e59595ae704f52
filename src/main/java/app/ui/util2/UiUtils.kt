/*
 * Gathers stateless helpers and a few shared flags in a companion object: numeric and array
 * utilities, duration formatters built on TimeFormatter, Joda-Time and plural resources, Compose
 * building blocks for book screens and dialogs, edge-effect and key-event adapters, SQLite
 * argument binding, binary searches over ParagraphRange lists, and keyframe-segment factories that
 * feed KeyframesParser with different value parsers and factors. Few companion members call one
 * another: bookDetails lays out actionButtons, toSwiftReviewCategory maps each item through
 * toSwiftReviewItem, and forEachInRange finds its first item with searchStartIndex. The open
 * instance methods adjust View alpha and visibility and share mutable companion state:
 * transitionAlphaSupported turns off on the first NoSuchMethodError, and the reflective view-flags
 * field is looked up once and cached.
 */
package app.ui.util2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EdgeEffect
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import animatable.AnimatableKeyframes
import animatable.AnimatablePointKeyframes
import builders.BuilderSet
import buttons.PrimaryButtonStyle
import buttons.SecondaryButtonStyle
import coil.compose.AsyncImage
import colors.imageViewerBackground
import com.jalvolin.android.R
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.api.reviews.ApiSwiftReviewCategory
import com.jalvolin.api.reviews.ApiSwiftReviewItem
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem
import common.ArgumentChecks
import common.ImageRequests
import components.BannerEvent
import components.BookBeatButton
import components.BookCheckboxDefaults
import components.CheckboxStyle
import composition.C4Context
import content.BookHeaderContent
import content.DialogListContent
import description.ExpandableDescription
import futures.CompleterFuture
import futures.FutureCompleter
import futures.FutureResolver
import futures.PendingFuture
import gradient.MergingValueParser
import gradient.PositionedValue
import app.bookheader.BookHeaderViewModel
import app.bookheader.ResultListener
import images.BookCoverImage
import json.JsonParseException
import json.JsonValueReader
import json.N4Source
import keyframes.Keyframe
import log.AppLog
import java.lang.reflect.Field
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.time.Duration as KotlinDuration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatterBuilder
import parsing.KeyframesParser
import parsing.ValueParsers
import primitives.AsciiDigits
import primitives.IntArrayAsList
import results.Failure
import sqlite.SQLiteStatementBinder
import theme.AppColors
import theme.AppShapes
import theme.BookBeatTheme
import theme.ThemedSurface
import app.analytics.BookListCallbacks
import text.ParagraphRange
import text.TextRanges
import utils.ScaleUtils

abstract class UiUtils {
    companion object {
        var databaseHelper: DatabaseHelper? = null

        /**
         * Set to true after the first reflective lookup in setViewVisibility, whether or not it
         * found the field, so later calls do not repeat the lookup.
         */
        var viewFlagsFetched = false

        /**
         * Cached mViewFlags field of View; it stays null when the lookup failed, and then
         * setViewVisibility does nothing.
         */
        var viewFlagsField: Field? = null

        /**
         * Starts true and is cleared by the first NoSuchMethodError from transitionAlpha; after
         * that setViewAlpha and getViewAlpha go straight to View.alpha. It lives in the companion,
         * so every instance shares it.
         */
        var transitionAlphaSupported = true

        /**
         * Folds the varargs into first with kotlin.math.max, so with no extra arguments it returns
         * first; a NaN anywhere makes the result NaN, e.g. maxOfFloats(1f, Float.NaN, 3f) is NaN.
         */
        fun maxOfFloats(
            first: Float,
            vararg others: Float,
        ): Float {
            var result = first
            others.forEach { result = max(result, it) }
            return result
        }

        /**
         * Mirror of maxOfFloats using min; minOfFloats(2f, -1f, 5f) returns -1f.
         */
        fun minOfFloats(
            first: Float,
            vararg others: Float,
        ): Float {
            var result = first
            others.forEach { result = min(result, it) }
            return result
        }

        /**
         * Linear search over the half-open range [start, end); returns the first matching index or
         * -1. The bounds are not clamped, so an end past arr.size throws
         * ArrayIndexOutOfBoundsException once the loop reaches it.
         */
        fun indexOfInRange(
            arr: IntArray,
            value: Int,
            start: Int,
            end: Int,
        ): Int {
            for (index in start until end) {
                if (arr[index] == value) {
                    return index
                }
            }

            return -1
        }

        /**
         * Clears the slots in [start, end) to null; start >= end leaves arr unchanged.
         */
        fun fillNulls(
            start: Int,
            end: Int,
            arr: Array<Any?>,
        ) {
            for (index in start until end) {
                arr[index] = null
            }
        }

        /**
         * Clamps instead of truncating: 3_000_000_000L gives Int.MAX_VALUE, whereas toInt() would
         * wrap to -1_294_967_296.
         */
        fun saturatedCast(value: Long): Int =
            when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> value.toInt()
            }

        /**
         * This and the next two formatters only delegate; they differ in which TimeFormatter
         * method renders the seconds.
         */
        fun formatDurationLong(
            context: Context,
            seconds: Long,
        ): String = TimeFormatter.secondsToLengthString(context, seconds)

        @JvmStatic
        fun formatClockTime(seconds: Long): String = TimeFormatter.secondsToDurationString(seconds)

        fun formatPluralDuration(
            context: Context,
            seconds: Long,
        ): String = TimeFormatter.secondsToLengthA11y(context, seconds)

        fun formatShortDuration(
            context: Context,
            seconds: Long,
        ): String {
            // Duration.toPeriod fills only hours, minutes and seconds, so long durations stay in
            // hours instead of rolling into days, e.g. 90000 s is 25 hours.
            val duration = Duration.standardSeconds(seconds)
            return when {
                // Under a minute only the seconds field with its abbreviation is printed, e.g. 45
                // gives 45 followed by the seconds suffix.
                seconds < 60 -> {
                    PeriodFormatterBuilder()
                        .appendSeconds()
                        .appendSuffix(context.getString(R.string.seconds_abbreviation))
                        .toFormatter()
                        .print(duration.toPeriod()).trim()
                }

                else -> {
                    // From a minute up the seconds are dropped. Hours carry their suffix plus a
                    // space, and printZeroIfSupported makes the minutes appear even when zero:
                    // 3725 s prints 1 hour and 2 minutes, 3600 s prints 1 hour and 0 minutes, and
                    // 125 s prints only 2 minutes. trim removes the leftover padding.
                    PeriodFormatterBuilder()
                        .appendHours()
                        .appendSuffix(context.getString(R.string.hours_abbreviation) + " ")
                        .printZeroIfSupported()
                        .appendMinutes()
                        .appendSuffix(context.getString(R.string.minutes_abbreviation))
                        .toFormatter()
                        .print(duration.toPeriod()).trim()
                }
            }
        }

        /**
         * Splits s into whole hours, leftover minutes and leftover seconds, e.g. 3725 gives 1, 2
         * and 5, and renders each through plural resources so the word agrees with the count.
         */
        fun formatHoursMinutesSeconds(
            context: Context,
            s: Long,
        ): String {
            val hours = TimeUnit.SECONDS.toHours(s)
            val minutes = TimeUnit.SECONDS.toMinutes(s) % 60
            val seconds = s - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
            // Hours are left out when zero; minutes and seconds are printed even when zero, so 5 s
            // gives the 0-minutes and 5-seconds phrases joined by a comma.
            val hourText =
                if (hours > 0) {
                    context.resources.getQuantityString(R.plurals.plural_duration_hours, hours.toInt(), hours)
                } else {
                    ""
                }
            // getQuantityString takes the Int quantity to choose the plural form and the Long
            // value as the format argument.
            val minuteText = context.resources.getQuantityString(R.plurals.plural_duration_minutes, minutes.toInt(), minutes)
            val secondsText = context.resources.getQuantityString(R.plurals.plural_duration_seconds, seconds.toInt(), seconds)

            return if (hours > 0) hourText + ", " + minuteText + ", " + secondsText else minuteText + ", " + secondsText
        }

        /**
         * Formats colon-separated clock digits with unbounded hours: 3725 gives 01:02:05.
         */
        fun formatClockDigits(s: Long): String {
            val h = TimeUnit.SECONDS.toHours(s)
            val m = TimeUnit.SECONDS.toMinutes(s) % 60
            val ss = TimeUnit.SECONDS.toSeconds(s) % 60

            // Width specifiers are minimums, so three-digit hours print in either branch; 363600 s
            // (101 h) gives 101:00:00.
            return if (h > 100L) {
                String.format(Locale.getDefault(), "%03d:%02d:%02d", h, m, ss)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, ss)
            }
        }

        /**
         * Returns an immutable one-element set; null is accepted as the element.
         */
        fun singletonSetOf(element: Any?): Set<Any?> = Collections.singleton(element)

        /**
         * Hosts BookHeaderContent on an opaque ThemedSurface; the default view model comes from
         * Hilt, scoped to the current ViewModelStoreOwner.
         */
        @Composable
        fun bookHeader(
            viewModel: BookHeaderViewModel = hiltViewModel(),
            tracker: BookListCallbacks,
            headerClickCallbacks: ResultListener,
        ) {
            ThemedSurface(
                transparent = false,
            ) {
                BookHeaderContent(viewModel, tracker, headerClickCallbacks)
            }
        }

        /**
         * Custom checkbox drawn as a bordered Box with a fading check icon. The indeterminate
         * parameter acts as the enabled flag: it picks the normal or disabled fill and checkmark
         * colors and is passed as enabled to toggleable. checked is not stored here; clicks report
         * the toggled value through onCheckedChange, and the caller must pass the new value back
         * in.
         */
        @Composable
        fun bookCheckbox(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            modifier: Modifier = Modifier,
            indeterminate: Boolean = true,
            colors: BannerEvent = BannerEvent.DEFAULT,
            size: Dp = BookCheckboxDefaults.size,
            progressChecked: Boolean = false,
        ) {
            // Remembered so the ripple keeps the same interaction stream across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // The border thins from 1.dp to 0.dp when checked, animated rather than switched.
            val borderWidth by animateDpAsState(
                targetValue = if (checked) 0.dp else 1.dp,
                label = "animateBorder",
            )

            // Colors depend on the checked state, the variant and whether the checkbox is enabled
            val targetBorderColor =
                when {
                    checked -> AppColors.checked
                    colors == BannerEvent.DELETE -> AppColors.delete
                    else -> BookBeatTheme.colors.uncheckedBorder
                }
            val fillColor = if (indeterminate) BookCheckboxDefaults.fillColor else BookCheckboxDefaults.disabledFillColor
            val checkmarkColor =
                if (indeterminate) BookCheckboxDefaults.checkmarkColor else BookCheckboxDefaults.disabledCheckmarkColor
            // The delete variant's background follows isSystemInDarkTheme.
            val deleteBackground =
                if (isSystemInDarkTheme()) AppColors.deleteBackgroundDark else AppColors.deleteBackgroundLight
            // DELETE overrides the fill color and forces the last style argument to true, ignoring
            // progressChecked; DEFAULT keeps a transparent background.
            val style =
                when (colors) {
                    BannerEvent.DEFAULT ->
                        CheckboxStyle(fillColor, targetBorderColor, checkmarkColor, Color.Transparent, progressChecked)

                    BannerEvent.DELETE ->
                        CheckboxStyle(
                            BookCheckboxDefaults.deleteFillColor,
                            targetBorderColor,
                            checkmarkColor,
                            deleteBackground,
                            true,
                        )
                }
            // Border color changes are animated alongside the border width animation.
            val animatedBorderColor by animateColorAsState(
                targetValue = style.borderColor,
                label = "animateBorderColor",
            )

            // Modifier order matters: background is applied before padding and size, so it also
            // covers the padding ring added when style.hasBorder, while border and toggleable act
            // only on the inner area of the given size.
            Box(
                modifier =
                    modifier
                        .background(style.backgroundColor)
                        .padding(if (style.hasBorder) BookCheckboxDefaults.borderWidth else 0.dp)
                        .size(size)
                        .border(borderWidth, animatedBorderColor, AppShapes.checkbox)
                        .toggleable(
                            value = checked,
                            interactionSource = interactionSource,
                            indication = rememberRipple(bounded = false, radius = BookCheckboxDefaults.rippleRadius),
                            enabled = indeterminate,
                            role = Role.Checkbox,
                            onValueChange = onCheckedChange,
                        ),
            ) {
                // The check icon fades in with the default spec and fades out over 150 ms; its
                // contentDescription is null because toggleable with Role.Checkbox already exposes
                // the checked state.
                AnimatedVisibility(
                    visible = checked,
                    enter = fadeIn(),
                    exit = fadeOut(animationSpec = tween(150)),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        tint = style.checkmarkColor,
                    )
                }
            }
        }

        /**
         * Stacks a centered title, a decorative divider and an ExpandableDescription; action goes
         * straight to ExpandableDescription and defaults to a no-op.
         */
        @Composable
        fun descriptionRow(
            description: String,
            action: (Boolean) -> Unit = {},
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.description_title),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = BookBeatTheme.typography.titleStyle,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.description_title_spacing)))
                // clearAndSetSemantics with an empty block hides the divider from accessibility
                // services, so the empty contentDescription is never read.
                Icon(
                    painter = painterResource(R.drawable.ic_description_divider),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .clearAndSetSemantics { },
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.description_icon_spacing)))
                ExpandableDescription(
                    Modifier.align(Alignment.CenterHorizontally),
                    description,
                    action,
                )
            }
        }

        /**
         * Reads item.value during composition, so the layout recomposes when the Book state
         * changes. While it is null the title is omitted and a null cover URL goes to the image
         * request; actionButtons supplies the two buttons at the bottom.
         */
        @Composable
        fun bookDetails(
            item: State<Book?>,
            onPositiveClick: () -> Unit,
            onNegativeClick: () -> Unit,
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(26.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val title = item.value?.title
                if (title != null) {
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = BookBeatTheme.typography.titleStyle,
                    )
                }
                Spacer(Modifier.height(36.dp))
                BookCoverImage(
                    ImageRequests.rememberRequestBuilder(item.value?.coverUrl, ImageRequests.coverSize).build(),
                    Modifier.size(130.dp),
                    null,
                    null,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.book_details_title),
                    textAlign = TextAlign.Center,
                    style = BookBeatTheme.typography.titleStyle,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.book_details_subtitle),
                    textAlign = TextAlign.Center,
                    style = BookBeatTheme.typography.bodyStyle,
                )
                Spacer(Modifier.height(30.dp))
                actionButtons(onPositiveClick, onNegativeClick)
                Spacer(Modifier.height(30.dp))
            }
        }

        @Composable
        fun coverImage(
            url: String,
            onClick: () -> Unit,
        ) {
            // Request a wider rendition of the same image
            val highResUrl =
                Uri
                    .parse(url)
                    .buildUpon()
                    .clearQuery()
                    .appendQueryParameter("w", "1000")
                    .build()
                    .toString()
            AppLog.debug("high res url: $highResUrl")
            // Both the backdrop Box and the image are clickable, so a tap inside or outside the
            // image reaches onClick.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(imageViewerBackground())
                        .clickable { onClick() },
                contentAlignment = Alignment.Center,
            ) {
                // clearQuery drops every existing parameter, so a query such as ?w=200&h=300
                // becomes just ?w=1000. placeholderMemoryCacheKey(url) lets an image already
                // cached under the original URL show while the larger one loads.
                AsyncImage(
                    model =
                        ImageRequests
                            .rememberRequestBuilder(highResUrl, ImageRequests.fullSize)
                            .placeholderMemoryCacheKey(url)
                            .build(),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clickable { onClick() },
                )
            }
        }

        /**
         * Shows DialogListContent in a dialog with default DialogProperties, so a back press or a
         * tap outside calls onDismiss.
         */
        @Composable
        fun contentWithTitle(
            onDismiss: () -> Unit,
            onItemSelected: (Any?) -> Unit,
            items: List<*>,
            onItemsChanged: (Any?) -> Unit,
        ) {
            Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(),
            ) {
                DialogListContent(items, onItemsChanged, onItemSelected)
            }
        }

        /**
         * Full-width primary (positive) button above a secondary (negative) button, 20.dp apart,
         * with labels from string resources.
         */
        @Composable
        fun actionButtons(
            onPositiveClick: () -> Unit,
            onNegativeClick: () -> Unit,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                BookBeatButton(
                    R.string.action_positive,
                    PrimaryButtonStyle,
                    Modifier.fillMaxWidth(),
                    onClick = { onPositiveClick() },
                )
                Spacer(Modifier.height(20.dp))
                BookBeatButton(
                    R.string.action_negative,
                    SecondaryButtonStyle,
                    Modifier.fillMaxWidth(),
                    onClick = { onNegativeClick() },
                )
            }
        }

        /**
         * Title-only TopAppBar whose container stays transparent both at rest and while content
         * scrolls under it; the ActionToolBar test tag is appended to the caller's modifier.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun actionToolbar(
            modifier: Modifier = Modifier,
            textStyle: TextStyle = LocalTextStyle.current,
            titleRes: Int,
            windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
        ) {
            TopAppBar(
                title = {
                    Text(text = stringResource(titleRes), style = textStyle)
                },
                modifier = modifier.testTag("ActionToolBar"),
                windowInsets = windowInsets,
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        scrolledContainerColor = Color.Transparent,
                    ),
            )
        }

        /**
         * On API 31 and later onPullDistance returns how much of the pull the effect consumed;
         * older versions only have onPull, so the full deltaDistance is returned as consumed.
         */
        fun onEdgePull(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float,
        ): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                edgeEffect.onPullDistance(deltaDistance, displacement)
            } else {
                edgeEffect.onPull(deltaDistance, displacement)
                deltaDistance
            }

        /**
         * Before API 31 EdgeEffect exposes no distance, so 0f is returned.
         */
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                edgeEffect.distance
            } else {
                0f
            }

        fun keyEventToId(event: KeyEvent): Long = Key(event.keyCode).keyCode

        /**
         * Maps ACTION_DOWN to 2 and ACTION_UP to 1; any other action, such as ACTION_MULTIPLE,
         * gives 0.
         */
        fun keyEventActionType(event: KeyEvent): Int =
            when (event.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }

        /**
         * Inverse of repeatModeFromName: codes 0 to 3 map to fixed names, and anything else, null
         * included, gives null.
         */
        fun repeatModeToName(mode: Int?): String? =
            when (mode) {
                0 -> "REPEAT_OFF"
                1 -> "REPEAT_ALL"
                2 -> "REPEAT_SINGLE"
                3 -> "REPEAT_ALL_AND_SHUFFLE"
                else -> null
            }

        /**
         * Names must match exactly, case included, so "repeat_all" gives null; a null name
         * short-circuits to null through the safe call. repeatModeFromName(repeatModeToName(2)) is
         * 2.
         */
        fun repeatModeFromName(name: String?): Int? =
            name?.let {
                when (it) {
                    "REPEAT_OFF" -> 0
                    "REPEAT_ALL" -> 1
                    "REPEAT_SINGLE" -> 2
                    "REPEAT_ALL_AND_SHUFFLE" -> 3
                    else -> null
                }
            }

        fun getAnnotationClass(annotation: Annotation): KClass<out Annotation> = annotation.annotationClass

        fun getJavaClass(kClass: KClass<*>): Class<*> = kClass.java

        /**
         * javaObjectType always gives the boxed class: Int::class yields java.lang.Integer.
         */
        fun getJavaObjectType(kClass: KClass<*>): Class<*> = kClass.javaObjectType

        /**
         * Null for types without a primitive form: String::class gives null while Int::class gives
         * int.
         */
        fun getJavaPrimitiveType(kClass: KClass<*>): Class<*>? = kClass.javaPrimitiveType

        fun kotlinClassOf(c: Class<*>): KClass<*> = c.kotlin

        fun toDuration(
            value: Int,
            unit: DurationUnit,
        ): KotlinDuration = value.toDuration(unit)

        /**
         * A null title becomes the empty string; type strings are matched exactly, so any other
         * value, null included, becomes UNKNOWN. description passes through unchanged, and each
         * item is converted with toSwiftReviewItem in order.
         */
        fun toSwiftReviewCategory(category: ApiSwiftReviewCategory): SwiftReviewCategory {
            val title = category.title ?: ""
            val type =
                when (category.type) {
                    "recommendation" -> SwiftReviewCategoryType.RECOMMENDATION
                    "book" -> SwiftReviewCategoryType.BOOK
                    "narration" -> SwiftReviewCategoryType.NARRATION
                    else -> SwiftReviewCategoryType.UNKNOWN
                }
            val items = category.items.map { toSwiftReviewItem(it) }
            return SwiftReviewCategory(title, type, category.description, items)
        }

        fun toSwiftReviewItem(item: ApiSwiftReviewItem): SwiftReviewItem = SwiftReviewItem(item.id, item.text)

        /**
         * end acts as a count rather than an exclusive index: it must equal otherList.size, and
         * array[start] through array[start + end - 1] are compared with == against otherList. With
         * start 2 and end 3, array[2..4] is compared with a three-element list.
         */
        fun rangeEquals(
            array: Array<Any?>,
            start: Int,
            end: Int,
            otherList: List<*>,
        ): Boolean {
            if (end != otherList.size) return false
            for (index in 0 until end) {
                if (array[start + index] != otherList[index]) return false
            }
            return true
        }

        /**
         * Parses an optional leading minus followed by ASCII digits, returning null for empty
         * input, a lone minus, any other character, or a value outside Int. Digit values come from
         * AsciiDigits.digits, and chars at or above 0x80 count as non-digits.
         */
        fun tryParseInt(s: String): Int? {
            var parsed: Long? = null
            if (s.isNotEmpty()) {
                var index = if (s[0] == '-') 1 else 0
                val negative = index == 1
                if (index != s.length) {
                    val first = s[index++]
                    val firstDigit = if (first < '\u0080') AsciiDigits.digits[first.code].toInt() else -1
                    if (firstDigit in 0..9) {
                        // Accumulate negatively so that Long.MIN_VALUE can be represented
                        var accum = -firstDigit.toLong()
                        // cap is the smallest accumulator that can be multiplied by 10 without
                        // leaving the Long range; anything below it means overflow.
                        val cap = Long.MIN_VALUE / 10
                        var complete = true
                        while (index < s.length) {
                            val c = s[index++]
                            val digit = if (c < '\u0080') AsciiDigits.digits[c.code].toInt() else -1
                            // Stops on a non-digit or on overflow; complete = false makes the
                            // whole string fail rather than returning a prefix, so "12a" gives
                            // null.
                            if (digit < 0 || digit >= 10 || accum < cap) {
                                complete = false
                                break
                            }
                            accum *= 10
                            // After the multiply, checks that subtracting the digit keeps the
                            // accumulator at or above Long.MIN_VALUE.
                            if (accum < digit + Long.MIN_VALUE) {
                                complete = false
                                break
                            }
                            accum -= digit
                        }
                        if (complete) {
                            // The accumulator is already negative, so negative input is used as
                            // is; positive input is negated, which fails only for Long.MIN_VALUE,
                            // e.g. "9223372036854775808" yields null.
                            if (negative) {
                                parsed = accum
                            } else if (accum != Long.MIN_VALUE) {
                                parsed = -accum
                            }
                        }
                    }
                }
            }
            // Narrows to Int only if no bits are lost: "-2147483648" returns Int.MIN_VALUE,
            // "2147483648" returns null.
            return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
        }

        /**
         * As in rangeEquals, end is the element count starting at start. Output has the usual [a,
         * b, c] layout, and an element that is the collection itself prints as (this Collection),
         * so a self-containing collection does not recurse forever.
         */
        fun arrayToString(
            array: Array<Any?>,
            start: Int,
            end: Int,
            thisCollection: Collection<*>,
        ): String {
            // Initial capacity: three chars per element plus the brackets
            val sb = java.lang.StringBuilder(end * 3 + 2)
            sb.append('[')
            for (i in 0 until end) {
                if (i > 0) sb.append(", ")
                val e = array[start + i]
                if (e === thisCollection) sb.append("(this Collection)") else sb.append(e)
            }
            sb.append(']')
            return sb.toString()
        }

        /**
         * Returns the same String instance when it has no ASCII lowercase letters; otherwise it
         * copies once and converts from the first lowercase index on. Only 'a'..'z' change, so
         * "abé" becomes "ABé".
         */
        fun toUpperCaseAscii(s: String): String {
            val length = s.length
            for (i in 0 until length) {
                val c = s[i]
                if (c in 'a'..'z') {
                    val chars = s.toCharArray()
                    for (j in i until length) {
                        val ch = chars[j]
                        if (ch in 'a'..'z') {
                            // For a lowercase ASCII letter bit 0x20 is set, so the xor clears it:
                            // 'a' (97) becomes 'A' (65).
                            chars[j] = (ch.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        /**
         * Binds bindArgs to the statement's 1-based parameter slots, so bindArgs[0] goes to
         * parameter 1; a null array binds nothing. Float is widened to Double; Int, Short, Byte
         * and Boolean are stored as Long, true as 1 and false as 0. Any other type throws
         * IllegalArgumentException, after earlier arguments have already been bound.
         */
        fun bindArguments(
            program: SQLiteStatementBinder,
            bindArgs: Array<Any?>?,
        ) {
            if (bindArgs == null) return
            for (index in bindArgs.indices) {
                // bindDouble takes the value first and the index second, unlike the other bind
                // calls here.
                when (val arg = bindArgs[index]) {
                    null -> program.bindNull(index + 1)
                    is ByteArray -> program.bindBlob(index + 1, arg)
                    is Float -> program.bindDouble(arg.toDouble(), index + 1)
                    is Double -> program.bindDouble(arg, index + 1)
                    is Long -> program.bindLong(index + 1, arg)
                    is Int -> program.bindLong(index + 1, arg.toLong())
                    is Short -> program.bindLong(index + 1, arg.toLong())
                    is Byte -> program.bindLong(index + 1, arg.toLong())
                    is String -> program.bindString(index + 1, arg)
                    is Boolean -> program.bindLong(index + 1, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index ${index + 1} " +
                            "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String",
                    )
                }
            }
        }

        /**
         * No arguments yields the shared empty list; otherwise the vararg array is exposed through
         * IntArrayAsList over its full range.
         */
        fun listOfInts(vararg elements: Int): List<Int> =
            if (elements.isEmpty()) Collections.emptyList() else IntArrayAsList(0, elements.size, elements)

        fun wrapFailure(exception: Throwable): Failure = Failure(exception)

        /**
         * Pairs with wrapFailure: a Failure's exception is rethrown, while any other value, null
         * included, passes through without effect.
         */
        fun throwIfFailed(result: Any?) {
            if (result is Failure) {
                throw result.exception
            }
        }

        /**
         * Returns the larger of paramLimit and maxSize, capped at 1073741823; a maxSize above that
         * cap makes require throw IllegalArgumentException. (10, 16) gives 16, and (2_000_000_000,
         * 16) gives 1073741823.
         */
        fun clampToMaxSize(
            paramLimit: Int,
            maxSize: Int,
        ): Int {
            require(maxSize <= 1073741823) { "min ($maxSize) must be less than or equal to max (1073741823)" }

            val limit = max(paramLimit, maxSize)
            return min(limit, 1073741823)
        }

        /**
         * Orders null before any non-null value; the identity check first returns 0 for two nulls
         * or the same object without calling compareTo.
         */
        fun <C : Comparable<C?>> compareNullable(
            a: C?,
            b: C?,
        ): Int =
            when {
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }

        /**
         * Narrows with toInt and passes ArgumentChecks.checkArgument whether widening back
         * restores the value, so 2_147_483_648L fails the check while 42L returns 42.
         */
        fun checkedToInt(value: Long): Int {
            val result = value.toInt()
            ArgumentChecks.checkArgument(value, "Out of range: %s", result.toLong() == value)
            return result
        }

        /**
         * Adds in Long, where two Ints cannot overflow, then narrows: Int.MAX_VALUE + 1 is
         * 2147483648L, which narrows to Int.MIN_VALUE, so the mismatch throws ArithmeticException.
         */
        fun checkedAdd(
            a: Int,
            b: Int,
        ): Int {
            val result = a.toLong() + b
            val narrowResult = result.toInt()
            return if (result != narrowResult.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            } else {
                narrowResult
            }
        }

        /**
         * Calls build on the backing builder first, then returns the shared BuilderSet.EMPTY in
         * place of a set whose size is zero or less, otherwise the set itself.
         */
        fun takeIfNonEmpty(set: BuilderSet): BuilderSet {
            set.backing.build()
            return if (set.size <= 0) BuilderSet.EMPTY else set
        }

        /**
         * Binary search over items ordered by vertical span, each covering [top, bottom). Returns
         * the index whose span holds value, or -(insertionPoint + 1) when none does. With spans
         * [0,10), [10,20), [30,40), value 15 returns 1 and value 25 returns -3.
         */
        fun searchFloatIndex(
            items: ArrayList<ParagraphRange>,
            value: Float,
        ): Int {
            var lo = 0
            var hi = items.size - 1
            while (lo <= hi) {
                // ushr(1) halves the sum as unsigned, so the midpoint stays correct even if lo +
                // hi overflows Int.
                val mid = (lo + hi).ushr(1)
                val item = items[mid]
                val comparison =
                    when {
                        item.top > value -> 1
                        item.bottom <= value -> -1
                        else -> 0
                    }
                when {
                    comparison < 0 -> lo = mid + 1
                    comparison > 0 -> hi = mid - 1
                    else -> return mid
                }
            }
            return -(lo + 1)
        }

        /**
         * Calls block for each non-empty item that starts before the range's end, beginning at the
         * item holding the range's start. TextRanges.min and TextRanges.max read both bounds out
         * of rangeMs; items must be sorted by startIndex for the search and the early break to
         * hold.
         */
        fun forEachInRange(
            items: ArrayList<ParagraphRange>,
            rangeMs: Long,
            block: (ParagraphRange) -> Unit,
        ) {
            // A negative search result is turned back into its insertion point, so a range start
            // that falls in a gap begins at the next item; -3 becomes 2.
            val startIndex = searchStartIndex(TextRanges.min(rangeMs), items).let { if (it < 0) -(it + 1) else it }
            for (index in startIndex until items.size) {
                val item = items[index]
                // Sorted order lets the loop stop at the first item starting at or past the range
                // end.
                if (item.startIndex >= TextRanges.max(rangeMs)) break
                // Zero-length items are skipped but do not end the loop.
                if (item.startIndex != item.endIndex) {
                    block(item)
                }
            }
        }

        /**
         * Same search as searchFloatIndex but on character spans [startIndex, endIndex); returns
         * the containing item or -(insertionPoint + 1).
         */
        fun searchStartIndex(
            needle: Int,
            frames: ArrayList<ParagraphRange>,
        ): Int {
            var lo = 0
            var hi = frames.size - 1
            while (lo <= hi) {
                val mid = (lo + hi).ushr(1)
                val midVal = frames[mid]
                val cmp =
                    when {
                        midVal.startIndex > needle -> 1
                        midVal.endIndex <= needle -> -1
                        else -> 0
                    }
                when {
                    cmp < 0 -> lo = mid + 1
                    cmp > 0 -> hi = mid - 1
                    else -> return mid
                }
            }
            return -(lo + 1)
        }

        /**
         * Same search keyed on line spans [startLineIndex, endLineIndex).
         */
        fun searchEndIndex(
            needle: Int,
            frames: ArrayList<ParagraphRange>,
        ): Int {
            var lo = 0
            var hi = frames.size - 1
            while (lo <= hi) {
                val mid = (lo + hi).ushr(1)
                val midVal = frames[mid]
                val cmp =
                    when {
                        midVal.startLineIndex > needle -> 1
                        midVal.endLineIndex <= needle -> -1
                        else -> 0
                    }
                when {
                    cmp < 0 -> lo = mid + 1
                    cmp > 0 -> hi = mid - 1
                    else -> return mid
                }
            }
            return -(lo + 1)
        }

        /**
         * Reads the first four bytes as a big-endian signed Int, ignoring any further bytes; 0x00
         * 0x00 0x01 0x02 gives 258.
         */
        fun readBigEndianInt(buf: ByteArray): Int {
            require(buf.size >= 4) {
                "array too small: ${buf.size} < 4"
            }
            // The lower three bytes are masked with 0xFF because Byte.toInt sign-extends; the
            // first needs no mask because shl(24) pushes the extended bits out and its sign
            // becomes the result's sign. 0xFF 0xFF 0xFF 0xFE gives -2.
            return (buf[0].toInt()).shl(24) or (buf[1].toInt() and 0xFF).shl(16) or
                (buf[2].toInt() and 0xFF).shl(8) or (buf[3].toInt() and 0xFF)
        }

        /**
         * Links a FutureCompleter and a CompleterFuture to each other before handing the completer
         * to the resolver, so the resolver can complete through it during attachCompleter. The tag
         * defaults to the resolver's class and is replaced by any non-null tag the resolver
         * returns; an Exception from attachCompleter fails the future through its delegate instead
         * of propagating.
         */
        fun getFuture(resolver: FutureResolver): CompleterFuture {
            val completer = FutureCompleter()
            completer.cancellationFuture = PendingFuture()
            val future = CompleterFuture(completer)
            completer.future = future
            completer.tag = resolver.javaClass
            try {
                val tag = resolver.attachCompleter(completer)
                if (tag != null) {
                    completer.tag = tag
                }
            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return future
        }

        fun walkParentsForHint(
            main: InputConnection?,
            info: EditorInfo,
            view: View,
        ) {
            if (main != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * An IntArrayAsList takes a fast path that copies only its [start, end) slice of the
         * backing array. Other collections are snapshotted with toTypedArray and each Number is
         * narrowed with toInt, so 3.9 becomes 3; a null element makes checkNotNull throw
         * IllegalStateException.
         */
        fun mapNumbersToIntArrayList(input: Collection<Number>): IntArray {
            if (input is IntArrayAsList) {
                return input.array.copyOfRange(input.start, input.end)
            }
            val boxed = input.toTypedArray<Any?>()
            val result = IntArray(boxed.size)
            for (i in boxed.indices) {
                result[i] = (checkNotNull(boxed[i]) as Number).toInt()
            }
            return result
        }

        /**
         * Parses keyframes with the mono parser and factor 1f and wraps them with kind code 0;
         * parse errors surface as JsonParseException.
         */
        @Throws(JsonParseException::class)
        fun createMonoSegment(
            parsed: N4Source,
            context: C4Context,
        ): AnimatableKeyframes =
            AnimatableKeyframes(0, KeyframesParser.parse(parsed, context, 1f, ValueParsers.monoParser, false))

        /**
         * Same as createMonoSegment but with the stepped parser and kind code 2.
         */
        @Throws(JsonParseException::class)
        fun createSteppedSegment(
            parsed: N4Source,
            context: C4Context,
        ): AnimatableKeyframes =
            AnimatableKeyframes(2, KeyframesParser.parse(parsed, context, 1f, ValueParsers.steppedParser, false))

        /**
         * Passes ScaleUtils.dpScale() as the parse factor only when roundStepToInt is true,
         * otherwise 1f; it reads from a JsonValueReader and builds AnimatablePointKeyframes with
         * the code after the list.
         */
        @Throws(JsonParseException::class)
        fun createFractionSegment(
            parsed: JsonValueReader,
            context: C4Context,
            roundStepToInt: Boolean,
        ): AnimatablePointKeyframes {
            val stepFraction = if (roundStepToInt) ScaleUtils.dpScale() else 1f
            return AnimatablePointKeyframes(
                KeyframesParser
                    .parse(parsed, context, stepFraction, ValueParsers.fractionParser, false),
                2,
            )
        }

        /**
         * Always passes ScaleUtils.dpScale() as the factor and is the only factory here that sets
         * the last parse flag to true.
         */
        @Throws(JsonParseException::class)
        fun createReversedSegment(
            parsed: N4Source,
            context: C4Context,
        ): AnimatableKeyframes {
            val factor = ScaleUtils.dpScale()
            return AnimatableKeyframes(
                3,
                KeyframesParser
                    .parse(parsed, context, factor, ValueParsers.reversedParser, true),
            )
        }

        /**
         * Parses with a MergingValueParser set to mergeMode, then, for each keyframe whose start
         * and end are both PositionedValue with different position counts, rebuilds both ends on
         * one shared position set. Keyframes with equal counts or a null end keep their parsed
         * values.
         */
        @Throws(JsonParseException::class)
        fun createMergedSegment(
            parsed: N4Source,
            context: C4Context,
            mergeMode: Int,
        ): AnimatableKeyframes {
            val instance = MergingValueParser()
            instance.mergeMode = mergeMode
            val o4List = KeyframesParser.parse(parsed, context, 1f, instance, false)
            for (i in 0 until o4List.size) {
                val originalVal = o4List[i]
                val aList = originalVal.startValue as PositionedValue?
                val bList = originalVal.endValue as PositionedValue?
                if (aList != null && bList != null) {
                    val aKeys = aList.positions
                    val bKeys = bList.positions
                    if (aKeys.size != bKeys.size) {
                        // Merge both position sets into one sorted list without duplicates
                        val combinedKeys = FloatArray(aKeys.size + bKeys.size)
                        System.arraycopy(aKeys, 0, combinedKeys, 0, aKeys.size)
                        System.arraycopy(bKeys, 0, combinedKeys, aKeys.size, bKeys.size)
                        // Example: a at [0, 0.5, 1] and b at [0, 1] concatenate to [0, 0.5, 1, 0,
                        // 1], sort to [0, 0, 0.5, 1, 1], and the loop below compacts them to [0,
                        // 0.5, 1].
                        combinedKeys.sort()

                        // NaN never equals any float, so the first key is always kept; after that
                        // only keys differing from the last kept one are copied forward in place.
                        var prevKey = Float.NaN
                        var dstIndex = 0
                        for (srcIndex in combinedKeys.indices) {
                            val key = combinedKeys[srcIndex]
                            if (key != prevKey) {
                                combinedKeys[dstIndex++] = key
                                prevKey = combinedKeys[srcIndex]
                            }
                        }
                        // dstIndex is the number of distinct keys; both ends are rebuilt on that
                        // same array through withPositions.
                        val sharedKeys = combinedKeys.copyOfRange(0, dstIndex)
                        o4List[i] = Keyframe(aList.withPositions(sharedKeys), bList.withPositions(sharedKeys))
                    }
                }
            }
            return AnimatableKeyframes(1, o4List)
        }
    }

    /**
     * Prefers View.transitionAlpha and falls back to View.alpha. The first NoSuchMethodError
     * switches the shared flag off, so later calls on any instance skip the attempt.
     */
    open fun setViewAlpha(
        view: View,
        alpha: Float,
    ) {
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                // Returning here leaves View.alpha untouched once transitionAlpha succeeded.
                return
            } catch (exception: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Reads the property setViewAlpha writes, with the same fallback and the same shared flag.
     */
    open fun getViewAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (exception: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Writes visibility straight into View's private mViewFlags field through reflection. The
     * field is looked up on the first call only; if missing, every call leaves the view unchanged,
     * and an IllegalAccessException is swallowed the same way. Values within the 0xC bits, such as
     * View.VISIBLE (0), INVISIBLE (4) or GONE (8), stay inside the visibility field; other bits
     * would be ORed into unrelated flags.
     */
    open fun setViewVisibility(
        view: View,
        visibility: Int,
    ) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (exception: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Marked fetched even after a failure, so neither the lookup nor the log line repeats.
            viewFlagsFetched = true
        }
        if (viewFlagsField != null) {
            try {
                // Replace the visibility bits (mask 0xC) of the view flags
                val viewFlags = viewFlagsField!!.getInt(view)
                // With flags 0x6 and visibility 8 (GONE), 0x6 and 0xC.inv() leaves 0x2, and ORing
                // 8 gives 0xA, keeping the other bits.
                viewFlagsField!!.setInt(view, viewFlags and 0xC.inv() or visibility)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }
}
