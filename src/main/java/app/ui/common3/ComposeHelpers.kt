@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.common3

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import banner.DynamicBannerBackground
import banner.DynamicBannerContent
import banner.HandleIndicator
import bannerstyle.bannerColors
import bookload.BookLoadState
import bookload.LoadError
import bookload.LoadFailed
import bookload.Loading
import buttons.AppButton
import buttons.ButtonStyle
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.google.firebase.components.Component
import com.google.firebase.components.DependencyCycleException
import com.google.firebase.components.Qualified
import contextutils.findActivity
import contextutils.isTablet
import contextutils.requireActivity
import fetch.Failure
import fetch.Success
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.AlternateValueMessage
import message.DateMessage
import message.MessageConfig
import message.MessageContent
import message.MessageState
import message.PlainMessage
import message.ValueAndDateMessage
import message.ValueMessage
import modifiers.thenIf
import navigation.BannerClickHelper
import org.joda.time.format.DateTimeFormat
import overlay.OverlayContent
import overlay.OverlayHost
import overlay.OverlayProperties
import retrofit2.HttpException
import search.SearchStatus
import app.search2.SearchViewModel
import search.SuggestionResults
import search.recentSearchItems
import shimmer.shimmerColor
import skeleton.BottomInsetSpacer
import skeleton.skeletonShape
import theme.AppColors
import theme.AppTheme
import theme.DividerColors
import timber.log.Timber

suspend fun PagerState.animateScrollBy(value: Float, durationMillis: Int) {
    animateScrollBy(value, tween(durationMillis))
}

// Nudges the pager forward and back twice to hint that it can be swiped.
suspend fun PagerState.animatePeek(distance: Float) {
    animateScrollBy(distance / 100, 1000)
    animateScrollBy(-distance / 100, 600)
    delay(900L)
    animateScrollBy(distance / 100, 1000)
    animateScrollBy(-distance / 100, 600)
}

/**
 * With pageSize > 0 the terms cancel to -(currentPageOffsetFraction * pageSize): fraction 0.25 and
 * pageSize 400 give -100, whatever the layout offset is. With pageSize 0 the result is the current
 * page's layout offset, or 0 when that page is not among the visible pages.
 */
fun PagerState.currentPageOffset(pageSize: Int): Int {
    val visiblePages = layoutInfo.visiblePagesInfo
    val currentPageInfo = visiblePages.firstOrNull { it.index == currentPage }
    val offset = currentPageInfo?.offset ?: 0
    val fraction = if (pageSize == 0) currentPageOffsetFraction else -offset.toFloat() / pageSize
    return -((currentPageOffsetFraction - fraction) * pageSize - offset).roundToInt()
}

/**
 * Start padding flips to the right side in right-to-left layouts.
 */
fun outerPadding(padding: Dp): PaddingValues = PaddingValues(start = padding)

private fun SuggestionsType.getLabelResId(): Int =
    when (this) {
        SuggestionsType.BookTitle, SuggestionsType.Unknown -> {
            R.string.label_search_suggestion_book_title
        }
        SuggestionsType.Series -> {
            R.string.label_search_suggestion_book_series
        }
        SuggestionsType.Author -> {
            R.string.label_search_suggestion_book_author
        }
        SuggestionsType.Narrator -> {
            R.string.label_search_suggestion_book_narrator
        }
        SuggestionsType.Keyword -> {
            R.string.label_search_suggestion_book_keyword
        }
        SuggestionsType.Category -> {
            R.string.label_search_suggestion_book_category
        }
    }

fun Context.shareText(
    title: String,
    shareUrl: String,
) {
    val intent =
        Intent(Intent.ACTION_SEND).also {
            it.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title))
            it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject))
            it.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, title, shareUrl))
            it.type = "text/plain"
        }

    // A null chooser title lets the system show its default title.
    startActivity(Intent.createChooser(intent, null))
}

fun Activity.openSearchTab() {
    val intent =
        Intent(this, HomeTabBarActivity::class.java).apply {
            // CLEAR_TOP finishes the activities above an existing HomeTabBarActivity in the task
            // instead of stacking a new one on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("StartFromSearch", true)
        }
    startActivity(intent)
}

