/*
 * Collects standalone helpers for a Compose-on-Android UI layer: pager animation and offset math,
 * theme attribute and color lookup, dialog theme wrapping, mapping Retrofit responses to fetch
 * results, immutable collection copies, font variation and a check for dependency cycles between
 * components. The theme helpers call each other in a chain: createThemedContext uses
 * resolveThemeResourceId and getOrDefaultThemeStyle, which falls back to getThemeStyleRes, which
 * reads isDarkTheme and getContrastingColor, which in turn uses resolveThemeColor. The three
 * top-level reflection fields are shared mutable state and stay null until
 * initScaleRotateReflection fills them. animatePeek is built on the duration-based animateScrollBy
 * overload defined here.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.common3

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
import com.jalvolin.android.R
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.google.firebase.components.Component
import com.google.firebase.components.DependencyCycleException
import com.google.firebase.components.Qualified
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
import org.joda.time.format.DateTimeFormat
import retrofit2.HttpException
import timber.log.Timber

/**
 * Lets callers give a plain duration in milliseconds; it wraps that duration in a tween spec for
 * the Compose scroll animation.
 */
suspend fun PagerState.animateScrollBy(value: Float, durationMillis: Int) {
    animateScrollBy(value, tween(durationMillis))
}

// Nudges the pager forward and back twice to hint that it can be swiped.
suspend fun PagerState.animatePeek(distance: Float) {
    // Each nudge is 1% of distance, so a distance of 500 moves 5 px forward over 1000 ms and back
    // over 600 ms. The net scroll is zero, so the pager ends on the page it started on.
    animateScrollBy(distance / 100, 1000)
    animateScrollBy(-distance / 100, 600)
    // The pause separates the two peeks so they read as two hints rather than one wobble.
    delay(900L)
    animateScrollBy(distance / 100, 1000)
    animateScrollBy(-distance / 100, 600)
}

/**
 * When pageSize is non-zero, fraction equals -offset/pageSize, so the offset terms cancel and the
 * result is -round(currentPageOffsetFraction × pageSize). For example, pageSize 1000 and a
 * fraction of 0.25 give -250. When pageSize is 0, the first term becomes 0 and the result is the
 * current page's layout offset, or 0 if that page is not visible.
 */
fun PagerState.currentPageOffset(pageSize: Int): Int {
    val visiblePages = layoutInfo.visiblePagesInfo
    val currentPageInfo = visiblePages.firstOrNull { it.index == currentPage }
    val offset = currentPageInfo?.offset ?: 0
    val fraction = if (pageSize == 0) currentPageOffsetFraction else -offset.toFloat() / pageSize
    return -((currentPageOffsetFraction - fraction) * pageSize - offset).roundToInt()
}

/**
 * Pads only the start edge; the top, end and bottom stay at 0.
 */
fun outerPadding(padding: Dp): PaddingValues = PaddingValues(start = padding)

private fun SuggestionsType.getLabelResId(): Int =
    when (this) {
        // Unknown types share the book-title label, so every enum value maps to some string.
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
    // EXTRA_TITLE and EXTRA_SUBJECT use fixed strings. Only EXTRA_TEXT carries the caller's title
    // and URL, both formatted into share_text.
    val intent =
        Intent(Intent.ACTION_SEND).also {
            it.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title))
            it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject))
            it.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, title, shareUrl))
            it.type = "text/plain"
        }

    // A null chooser title leaves the system's default chooser heading.
    startActivity(Intent.createChooser(intent, null))
}

/**
 * Only a successful raw response with a non-null body, or a null body when successType is Void,
 * becomes FetchSuccess. Every other case, including a success with a null body and a non-Void
 * type, falls through and becomes FetchFailure.
 */
fun retrofit2.Response<*>.toFetchResult(successType: Type): FetchResult<Any> {
    val rawResponse = raw()
    if (rawResponse.isSuccessful) {
        // A response counts as cached if it came from the HTTP cache or if the server answered 304
        // (not modified) to a conditional request.
        val isCachedResponse =
            rawResponse.cacheResponse != null || rawResponse.networkResponse?.code == 304

        val body = body()

        body?.let {
            return FetchSuccess(body, isCachedResponse)
        }

        // A Void body is always null, so it is mapped to Unit instead of being reported as a
        // failure, and it is logged so the call site can be found.
        if (successType == Void::class.java) {
            Timber.e(Exception("VoidFetchResult"), "FetchResult used with Void return type. Mapping to Unit instead. $this")
            return FetchSuccess(Unit, false)
        }
    }

    val rootCause = HttpException(this)
    val code = rawResponse.code
    // 404 and 410 are not logged, but they still return FetchFailure.
    if (code != 404 && code != 410) {
        Timber.e(rootCause, "Request failed")
    }
    return FetchFailure(rootCause)
}

/**
 * Sizes 0 and 1 avoid allocating a new list. Larger lists are copied first, so later changes to
 * the caller's ArrayList do not show through the read-only view.
 */
fun <T> toImmutableList(list: ArrayList<T>): List<T> =
    when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }

/**
 * The LinkedHashMap copy keeps the source map's iteration order and cuts the result off from later
 * changes to the source.
 */
fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> =
    when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }

/**
 * This field and the two below are null until initScaleRotateReflection runs. They are public
 * vars, so any code can read or replace them.
 */
var builderConstructor: Constructor<*>? = null

var setRotationDegreesMethod: Method? = null

var buildMethod: Method? = null

fun ComposeView(
    parent: Fragment,
    content: @Composable () -> Unit,
): ComposeView =
    ComposeView(parent.requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, rather
        // than when the view is detached from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // requireContext above throws IllegalStateException if the fragment is not attached to a
        // context.
        setContent(content)
    }

@Composable
fun rememberStateHolder(): SaveableStateHolder = rememberSaveableStateHolder()

val Context.isDarkTheme: Boolean
    get() {
        val typedValue = TypedValue()
        // The attribute's resolved data is treated as a boolean where any non-zero value means
        // dark. A theme that does not define the attribute counts as light.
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

    // This is a WCAG contrast ratio between 1 and 21. A pure black colorOnSurface gives 21, so the
    // result is white; a pure white colorOnSurface gives 1, so the fixed non-white value is
    // returned.
    return if (ColorUtils.calculateContrast(android.graphics.Color.WHITE, textPrimary) >= 3.0) {
        android.graphics.Color.WHITE
    } else {
        -570425344
    }
}

fun Context.getDisabledAlpha(): Float {
    val typedValue = TypedValue()
    // When the theme does not define disabledAlpha, the fallback is 0.5.
    return if (theme.resolveAttribute(
            android.R.attr.disabledAlpha,
            typedValue,
            true,
        )
    ) {
        typedValue.float
    } else {
        .5f
    }
}

fun tintIndeterminateBar(context: Context, bar: ProgressBar) {
    // Determinate bars are left untouched.
    if (!bar.isIndeterminate) return
    val tint = ContextCompat.getColor(context, if (context.isDarkTheme) R.color.blue_080 else R.color.teal_080)
    // SRC_IN replaces the drawable's colors with the tint and keeps the drawable's own alpha
    // shape.
    bar.indeterminateDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
}

fun Context.getTintedDrawable(
    @AttrRes attr: Int,
): Drawable? {
    val typedArray = this.obtainStyledAttributes(intArrayOf(attr))
    // Resolves to resource id 0 when the attribute is missing from the theme.
    val resource = typedArray.getResourceId(0, 0)
    return AppCompatResources.getDrawable(this, resource)
        .apply {
            if (isDarkTheme) {
                // The tint is applied only in dark theme; in light theme the drawable is returned
                // as loaded.
                DrawableCompat.setTint(this!!, ContextCompat.getColor(this@getTintedDrawable, R.color.grey_007))
            }
        }
        .also {
            // The TypedArray is recycled only after the drawable has been loaded from the resource
            // id it supplied.
            typedArray.recycle()
        }
}

// Paragraph direction on empty lines, otherwise the direction of the bidi run at the offset.
fun TextLayoutResult.findWordRange(offset: Int): ResolvedTextDirection {
    if (layoutInput.text.length != 0) {
        val line = getLineForOffset(offset)
        // If a neighboring character sits on the same line, the offset is not alone on its line,
        // so the bidi run at that offset decides the direction.
        if (offset != 0 && line == getLineForOffset(offset - 1) ||
            offset != layoutInput.text.text.length && line == getLineForOffset(offset + 1)
        ) {
            return getBidiRunDirection(offset)
        }
    }
    return getParagraphDirection(offset)
}