fun retrofit2.Response<*>.toFetchResult(successType: Type): FetchResult<Any> {
    val rawResponse = raw()
    if (rawResponse.isSuccessful) {
        // A response counts as cached when it came from the HTTP cache or when the network
        // answered 304 Not Modified.
        val isCachedResponse =
            rawResponse.cacheResponse != null || rawResponse.networkResponse?.code == 304

        val body = body()

        body?.let {
            return Success(body, isCachedResponse)
        }

        // A successful response with a null body becomes Success(Unit) only for Void return types.
        // Any other type falls through to the Failure below.
        if (successType == Void::class.java) {
            Timber.e(Exception("VoidFetchResult"), "FetchResult used with Void return type. Mapping to Unit instead. $this")
            return Success(Unit, false)
        }
    }

    val rootCause = HttpException(this)
    val code = rawResponse.code
    // 404 and 410 still return Failure but are not logged as errors.
    if (code != 404 && code != 410) {
        Timber.e(rootCause, "Request failed")
    }
    return Failure(rootCause)
}

/**
 * Lists of two or more are copied before wrapping, so later changes to the source list do not show
 * through. The single-element case keeps only the element.
 */
fun <T> toImmutableList(list: ArrayList<T>): List<T> =
    when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }

fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> =
    when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }

var builderConstructor: Constructor<*>? = null

var setRotationDegreesMethod: Method? = null

var buildMethod: Method? = null

fun ComposeView(
    parent: Fragment,
    content: @Composable () -> Unit,
): ComposeView =
    ComposeView(parent.requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the view is detached. requireContext throws if the fragment is not attached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }

fun Activity.openInspirationTab(tabIndex: Int) {
    val intent = Intent(this, HomeTabBarActivity::class.java)
    intent.apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    // Extras are looked up by key string, so these keys must match exactly what the receiving
    // activity reads.
    intent.putExtra("StartFromInspiration", true)
    intent.putExtra("InspirationTabIndex", tabIndex)
    startActivity(intent)
}

@Composable
fun rememberStateHolder(): SaveableStateHolder = rememberSaveableStateHolder()

val Context.isDarkTheme: Boolean
    get() {
        val typedValue = TypedValue()
        // With resolveRefs true, a referenced boolean resolves to its data. A theme without the
        // attribute counts as light.
        if (theme.resolveAttribute(R.attr.isDarkTheme, typedValue, true)) {
            return typedValue.data != 0
        }
        return false
    }

// White when it contrasts enough with the theme color, otherwise translucent black.
@ColorInt
@SuppressLint("PrivateResource")
fun getContrastingColor(context: Context): Int {
    val textPrimary = context.resolveThemeColor(R.attr.colorOnSurface)

    // A contrast ratio of 3.0 or more against colorOnSurface selects white.
    return if (ColorUtils.calculateContrast(android.graphics.Color.WHITE, textPrimary) >= 3.0) {
        android.graphics.Color.WHITE
    } else {
        -570425344
    }
}

fun Context.getDisabledAlpha(): Float {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(
            android.R.attr.disabledAlpha,
            typedValue,
            true,
        )
    ) {
        // Falls back to 0.5 when the theme does not define disabledAlpha.
        typedValue.float
    } else {
        .5f
    }
}

fun tintIndeterminateBar(context: Context, bar: ProgressBar) {
    // Only indeterminate bars are tinted. SRC_IN keeps the drawable's alpha and replaces its
    // color.
    if (!bar.isIndeterminate) return
    val tint = ContextCompat.getColor(context, if (context.isDarkTheme) R.color.blue_080 else R.color.teal_080)
    bar.indeterminateDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
}

fun Context.getTintedDrawable(
    @AttrRes attr: Int,
): Drawable? {
    val typedArray = this.obtainStyledAttributes(intArrayOf(attr))
    val resource = typedArray.getResourceId(0, 0)
    return AppCompatResources.getDrawable(this, resource)
        .apply {
            if (isDarkTheme) {
                // In dark theme the drawable must resolve, because a null result fails at the !!.
                DrawableCompat.setTint(this!!, ContextCompat.getColor(this@getTintedDrawable, R.color.grey_007))
            }
        }
        .also {
            typedArray.recycle()
        }
}

// Paragraph direction on empty lines, otherwise the direction of the bidi run at the offset.
fun TextLayoutResult.findWordRange(offset: Int): ResolvedTextDirection {
    // Empty text always uses the paragraph direction. A character that is alone on its line also
    // does, because neither neighbour shares that line.
    if (layoutInput.text.length != 0) {
        val line = getLineForOffset(offset)
        if (offset != 0 && line == getLineForOffset(offset - 1) ||
            offset != layoutInput.text.text.length && line == getLineForOffset(offset + 1)
        ) {
            return getBidiRunDirection(offset)
        }
    }
    return getParagraphDirection(offset)
}