fun initScaleRotateReflection() {
    // If any one of the three fields is null, all three are looked up again. Class.forName throws
    // ClassNotFoundException when the media3 effect library is not on the classpath.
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
    // A non-zero resourceId means the attribute points to a color resource, which is then loaded.
    // Otherwise the attribute held a literal color, which is stored directly in data.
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
    // This also returns 0 when the attribute resolves to a literal value rather than a resource
    // reference.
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
    // Picks one of four fixed style ids, chosen by dark versus light theme and by whether
    // getContrastingColor returned white or the non-white value.
    return if (darkTheme) {
        if (getContrastingColor(context) == -570425344) 2132018076 else 2132018077
    } else {
        if (getContrastingColor(context) == -570425344) 2132018078 else 2132018075
    }
}

fun createThemedContext(
    context: Context,
    isFullScreenDialog: Boolean,
): ContextThemeWrapper {
    // The first wrapper applies whichever dialog style the current theme names. The overlay check
    // below then reads attributes from that style.
    val attr = if (isFullScreenDialog) R.attr.dialogFullscreenTheme else R.attr.dialogTheme
    val dialogStyle = context.resolveThemeResourceId(attr)
    val wrapper = ContextThemeWrapper(context, dialogStyle)

    val hasOverlay = wrapper.resolveThemeResourceId(R.attr.overlayTheme) != 0
    if (hasOverlay) {
        // This branch runs only when overlayTheme is non-zero, so getOrDefaultThemeStyle returns
        // that overlay and the getThemeStyleRes fallback is not reached from here.
        return ContextThemeWrapper(wrapper, getOrDefaultThemeStyle(wrapper))
    }

    return wrapper
}

fun getOrDefaultThemeStyle(wrapper: ContextThemeWrapper): Int {
    val wrapperStyle = wrapper.resolveThemeResourceId(R.attr.overlayTheme)
    // Falls back to the computed theme style only when the wrapper's theme defines no overlay.
    return if (wrapperStyle == 0) getThemeStyleRes(wrapper) else wrapperStyle
}

/**
 * This helper and the two below are plain integer equality checks.
 */
fun hasSameValue(first: Int, second: Int): Boolean = first == second

fun keyboardTypesEqual(first: Int, second: Int): Boolean = first == second

fun isSameValue(first: Int, second: Int): Boolean = first == second

// Display name of a keyboard type value.
fun getInputTypeName(inputType: Int): String =
    when {
        // Only the values 1 through 9 have names; any other value, such as 0 or 10, yields
        // "Invalid".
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

/**
 * Despite the name, this only adds horizontal scrolling bound to scrollState; no fling behavior is
 * configured here.
 */
fun Modifier.applyFlingModifier(
    scrollState: ScrollState,
    enabled: Boolean = true,
): Modifier = horizontalScroll(scrollState, enabled = enabled)

/**
 * Adds vertical scrolling only.
 */
fun Modifier.applyOverscrollModifier(scrollState: ScrollState): Modifier = verticalScroll(scrollState)

@Composable
fun rememberScrollState(): ScrollState =
    rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(0)
    }

/**
 * DataStore runs this as an atomic read-modify-write. transform edits a mutable copy, and the
 * returned Preferences is the newly stored value. If transform throws, nothing is written and the
 * exception reaches the caller.
 */
suspend fun DataStore<Preferences>.editPreferences(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { preferences ->
        preferences.toMutablePreferences().apply { transform(this) }
    }

/**
 * Room commits when the block finishes and rolls back if it throws.
 */
suspend fun <R> runInTransaction(
    database: RoomDatabase,
    block: suspend () -> R,
): R = database.withTransaction(block)

fun createDensity(context: Context): Density = Density(context)

/**
 * Each thread gets its own Paint, so concurrent callers cannot overwrite each other's typeface
 * between the set and the read below.
 */
private val threadLocalPaint = ThreadLocal<Paint>()

fun setFontVariationSettings(
    typeface: Typeface?,
    variationSettings: FontVariation.Settings,
    context: Context,
): Typeface? {
    // A null typeface and empty settings both return early, so no Paint is touched in either case.
    if (typeface == null) return null
    if (variationSettings.settings.isEmpty()) return typeface
    val paint = threadLocalPaint.get() ?: Paint().also { threadLocalPaint.set(it) }
    paint.typeface = typeface
    val density = createDensity(context)
    // Builds a CSS-style list such as "'wght' 700.0, 'wdth' 100.0". Density lets density-dependent
    // axes resolve to numbers.
    paint.fontVariationSettings =
        variationSettings.settings.joinToString { setting ->
            "'${setting.axisName}' ${setting.toVariationValue(density)}"
        }
    // Setting variation settings makes the Paint derive a new typeface, and that derived typeface
    // is what gets returned.
    return paint.typeface
}

fun compareAndSet(
    updater: AtomicReferenceFieldUpdater<Any, Any?>,
    target: Any,
    expected: Any?,
    newValue: Any?,
): Boolean {
    // The loop retries while the field still holds expected, identity-compared like the updater
    // itself. Once another value is seen, the function returns false.
    do {
        if (updater.compareAndSet(target, expected, newValue)) {
            return true
        }
    } while (updater.get(target) === expected)
    return false
}

// Throws when the dependencies between the given components form a cycle.
fun detectCycles(components: ArrayList<Component<*>>) {
    // Components are indexed by (interface, isSet), where isSet means not a value component. Value
    // interfaces must have exactly one provider, while set interfaces may have many.
    val componentIndex = HashMap<Pair<Qualified<*>, Boolean>, HashSet<Component<*>>>(components.size)
    val nodeDependencies = HashMap<Component<*>, HashSet<Component<*>>>()
    val nodeDependents = HashMap<Component<*>, HashSet<Component<*>>>()
    // Both maps get an entry for every component before any edges are added, so the !! lookups
    // later cannot fail.
    for (component in components) {
        nodeDependencies[component] = HashSet()
        nodeDependents[component] = HashSet()
        for (anInterface in component.providedInterfaces) {
            val isSet = !component.isValue
            val key = Pair<Qualified<*>, Boolean>(anInterface, isSet)
            if (!componentIndex.containsKey(key)) {
                componentIndex[key] = HashSet()
            }
            val nodes = componentIndex[key]!!
            if (nodes.isNotEmpty() && !isSet) {
                throw IllegalArgumentException("Multiple components provide $anInterface.")
            }
            nodes.add(component)
        }
    }
    for (nodes in componentIndex.values) {
        for (node in nodes) {
            // Only direct-injection dependencies form edges. A dependency with no provider in the
            // index is skipped rather than reported.
            for (dependency in node.dependencies) {
                if (dependency.isDirectInjection) {
                    val dependencyNodes =
                        componentIndex[Pair<Qualified<*>, Boolean>(dependency.getInterface(), dependency.isSet)] ?: continue
                    for (dependencyNode in dependencyNodes) {
                        // The edge sets are HashSets, so when a component appears under several
                        // keys its repeated edges collapse into one.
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
    // This is a topological sort: roots are components that nothing depends on.
    val roots = HashSet<Component<*>>()
    for (node in graph) {
        if (nodeDependents[node]!!.isEmpty()) {
            roots.add(node)
        }
    }
    var visited = 0
    // Removing a visited root deletes its edge from each dependency, and a dependency with no
    // remaining dependents becomes a new root. For example, if A depends on B, A is visited first,
    // then B, giving a count of 2. If A and B depend on each other, neither is ever a root and the
    // count stays 0.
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
    // All components visited means no cycle exists.
    if (visited == components.size) {
        return
    }
    val componentsInCycle = ArrayList<Component<*>>()
    for (node in graph) {
        // The reported nodes are the leftover ones that still have both dependents and
        // dependencies. In the mutual A–B case, both are listed.
        if (nodeDependents[node]!!.isNotEmpty() && nodeDependencies[node]!!.isNotEmpty()) {
            componentsInCycle.add(node)
        }
    }
    throw DependencyCycleException(componentsInCycle)
}