fun initScaleRotateReflection() {
    // The reflected handles are cached in the top-level vars and looked up again if any of them is
    // still null. Class.forName and getMethod throw if the class or methods are absent at runtime.
    if (builderConstructor == null || setRotationDegreesMethod == null || buildMethod == null) {
        val builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
        builderConstructor = builderClass.getConstructor()
        setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", Float::class.java)
        buildMethod = builderClass.getMethod("build")
    }
}

@ColorInt
@Suppress("DEPRECATION")
fun Context.resolveThemeColor(
    @AttrRes attrRes: Int,
): Int {
    val value = TypedValue()
    theme.resolveAttribute(attrRes, value, true)
    // A nonzero resourceId means the attribute referenced a color resource, which is loaded here.
    // Otherwise data holds the inline color. An attribute that does not resolve yields 0.
    return if (value.resourceId != 0) {
        resources.getColor(value.resourceId)
    } else {
        value.data
    }
}

fun Context.resolveThemeResourceId(
    @AttrRes attrRes: Int,
): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attrRes, value, true)) {
        value.resourceId
    } else {
        0
    }
}

@StyleRes
@SuppressLint("PrivateResource")
fun getThemeStyleRes(context: Context): Int {
    val darkTheme = context.isDarkTheme
    return if (darkTheme) {
        // The compared constant must stay identical to the non-white value returned by
        // getContrastingColor. Otherwise both branches always pick their second style.
        if (getContrastingColor(context) == -570425344) 2132018076 else 2132018077
    } else {
        if (getContrastingColor(context) == -570425344) 2132018078 else 2132018075
    }
}

fun createThemedContext(
    context: Context,
    isFullScreenDialog: Boolean,
): ContextThemeWrapper {
    val attr = if (isFullScreenDialog) R.attr.dialogFullscreenTheme else R.attr.dialogTheme
    val dialogStyle = context.resolveThemeResourceId(attr)
    val wrapper = ContextThemeWrapper(context, dialogStyle)

    // The overlay is layered on top only when the dialog style itself declares an overlayTheme.
    val hasOverlay = wrapper.resolveThemeResourceId(R.attr.overlayTheme) != 0
    if (hasOverlay) {
        return ContextThemeWrapper(wrapper, getThemeStyleRes(wrapper))
    }

    return wrapper
}

fun getOrDefaultThemeStyle(wrapper: ContextThemeWrapper): Int {
    val wrapperStyle = wrapper.resolveThemeResourceId(R.attr.overlayTheme)
    // An overlayTheme declared by the wrapper wins. Without one, the style is chosen from dark
    // mode and contrast.
    return if (wrapperStyle == 0) getThemeStyleRes(wrapper) else wrapperStyle
}

fun hasSameValue(first: Int, second: Int): Boolean = first == second

fun keyboardTypesEqual(first: Int, second: Int): Boolean = first == second

fun isSameValue(first: Int, second: Int): Boolean = first == second

// Display name of a keyboard type value.
fun getInputTypeName(inputType: Int): String =
    when {
        keyboardTypesEqual(inputType, 1) -> "Text"
        keyboardTypesEqual(inputType, 2) -> "Ascii"
        keyboardTypesEqual(inputType, 3) -> "Number"
        keyboardTypesEqual(inputType, 4) -> "Phone"
        keyboardTypesEqual(inputType, 5) -> "Uri"
        keyboardTypesEqual(inputType, 6) -> "Email"
        keyboardTypesEqual(inputType, 7) -> "Password"
        keyboardTypesEqual(inputType, 8) -> "NumberPassword"
        keyboardTypesEqual(inputType, 9) -> "Decimal"
        else -> "Invalid"
    }

@Composable
fun LinearLoadingIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background,
    thickness: Dp = 1.dp,
) {
    val color =
        if (AppTheme.colors.isDark) {
            if (backgroundColor == AppTheme.colors.background) DividerColors.darkOnBackground else DividerColors.dark
        } else {
            DividerColors.light
        }
    HorizontalDivider(
        modifier = modifier,
        thickness = thickness,
        color = color,
    )
}

fun Modifier.applyFlingModifier(
    scrollState: ScrollState,
    enabled: Boolean = true,
): Modifier = horizontalScroll(scrollState, enabled = enabled)

fun Modifier.applyOverscrollModifier(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

@Composable
fun rememberScrollState(): ScrollState =
    rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(0)
    }

suspend fun DataStore<Preferences>.editPreferences(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { preferences ->
        preferences.toMutablePreferences().apply { transform(this) }
    }

suspend fun <R> runInTransaction(
    database: RoomDatabase,
    block: suspend () -> R,
): R = database.withTransaction(block)

fun createDensity(context: Context): Density = Density(context)

private val threadLocalPaint = ThreadLocal<Paint>()

/**
 * A null typeface returns null, and empty settings return the input unchanged. Otherwise the
 * settings are joined like "'wght' 700.0, 'wdth' 100.0", and the typeface the Paint derives from
 * them is returned.
 */
fun setFontVariationSettings(
    typeface: Typeface?,
    variationSettings: FontVariation.Settings,
    context: Context,
): Typeface? {
    if (typeface == null) return null
    if (variationSettings.settings.isEmpty()) return typeface
    // One Paint per thread is reused, so concurrent callers never share a Paint's typeface state.
    val paint = threadLocalPaint.get() ?: Paint().also { threadLocalPaint.set(it) }
    paint.typeface = typeface
    val density = createDensity(context)
    paint.fontVariationSettings =
        variationSettings.settings.joinToString { setting ->
            "'${setting.axisName}' ${setting.toVariationValue(density)}"
        }
    return paint.typeface
}

/**
 * Retries only while the field still holds `expected` (identity, not equals). It returns false
 * once another writer has replaced the value, and returns true on the first successful swap.
 */
fun compareAndSet(
    updater: AtomicReferenceFieldUpdater<Any, Any?>,
    target: Any,
    expected: Any?,
    newValue: Any?,
): Boolean {
    do {
        if (updater.compareAndSet(target, expected, newValue)) {
            return true
        }
    } while (updater.get(target) === expected)
    return false
}

// Throws when the dependencies between the given components form a cycle.
fun detectCycles(components: ArrayList<Component<*>>) {
    val componentIndex = HashMap<Pair<Qualified<*>, Boolean>, HashSet<Component<*>>>(components.size)
    val nodeDependencies = HashMap<Component<*>, HashSet<Component<*>>>()
    val nodeDependents = HashMap<Component<*>, HashSet<Component<*>>>()
    for (component in components) {
        nodeDependencies[component] = HashSet()
        nodeDependents[component] = HashSet()
        for (anInterface in component.providedInterfaces) {
            // A non-value component is keyed as a set contribution, so several components may
            // share (interface, true), while (interface, false) allows exactly one provider.
            val isSet = !component.isValue
            val key = Pair<Qualified<*>, Boolean>(anInterface, isSet)
            if (!componentIndex.containsKey(key)) {
                componentIndex[key] = HashSet()
            }
            val nodes = componentIndex[key]!!
            // A second value provider for the same interface fails here, before any edges are
            // built.
            if (nodes.isNotEmpty() && !isSet) {
                throw IllegalArgumentException("Multiple components provide $anInterface.")
            }
            nodes.add(component)
        }
    }
    for (nodes in componentIndex.values) {
        for (node in nodes) {
            for (dependency in node.dependencies) {
                if (dependency.isDirectInjection) {
                    val dependencyNodes =
                        componentIndex[Pair<Qualified<*>, Boolean>(dependency.getInterface(), dependency.isSet)] ?: continue
                    for (dependencyNode in dependencyNodes) {
                        nodeDependencies[node]!!.add(dependencyNode)
                        nodeDependents[dependencyNode]!!.add(node)
                    }
                }
            }
        }
    }
    val graph = HashSet<Component<*>>()
    for (nodes in componentIndex.values) {
        graph.addAll(nodes)
    }
    // Roots are components nothing depends on. Peeling one removes its outgoing edges and may turn
    // its dependencies into new roots.
    val roots = HashSet<Component<*>>()
    for (node in graph) {
        if (nodeDependents[node]!!.isEmpty()) {
            roots.add(node)
        }
    }
    var visited = 0
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        visited++
        for (dependency in nodeDependencies[node]!!) {
            nodeDependents[dependency]!!.remove(node)
            if (nodeDependents[dependency]!!.isEmpty()) {
                roots.add(dependency)
            }
        }
    }
    // Every component was peeled, so the graph has no cycle.
    if (visited == components.size) {
        return
    }
    val componentsInCycle = ArrayList<Component<*>>()
    for (node in graph) {
        // Components left with both a dependent and a dependency are reported as the cycle
        // members.
        if (nodeDependents[node]!!.isNotEmpty() && nodeDependencies[node]!!.isNotEmpty()) {
            componentsInCycle.add(node)
        }
    }
    throw DependencyCycleException(componentsInCycle)
}

@Composable
fun DynamicBannerLayout(
    selectedBanner: State<DynamicBanner?>,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        val banner = selectedBanner.value
        // The background is drawn first so the content sits above it; with no banner only the
        // content is shown.
        if (banner != null) {
            DynamicBannerBackground(banner, onDismiss)
        }
        content()
    }
}

@Composable
fun MessageScreen(
    message: MessageState,
    onLinkClick: (String) -> Unit,
    onButtonClick: () -> Unit,
    isLoading: Boolean = false,
) {
    val buttonRes = 2131952307
    val config =
        when (message) {
            is ValueMessage ->
                MessageConfig(
                    titleRes = 2131951744,
                    valueLine = Pair(2131952257, message.value),
                    buttonRes = buttonRes,
                )
            PlainMessage ->
                MessageConfig(
                    titleRes = 2131951745,
                    buttonRes = buttonRes,
                )
            is AlternateValueMessage ->
                MessageConfig(
                    titleRes = 2131951741,
                    valueLine = Pair(2131952236, message.value),
                    buttonRes = 2131952309,
                )
            is ValueAndDateMessage -> {
                val formatter = DateTimeFormat.mediumDate()
                // The date is formatted in the default locale's medium style, and a period is
                // appended.
                val dateText = message.date.toString(formatter) + "."
                MessageConfig(2131951746, 2131951742, Pair(2131952304, message.value), 2131952309, dateText)
            }
            is DateMessage -> {
                val formatter = DateTimeFormat.mediumDate()
                val dateText = message.date.toString(formatter) + "."
                MessageConfig(
                    titleRes = 2131951746,
                    subtitleRes = 2131951743,
                    dateText = dateText,
                )
            }
        }
    AppTheme {
        MessageContent(config, 180, onLinkClick, isLoading, onButtonClick)
    }
}

@Composable
fun DismissibleOverlay(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: OverlayProperties? = null,
    content: @Composable () -> Unit,
) {
    // The overlay keeps the first lambda, so it calls through updated state to reach the latest
    // onDismissRequest.
    val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)
    OverlayHost {
        OverlayContent(properties, modifier, content) { currentOnDismissRequest() }
    }
}

@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(2131165399),
                    top = dimensionResource(2131165399),
                    end = dimensionResource(2131165399),
                ).testTag(title),
        style = AppTheme.typography.sectionTitle,
    )
    Spacer(Modifier.height(dimensionResource(2131165399)))
    HorizontalDivider(
        thickness = dimensionResource(2131165404),
        color = AppTheme.colors.divider,
    )
}

@Composable
fun LoadingSkeleton(modifier: Modifier = Modifier) {
    val description = stringResource(2131952227)
    val lineFractions = listOf(0.9f, 0.7f, 0.8f, 0.5f)
    Column(
        modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
    ) {
        lineFractions.forEachIndexed { index, fraction ->
            Spacer(
                Modifier
                    .height(20.dp)
                    .clip(skeletonShape())
                    .background(shimmerColor(AppTheme.colors), RectangleShape)
                    .fillMaxWidth(fraction),
            )
            // Gaps go only between lines, so four lines get three gaps.
            if (index != lineFractions.lastIndex) {
                Spacer(Modifier.height(dimensionResource(2131165402)))
            }
        }
    }
}

@Composable
fun LoadOrError(
    state: BookLoadState,
    onRetry: (BookLoadState) -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        Column {
            if (state is Loading) {
                LoadingSkeleton(Modifier.padding(dimensionResource(2131165399)))
            } else {
                // Only Loading, LoadError and LoadFailed are accepted; any other state throws
                // during composition.
                if (state !is LoadError && state !is LoadFailed) {
                    throw IllegalArgumentException("LoadOrError should only be called when isLoadingOrError is true")
                }
                // Only LoadError can carry a partial book.
                val hasPartialBook = (state as? LoadError)?.partialBook != null
                Timber.d("Load book error, do we have a partial book: $hasPartialBook")
                Column(
                    modifier =
                        Modifier
                            .padding(dimensionResource(2131165399))
                            .width(dimensionResource(2131165276)),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = stringResource(if (hasPartialBook) 2131952169 else 2131952055),
                        style = AppTheme.typography.caption,
                    )
                    Spacer(Modifier.height(dimensionResource(2131165399)))
                    AppButton(
                        text = stringResource(2131952295),
                        style = ButtonStyle.Default,
                        onClick = { onRetry(state) },
                    )
                }
            }
            BottomInsetSpacer()
        }
    }
}

@Composable
fun SuggestionTextRow(
    text: String,
    onClick: (String) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable { onClick(text) }
                .padding(dimensionResource(2131165399))
                .testTag(text),
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.body,
        )
        Icon(
            painter = painterResource(2131231088),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(2131165399)),
        )
    }
}

@Composable
fun RecentSearches(
    recentSearches: List<String>,
    listState: LazyListState,
    onRecentSearchClick: (String) -> Unit,
    onClearClick: () -> Unit,
) {
    Column {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = dimensionResource(2131165402)),
        ) {
            recentSearchItems(recentSearches, onRecentSearchClick, onClearClick)
        }
    }
}

@Composable
fun SearchSuggestionRow(
    suggestion: SearchSuggestion,
    onClick: (SearchSuggestion) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable { onClick(suggestion) }
                .padding(dimensionResource(2131165399))
                .testTag(suggestion.value),
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                text = suggestion.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.body,
            )
            Spacer(Modifier.height(dimensionResource(2131165400)))
            Text(
                text = stringResource(suggestion.suggestionType.getLabelResId()),
                style = AppTheme.typography.caption,
            )
        }
        Icon(
            painter = painterResource(2131231088),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(2131165399)),
        )
    }
}

@Composable
fun SuggestionList(
    suggestions: List<SearchSuggestion>,
    listState: LazyListState,
    onSuggestionClick: (SearchSuggestion, Int) -> Unit,
) {
    // Jumps back to the first row whenever a suggestion list that is not equal to the previous one
    // arrives.
    LaunchedEffect(suggestions) {
        listState.scrollToItem(0)
    }
    LazyColumn(
        modifier = Modifier.padding(top = dimensionResource(2131165399)),
        state = listState,
    ) {
        itemsIndexed(suggestions) { index, suggestion ->
            SearchSuggestionRow(suggestion) { onSuggestionClick(it, index) }
        }
    }
}

@Composable
fun SearchSuggestions(
    viewModel: SearchViewModel,
    listState: LazyListState = rememberLazyListState(),
    onRecentSearchClick: (String) -> Unit,
    onSuggestionClick: (SearchSuggestion, Int) -> Unit,
    onScroll: () -> Unit,
) {
    val state = viewModel.state.collectAsState(SearchStatus.Initial)
    // This is read during composition, so onScroll can run on several recompositions of a single
    // scroll. The callback has to tolerate repeats.
    if (listState.isScrollInProgress) {
        onScroll()
    }
    StatusBarColor(AppTheme.colors.surface)
    // In the Empty state only recent searches can show, and nothing shows when that list is empty.
    // Any other state that is not SuggestionResults also shows nothing.
    if (state.value == SearchStatus.Empty) {
        val recentSearches = viewModel.recentSearches.collectAsState(emptyList())
        if (recentSearches.value.isNotEmpty()) {
            RecentSearches(recentSearches.value, listState, onRecentSearchClick) { viewModel.clearRecentSearches() }
        }
    } else {
        var suggestions: List<SearchSuggestion> = emptyList()
        val value = state.value
        if (value is SuggestionResults) {
            suggestions = value.suggestions
        }
        if (suggestions.isNotEmpty()) {
            SuggestionList(suggestions, listState, onSuggestionClick)
        }
    }
}

@Composable
fun SheetHandle(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isTablet = isTablet(LocalContext.current)
    Column(
        modifier = modifier.fillMaxWidth().height(48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tablets get an empty 48 dp strip with no handle.
        if (!isTablet) {
            IconButton(
                onClick = { onClick() },
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick() },
                        ),
            ) {
                HandleIndicator(modifier, color)
            }
        }
    }
}

@Composable
fun StatusBarColor(color: Color) {
    val activity = findActivity(LocalContext.current) ?: return
    // The color is applied after every successful composition and is not restored when this leaves
    // composition. Without an activity nothing happens.
    SideEffect {
        activity.window.statusBarColor = color.toArgb()
    }
}

@Composable
fun DynamicBannerPager(
    dynamicBanners: List<DynamicBanner>,
    clickHelper: BannerClickHelper,
    tracker: AnalyticsTracker,
    onBannerClick: ((DynamicBanner) -> Unit)? = null,
    bottomNavBarColor: (Color) -> Unit,
    isVisible: Boolean,
    onBannerVisible: (DynamicBanner) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    // Plain remember, not saveable, so the peek plays again after the activity is recreated.
    val hasPeeked = remember { mutableStateOf(false) }
    var autoScrollJob: Job? = null
    // The page count lambda reads the list on every call, so a new list passed on recomposition
    // changes the page count.
    val pagerState = rememberPagerState(pageCount = { dynamicBanners.size })
    // Keyed on Unit, this runs once per entry into composition and reads isVisible only at that
    // moment. A pager that becomes visible later does not peek.
    LaunchedEffect(Unit) {
        if (isVisible && !hasPeeked.value) {
            hasPeeked.value = true
            autoScrollJob = launch { pagerState.animatePeek(screenHeightPx) }
        }
    }
    val isPagerVisible = remember { mutableStateOf(true) }
    LaunchedEffect(isVisible) {
        isPagerVisible.value = isVisible
    }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.thenIf(isPagerVisible.value) { fillMaxSize() },
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState, snapPositionalThreshold = 0.15f),
    ) { page ->
        val banner = dynamicBanners[page]
        val nextColor = nextBannerColor(page, dynamicBanners)
        if (page == pagerState.currentPage) {
            // Keyed on banner, so the report repeats when a different banner lands on the current
            // page. Because the effect leaves composition when the page stops being current, it
            // also repeats when the user returns to the page.
            LaunchedEffect(banner) {
                onBannerVisible(banner)
                bottomNavBarColor(nextColor)
            }
        }
        DynamicBannerItem(
            clickHelper = clickHelper,
            tracker = tracker,
            nextBannerColor = nextColor,
            currentBannerColor = bannerColors(banner).bottom,
            banner = banner,
            isCurrentPage = page == pagerState.currentPage,
            isFirstPage = page == 0,
            hasPeeked = hasPeeked.value,
            onClick = { onBannerClick?.invoke(banner) },
            onInteraction = {
                autoScrollJob?.cancel()
                scope.launch { pagerState.animateScrollToPage(page) }
            },
        )
    }
}

@Composable
fun DynamicBannerItem(
    clickHelper: BannerClickHelper,
    tracker: AnalyticsTracker,
    nextBannerColor: Color,
    currentBannerColor: Color,
    banner: DynamicBanner,
    isCurrentPage: Boolean,
    isFirstPage: Boolean,
    hasPeeked: Boolean,
    onClick: () -> Unit,
    onInteraction: () -> Unit,
) {
    val activity = requireActivity(LocalContext.current)
    // The expanded value survives recreation, while the selected banner does not.
    val expandedState = rememberSaveable { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val selectedBanner = remember { mutableStateOf<DynamicBanner?>(null) }
    val topColor = bannerColors(banner).top
    val bottomColor = bannerColors(banner).bottom
    DynamicBannerLayout(
        selectedBanner = selectedBanner,
        onDismiss = { selectedBanner.value = null },
    ) {
        DynamicBannerContent(
            topColor,
            isFirstPage,
            bottomColor,
            banner,
            hasPeeked,
            density,
            expandedState,
            isCurrentPage,
            nextBannerColor,
            currentBannerColor,
            onClick,
            activity,
            tracker,
            selectedBanner,
            onInteraction,
            clickHelper,
        )
    }
}

@Composable
fun ShortDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier =
            modifier
                .padding(horizontal = 8.dp)
                .offset(y = 1.dp)
                .requiredWidth(dimensionResource(2131166227)),
        color = AppColors.separator,
    )
}

// Bottom color of the following banner, or of the last one when there is none.
@Composable
fun nextBannerColor(
    index: Int,
    banners: List<DynamicBanner>,
): Color {
    val nextIndex = index + 1
    // The list must be non-empty and index must be in range. On the last page its own bottom color
    // is used: with 3 banners, index 2 reads banners[2].
    return if (nextIndex < banners.size) {
        bannerColors(banners[nextIndex]).bottom
    } else {
        bannerColors(banners[index]).bottom
    }
}
