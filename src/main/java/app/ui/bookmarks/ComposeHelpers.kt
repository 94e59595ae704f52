/*
 * Gathers Compose screens and standalone helpers in one companion object. Bookmark rows flow from
 * bookmarksList into bookmarkListItem, which lines up bookmarkProgress, bookmarkDetails and
 * editModeIndicator and lays bookmarkSelectionOverlay on top. itemPicker hands off to wheelPicker
 * or accessiblePicker, and all the My Home rows funnel into myHomeItem. For reflective calls,
 * invokeComposable resolves a method through getDeclaredComposableMethod and
 * findCompatibleComposeMethod, and invokeComposableMethod then fills its full argument array.
 * Other helpers render drawables to bitmaps, post notifications, move WorkManager database files,
 * request magic links, build channels, escape bytes and pack bits.
 */
package app.ui.bookmarks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.ActionButton
import app.ui.components.AppTopBar
import app.ui.components.ErrorScreen
import app.ui.components.ListDivider
import app.ui.components.ObserveEvents
import app.ui.components.PrimaryButtonStyle
import app.ui.components.ProfileAvatar
import app.ui.components.RoundButton
import app.ui.components.RoundButtonStyle
import app.ui.components.ScaledText
import app.ui.components.SwitchRow
import app.ui.components.TitleSubtitle
import app.ui.errors.ErrorLoadState
import app.ui.errors.ErrorViewModel
import app.ui.magiclink.MagicLinkRepository
import app.ui.myhome.DownloadsErrorState
import app.ui.myhome.MyHomeIcons
import app.ui.myhome.ToggleSettingState
import app.ui.picker.PickerEvents
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import app.ui.theme.ToggleColors
import app.ui.theme.isDarkTheme
import app.util.FetchFailure
import app.util.FetchSuccess
import app.util.formatPercent
import app.util.formatSeconds
import app.util.isAccessibilityEnabled
import com.jalvolin.api.magiclink.ApiGenerateMagicLinkRequest
import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.common.notifications.NotificationDismissReceiver
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.google.android.gms.internal.cast.c2_2
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier as ReflectModifier
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.reflect.KProperty0
import kotlinx.coroutines.launch

/**
 * Implements a from N3.s_2 and leaves five abstract operations on Ce.m_2 and Ce.l_2 values to
 * subclasses. Every helper below lives in the companion object and needs no instance.
 */
abstract class ComposeHelpers : N3.s_2 {

    abstract fun casListeners(future: Ce.m_2, expect: Ce.d_2?, update: Ce.d_2?): Boolean

    abstract fun casValue(future: Ce.m_2, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: Ce.m_2, expect: Ce.l_2?, update: Ce.l_2?): Boolean

    abstract fun putNext(waiter: Ce.l_2, newValue: Ce.l_2?)

    abstract fun putThread(waiter: Ce.l_2, newValue: Thread?)

    /**
     * Returns the view's current horizontal translation. The group argument is not read.
     */
    override fun a(view: View, group: ViewGroup): Float = view.translationX

    companion object {

        @JvmField
        var state: ComposeHelperState? = null

        const val NONE = 0

        /**
         * Produces a bitmap for the drawable at the given size and scale, reusing the drawable's
         * own bitmap when it can. A null or HARDWARE config is replaced by ARGB_8888, both when
         * comparing and when allocating, so the result is never a hardware bitmap. When size
         * equals y4.g_2.c, the source width and height serve as the target. Otherwise B4.e_2.e
         * derives each target side from size and scale, and g9.n.l yields the factor applied to
         * both sides.
         */
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: y4.g_2,
            scale: y4.f_2,
            allowInexactSize: Boolean
        ): Bitmap {
            // Fast path: only a BitmapDrawable whose bitmap already has the effective config can
            // be returned unchanged.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
                    // When an inexact size is allowed, the existing bitmap is returned without
                    // checking its dimensions.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val multiplier = g9.n.l(
                        bitmap.width,
                        bitmap.height,
                        if (size == y4.g_2.c) bitmap.width else B4.e_2.e(size.a, scale),
                        if (size == y4.g_2.c) bitmap.height else B4.e_2.e(size.b, scale),
                        scale
                    )
                    // Here an exact size is required, so the bitmap is reused only when the factor
                    // is exactly 1.0. Any other factor falls through to a redraw.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }
            // mutate() is taken before the setBounds calls below. Without it, changing the bounds
            // could leak into other drawables that share the same constant state.
            val drawable2: Drawable = drawable.mutate()
            var width = (drawable2 as? BitmapDrawable)?.bitmap?.width ?: drawable2.intrinsicWidth
            // Drawables with no intrinsic size report zero or negative dimensions. Those fall back
            // to 512 pixels per side, so createBitmap always gets positive values.
            if (width <= 0) width = 512
            var height = (drawable2 as? BitmapDrawable)?.bitmap?.height ?: drawable2.intrinsicHeight
            if (height <= 0) height = 512
            val multiplier = g9.n.l(
                width,
                height,
                if (size == y4.g_2.c) width else B4.e_2.e(size.a, scale),
                if (size == y4.g_2.c) height else B4.e_2.e(size.b, scale),
                scale
            )
            // Both sides are scaled by the same factor and rounded. A 100 by 50 source with factor
            // 2.0 gives 200 by 100; with factor 0.333 it gives 33 by 17.
            val bitmapWidth = (width * multiplier).roundToInt()
            val bitmapHeight = (multiplier * height).roundToInt()
            val bitmap2 = Bitmap.createBitmap(
                bitmapWidth,
                bitmapHeight,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
            )
            // The current bounds are saved, the drawable is stretched over the whole bitmap to
            // draw, and then the old bounds are restored so the caller's drawable keeps its
            // layout.
            val rect = drawable2.bounds
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom
            drawable2.setBounds(0, 0, bitmapWidth, bitmapHeight)
            val canvas = Canvas(bitmap2)
            drawable2.draw(canvas)
            drawable2.setBounds(left, top, right, bottom)
            return bitmap2
        }

        /**
         * Draws one selection handle through Ee.b_2.j. The observer is remembered per
         * isStartHandle and manager pair, so recompositions hand the same instance to y0.x_2.a and
         * O.N_2. offsetProvider, by contrast, is rebuilt on every composition.
         */
        @Composable
        fun textFieldSelectionHandle(isStartHandle: Boolean, direction: W0.h_2, manager: O.L_2) {
            val observer: M.l0_2 = remember(isStartHandle, manager) { O.K_2(manager, isStartHandle) }
            val offsetProvider = O.M_2(manager, isStartHandle)
            val handlesCrossed = L0.C_2.f(manager.k().b)
            Ee.b_2.j(
                offsetProvider,
                isStartHandle,
                direction,
                handlesCrossed,
                y0.x_2.a(Modifier, observer, O.N_2(observer, null))
            )
        }

        /**
         * Centers a bold title. The spacer and subtitle follow only when the subtitle is neither
         * null nor empty, so an empty subtitle leaves no gap.
         */
        @Composable
        fun titleWithSubtitle(modifier: Modifier = Modifier, content: TitleSubtitle) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131165399)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    content.title,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.heading
                )
                val subtitle = content.subtitle
                if (subtitle != null && subtitle.length != 0) {
                    Spacer(Modifier.height(dimensionResource(2131165402)))
                    Text(
                        subtitle,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body
                    )
                }
            }
        }

        /**
         * Renders one bookmark row whose ripple can be triggered from code. When isHighlighted
         * turns true, a press is emitted at the horizontal middle of the screen and then released,
         * so the row flashes without a touch. A click forwards the bookmark and the current
         * edit-mode value to the view model.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        fun LazyItemScope.bookmarkListItem(
            bookmark: UserBookmark,
            editModeState: State<*>,
            viewModel: BookmarksViewModel,
            controller: BookmarkListController,
            source: BookmarkSource,
            isHighlighted: Boolean
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            val configuration = LocalConfiguration.current
            val density = LocalDensity.current
            val scope = rememberCoroutineScope()
            // The effect is keyed on isHighlighted. The press therefore replays only when the flag
            // changes or the item re-enters composition, for example after scrolling off screen
            // and back while still highlighted.
            LaunchedEffect(isHighlighted) {
                if (isHighlighted) {
                    // The x coordinate converts the screen width from dp to pixels and halves it.
                    // On a 400 dp wide screen at density 2.5, the press lands at 500 px, with y at
                    // the top edge.
                    val press = PressInteraction.Press(Offset(configuration.screenWidthDp * density.density / 2f, 0f))
                    interactionSource.emit(press)
                    // The release runs in its own coroutine on the remembered scope, after this
                    // effect has already emitted the press.
                    scope.launch { interactionSource.emit(PressInteraction.Release(press)) }
                }
            }
            Box(Modifier.animateItemPlacement()) {
                // Edit mode means the state value is an EditModeActive. Every other value,
                // including null, counts as not editing.
                val isEditMode = editModeState.value is EditModeActive
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Only a highlighted row gets the accent ripple. Otherwise the color is left
                    // unspecified, so the ripple's default applies.
                    val rippleColor = if (isHighlighted) AppTheme.colors.accent else Color.Unspecified
                    Row(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rememberRipple(bounded = false, radius = 0.dp, color = rippleColor),
                                onClick = { viewModel.onBookmarkClicked(bookmark, editModeState.value) }
                            )
                            .semantics(mergeDescendants = true) {}
                            .fillMaxWidth()
                            .padding(start = BookmarkDimens.spacing)
                            .height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The row runs left to right: the progress label, the details taking the
                        // remaining width, then the trailing indicator.
                        bookmarkProgress(bookmark)
                        bookmarkDetails(bookmark, source)
                        editModeIndicator(isEditMode)
                    }
                    ListDivider()
                }
                // The overlay is placed after the Column inside the Box, so the checkbox draws
                // above the row at its top end.
                bookmarkSelectionOverlay(editModeState, controller, bookmark, viewModel)
            }
        }

        /**
         * Lays the bookmarks out in a LazyColumn. Scroll events from the list view model scroll to
         * a row and highlight it.
         */
        @Composable
        fun bookmarksList(
            modifier: Modifier,
            bookmarks: List<UserBookmark>,
            deleteUserBookmarksEditModeState: State<*>,
            viewModel: BookmarksViewModel,
            controller: BookmarkListController,
            source: BookmarkSource
        ) {
            val listState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            // The initial -1 matches no index, so no row is highlighted until the first scroll
            // event arrives. After that, the last requested index stays highlighted.
            val highlightedIndex = remember { mutableIntStateOf(-1) }
            // controller.viewModel must be a BookmarksListViewModel. Any other type fails the cast
            // when this composes.
            ObserveEvents((controller.viewModel as BookmarksListViewModel).scrollToIndexEvents) { index ->
                highlightedIndex.intValue = index
                // The index is stored before the animated scroll starts. The target row therefore
                // recomposes as highlighted and fires its ripple as soon as it is composed.
                scope.launch { listState.animateScrollToItem(index) }
            }
            LazyColumn(modifier = modifier, state = listState) {
                // The highlight is compared by position only. If the list changes, the highlight
                // follows the index rather than a particular bookmark.
                itemsIndexed(bookmarks) { index, bookmark ->
                    bookmarkListItem(
                        bookmark,
                        deleteUserBookmarksEditModeState,
                        viewModel,
                        controller,
                        source,
                        index == highlightedIndex.intValue
                    )
                }
            }
        }

        /**
         * Stacks the formatted percentage over a background image. formatPercent produces the
         * number, and only the percent sign is appended here.
         */
        @Composable
        fun progressPercentLabel(percent: Double) {
            Box(
                modifier = Modifier.padding(top = BookmarkDimens.spacing, bottom = BookmarkDimens.spacing),
                contentAlignment = Alignment.Center
            ) {
                Image(painterResource(2131231742), null)
                ScaledText(
                    text = formatPercent(percent) + "%",
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = AppTheme.typography.label,
                    color = Color.Black,
                    minFontScale = 1.5F
                )
            }
        }

        @Composable
        fun myHomeUserStatsButton(onClick: () -> Unit) {
            // One resource id serves as both the visible title and, through myHomeItem, the row's
            // spoken description. No badge count is passed, so no badge shows.
            val title = stringResource(2131952305)
            myHomeItem(
                MyHomeIcons.userStats,
                "my-home-user-stats-button",
                title,
                2131952305,
                highlighted = false,
                onClick = onClick
            )
        }

        /**
         * A scrolling wheel whose flings snap to items; it reports the chosen entry when scrolling
         * stops. The list is padded with blank entries at both ends. Because of that padding, the
         * first visible index equals the index of the real item in the middle row.
         */
        @Composable
        fun wheelPicker(
            selectedIndex: Int,
            items: List<String>,
            events: PickerEvents? = null,
            onItemSelected: (Int, String) -> Unit,
            onTap: (Offset) -> Unit
        ) {
            val density = LocalDensity.current
            // The row count shrinks for dense screens or large fonts. Density above 3.5 or font
            // scale above 1.9 gives 3 rows; density above 3.0 or font scale above 1.5 gives 5;
            // anything else gives 7. The tests are strict, so density 3.0 with font scale 1.0
            // still gets 7.
            val visibleCount = if (!(density.density > 3.5) && !(density.fontScale > 1.9)) {
                if (!(density.density > 3.0F) && !(density.fontScale > 1.5)) 7 else 5
            } else {
                3
            }
            val isScrolling = remember { mutableStateOf(false) }
            val currentIndex = remember { mutableIntStateOf(selectedIndex) }
            // Each end is padded with halfCount blank entries: 3 when 7 rows are visible, 2 for 5
            // rows and 1 for 3 rows.
            val halfCount = visibleCount / 2
            // Row height grows with the font scale and is used as dp: 30 at scale 1.0, 45 at 1.5.
            // The whole wheel is that height times the visible count, so 7 rows of 30 give 210.
            val itemHeight = LocalDensity.current.fontScale * 30
            val pickerHeight = itemHeight * visibleCount
            // The list starts with selectedIndex as its first visible item. Given the padding,
            // that puts the selected real item in the middle row.
            val listState = rememberLazyListState(selectedIndex, halfCount)
            // Worked example with 5 visible rows and items A to E: the padded list is two blanks,
            // A to E, then two blanks. When padded index 3 is first visible, rows 3 to 7 show, and
            // the middle row 5 holds real item 3, D.
            val paddedItems = List(halfCount) { "" } + items + List(halfCount) { "" }
            val haptic = LocalHapticFeedback.current
            Box {
                // Two thin dividers sit 2 * itemHeight - 4 dp apart, centered in the Box. They are
                // drawn first, so the list and the gradient paint over them.
                Column(Modifier.align(Alignment.Center)) {
                    Spacer(Modifier.height(1.dp))
                    HorizontalDivider(thickness = 0.5.dp, color = AppTheme.colors.divider)
                    Spacer(Modifier.height((2 * itemHeight - 4).dp))
                    HorizontalDivider(thickness = 0.5.dp, color = AppTheme.colors.divider)
                }
                // Collection restarts whenever selectedIndex changes. snapshotFlow emits the
                // current scrolling flag first, so this block also runs once, haptic tick
                // included, as soon as collection starts.
                LaunchedEffect(selectedIndex) {
                    snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                        isScrolling.value = scrolling
                        if (!scrolling) {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // firstVisibleItemIndex serves directly as the real item index because
                            // of the padding. The range check ignores any index outside items.
                            val index = listState.firstVisibleItemIndex
                            // currentIndex stops a repeat callback when scrolling stops on the
                            // entry already reported.
                            if (index != currentIndex.intValue && index in items.indices) {
                                currentIndex.intValue = index
                                onItemSelected(index, items[index])
                            }
                        }
                    }
                }
                // The tap wrapper is remembered per onTap, so a new lambda from the caller yields
                // a new wrapper.
                val tapHandler: (Offset) -> Unit = remember(onTap) { { offset -> onTap(offset) } }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(E0.r_2.l) { detectTapGestures(onTap = tapHandler) }
                        .height(pickerHeight.dp),
                    state = listState,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
                ) {
                    // Every entry, blank or real, gets the same fixed height. That keeps the
                    // mapping from first visible index to middle row exact.
                    itemsIndexed(paddedItems) { index, item ->
                        Box(Modifier.height(itemHeight.dp), contentAlignment = Alignment.Center) {
                            Text(item, style = AppTheme.typography.body)
                        }
                    }
                }
                // The overlay spans the full wheel height. It fades from opaque background at both
                // edges to transparent in the middle, and zIndex 2 keeps it above the list.
                val background = AppTheme.colors.background
                val gradientColors = listOf(
                    background,
                    background.copy(alpha = 0.9F),
                    background.copy(alpha = 0.7F),
                    Color.Transparent,
                    background.copy(alpha = 0.7F),
                    background.copy(alpha = 0.9F),
                    background
                )
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(pickerHeight.dp)
                        .background(Brush.verticalGradient(gradientColors))
                        .zIndex(2.0F)
                )
            }
        }

        /**
         * Shows the wheel normally, and the stepper picker when accessibility is enabled.
         * a11yItems, when given, must match items one to one and supplies spoken labels; a null
         * entry falls back to the item text.
         */
        @Composable
        fun itemPicker(
            items: List<String>,
            a11yItems: List<String?>? = null,
            selectedIndex: Int,
            onItemSelected: (Int, String) -> Unit,
            events: PickerEvents? = null,
            onTap: (Offset) -> Unit
        ) {
            // A size mismatch, such as 5 items with 4 labels, throws IllegalArgumentException
            // during composition.
            if (a11yItems != null && items.size != a11yItems.size) {
                throw IllegalArgumentException(
                    "items and a11yItems needs to be of the same size, items=" + items.size + ", a11yItems=" + a11yItems.size
                )
            }
            // The check runs on every composition against the current context, so the picker can
            // switch modes on recomposition.
            val accessibilityEnabled = isAccessibilityEnabled(LocalContext.current)
            Box {
                if (!accessibilityEnabled) {
                    wheelPicker(selectedIndex, items, events, onItemSelected, onTap)
                } else {
                    accessiblePicker(selectedIndex, items, a11yItems, events, onItemSelected)
                }
            }
        }

        /**
         * Accepts any range with 0 <= fromIndex <= toIndex <= size, including an empty one such as
         * (3, 3) with size 3. Bounds are tested before order, so (-1, -5) raises
         * IndexOutOfBoundsException rather than IllegalArgumentException.
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }

        /**
         * Returns the first method, in array order, whose name equals methodName or starts with
         * methodName plus a hyphen, as Kotlin does for mangled names. Its parameters must also
         * match args position by position. A position matches when both classes map to the same
         * Kotlin class, which lets a boxed Integer match a primitive int, or when the parameter
         * type is assignable from the argument type. If nothing matches, NoSuchMethodException is
         * thrown.
         */
        fun findCompatibleComposeMethod(methods: Array<Method>, methodName: String, vararg args: Class<*>): Method =
            methods.firstOrNull { method ->
                if (methodName == method.name || method.name.startsWith("$methodName-")) {
                    val parameterTypes = method.parameterTypes
                    val argTypes = arrayOf(*args)
                    parameterTypes.size == argTypes.size &&
                        parameterTypes.mapIndexed { index, type ->
                            type.kotlin == argTypes[index].kotlin || type.isAssignableFrom(argTypes[index])
                        }.all { it }
                } else {
                    false
                }
            } ?: throw NoSuchMethodException("$methodName not found")

        /**
         * The expected signature is built from the runtime classes of the non-null arguments,
         * followed by a Composer and the changed ints. Null arguments are dropped from that list,
         * which shortens the expected arity.
         */
        fun getDeclaredComposableMethod(composableClass: Class<*>, methodName: String, vararg args: Any?): Method? {
            val argTypes = args.mapNotNull { it?.javaClass }.toTypedArray()
            return try {
                // One changed int is added per ten arguments, with a minimum of one. For 0 or 3
                // arguments the signature ends Composer, int; for 12 arguments it ends Composer,
                // int, int.
                val changedParams = if (argTypes.isEmpty()) 1 else ceil(argTypes.size / 10.0).toInt()
                val changedTypes = (0 until changedParams).map { Int::class.javaPrimitiveType!! }.toTypedArray()
                findCompatibleComposeMethod(
                    composableClass.declaredMethods,
                    methodName,
                    *argTypes,
                    Composer::class.java,
                    *changedTypes
                )
            } catch (e: ReflectiveOperationException) {
                // When the strict match fails, the first declared method with a matching name is
                // taken regardless of its parameters. null comes back only when no method has that
                // name.
                try {
                    composableClass.declaredMethods.find {
                        it.name == methodName || it.name.startsWith("$methodName-")
                    }
                } catch (e: ReflectiveOperationException) {
                    null
                }
            }
        }

        /**
         * Builds the name from one fixed format. An ebook becomes ..._TextBook_<isbn>.epub and an
         * audiobook ..._AudioBook_<isbn>.mp4. FileType.Unknown throws IllegalArgumentException
         * before any name is formed.
         */
        fun downloadFileName(bookIsbn: String, fileType: FileType): String {
            val (bookType, fileExtension) = when (fileType) {
                FileType.EBook -> "Text" to "epub"
                FileType.AudioBook -> "Audio" to "mp4"
                FileType.Unknown -> throw IllegalArgumentException("Invalid file type!")
            }
            return String.format("Pagefold_%sBook_%s.%s", bookType, bookIsbn, fileExtension)
        }

        /**
         * Returns the downloads folder under the app's internal files directory, creating it with
         * mkdir when it is missing. Only that single level is created.
         */
        fun Context.downloadsDirectory(): File {
            val downloadsDir = File(filesDir.absolutePath + "/downloads")
            if (!downloadsDir.exists()) downloadsDir.mkdir()
            return downloadsDir
        }

        // Last element of the progression from..progress with the given step.
        fun coerceToStep(from: Int, progress: Int, step: Int): Int {
            // For a positive step, the result moves progress down to the nearest value reachable
            // from from. With from 0, progress 10 and step 3, this gives 10 - mod(1 - 0, 3) = 9,
            // the last of 0, 3, 6, 9. When from is not below progress, progress comes back
            // unchanged.
            return if (step > 0) {
                if (from < progress) progress - mod(mod(progress, step) - mod(from, step), step) else progress
            } else if (step < 0) {
                if (from > progress) progress + mod(mod(from, -step) - mod(progress, -step), -step) else progress
            } else throw IllegalArgumentException("Step is zero.")
        }

        /**
         * Folds the remainder into 0 until divisor for a positive divisor, unlike Kotlin's %,
         * which keeps the sign of value. mod(-7, 3) is 2, whereas -7 % 3 is -1.
         */
        private fun mod(value: Int, divisor: Int): Int {
            val remainder = value % divisor
            return if (remainder < 0) remainder + divisor else remainder
        }

        /**
         * Extracts the five bits that start at shift, giving a value from 0 to 31. Value 96 with
         * shift 5 yields 3.
         */
        fun fiveBitsAt(value: Int, shift: Int): Int = value shr shift and 0x1f

        /**
         * Loads a class by name, resolves the composable method through
         * getDeclaredComposableMethod and calls it. A static method gets a null receiver.
         * Otherwise a fresh instance is built with the public no-argument constructor, which must
         * exist. Any exception is logged as a warning and rethrown unchanged.
         */
        fun invokeComposable(className: String, methodName: String, composer: Composer, vararg args: Any?) {
            try {
                val composableClass = Class.forName(className)
                val method = getDeclaredComposableMethod(composableClass, methodName, *args)
                    ?: throw NoSuchMethodException("Composable $className.$methodName not found")
                // Access checks are switched off so that private or internal methods can be
                // called.
                method.isAccessible = true
                if (ReflectModifier.isStatic(method.modifiers)) {
                    invokeComposableMethod(method, null, composer, *args)
                } else {
                    invokeComposableMethod(
                        method,
                        composableClass.getConstructor().newInstance(),
                        composer,
                        *args
                    )
                }
            } catch (e: Exception) {
                Log.w("PreviewLogger", "Failed to invoke Composable Method '$className.$methodName'", null)
                throw e
            }
        }

        /**
         * Fills the whole parameter list of a compiled composable from args. The slots before the
         * last Composer parameter take args in order, with zero, false or null for any missing
         * ones. The Composer slot gets composer, the changed slots get 0, and any trailing default
         * slots get 2097151.
         */
        fun invokeComposableMethod(method: Method, instance: Any?, composer: Composer, vararg args: Any?) {
            // realParams counts the parameters before the last Composer. A method taking (String,
            // Int, Composer, int) gives composerIndex 2 and realParams 2.
            val composerIndex = method.parameterTypes.indexOfLast { it == Composer::class.java }
            val realParams = composerIndex
            val thisParams = if (instance != null) 1 else 0
            // There is one changed int per ten parameters, counting the receiver when instance is
            // non-null, and at least one. Two real parameters on a static method give 1; twelve
            // real parameters on an instance method give ceil(13 / 10) = 2.
            val changedParams = if (realParams == 0) 1 else ceil((thisParams + realParams) / 10.0).toInt()
            val changedStartIndex = composerIndex + 1
            val defaultStartIndex = changedParams + changedStartIndex
            val totalParams = method.parameterTypes.size
            // Any slots left after the changed slots are treated as default slots, one per 31 real
            // parameters. Two real parameters therefore give one such slot when any remain.
            val defaultParams = if (totalParams != defaultStartIndex) ceil(realParams / 31.0).toInt() else 0
            // Worked check: (String, Int, Composer, int) has 4 slots, the changed slots start at 3
            // and the default slots at 4, so defaultParams is 0 and 0 + 4 == 4. One more trailing
            // int gives 5 slots, 1 default slot and 1 + 4 == 5. Any other layout throws
            // IllegalStateException.
            check(defaultParams + defaultStartIndex == totalParams) { "params don't add up to total params" }
            val arguments = Array(totalParams) { index ->
                when {
                    index >= 0 && index < realParams ->
                        if (index >= 0 && index <= args.lastIndex) {
                            args[index]
                        } else {
                            // A missing value is chosen by the JVM primitive type name so that
                            // invoke can unbox it. Reference types get null.
                            when (method.parameterTypes[index].name) {
                                "double" -> 0.0
                                "int" -> 0
                                "byte" -> 0.toByte()
                                "char" -> 0.toChar()
                                "long" -> 0L
                                "boolean" -> false
                                "float" -> 0.0F
                                "short" -> 0.toShort()
                                else -> null
                            }
                        }
                    index == composerIndex -> composer
                    changedStartIndex <= index && index < defaultStartIndex -> 0
                    defaultStartIndex <= index && index < totalParams -> 2097151
                    else -> error("Unexpected index")
                }
            }
            method.invoke(instance, *arguments)
        }

        /**
         * Returns false when manager.d or its c() yields null. Otherwise it is true only if the
         * handle position from manager.j lies inside the rectangle from a.a_2.k0, edges included.
         */
        fun isSelectionHandleInVisibleBound(manager: O.L_2, isStartHandle: Boolean): Boolean {
            val coordinates = manager.d?.c() ?: return false
            val visibleBounds = a.a_2.k0(coordinates)
            val position = manager.j(isStartHandle)
            return visibleBounds.left <= position.x && position.x <= visibleBounds.right &&
                visibleBounds.top <= position.y && position.y <= visibleBounds.bottom
        }

        /**
         * Adds one semantics modifier built from the item provider, the state and the orientation.
         * The block is remembered under four keys. reverseScrolling is not among them, so a change
         * to it alone reuses the earlier modifier. When userScrollEnabled is false, both scroll
         * actions are passed as null.
         */
        @Composable
        fun lazyLayoutSemantics(
            modifier: Modifier,
            itemProviderLambda: KProperty0<*>,
            state: H.P_2,
            orientation: B.O0_2,
            userScrollEnabled: Boolean,
            reverseScrolling: Boolean
        ): Modifier {
            val coroutineScope = rememberCoroutineScope()
            return modifier.then(
                remember(itemProviderLambda, state, orientation, userScrollEnabled) {
                    // Only the Vertical orientation counts as vertical; every other value is
                    // treated as not vertical.
                    val isVertical = orientation == B.O0_2.Vertical
                    val indexForKeyMapping = H.T_2(itemProviderLambda, 0)
                    val accessibilityScrollState = J0.i_2(H.S_2(state, 0), reverseScrolling, H.S_2(state, 1))
                    val scrollByAction = if (userScrollEnabled) A.T0_2(isVertical, coroutineScope, state) else null
                    val scrollToIndexAction = if (userScrollEnabled) B.L_2(itemProviderLambda, coroutineScope, state, 6) else null
                    val collectionInfo = state.d()
                    Modifier.semantics(
                        mergeDescendants = false,
                        properties = H.Q(
                            indexForKeyMapping,
                            isVertical,
                            accessibilityScrollState,
                            scrollByAction,
                            scrollToIndexAction,
                            collectionInfo
                        )
                    )
                }
            )
        }

        /**
         * Moves the WorkManager database and its related files from the default database directory
         * to the directory from W3.a_2.a.a. This happens only while the main database file still
         * exists at the default path.
         */
        fun migrateWorkDatabase(context: Context) {
            val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
            if (defaultDatabasePath.exists()) {
                V3.r_2.d().a(W3.m_2.a, "Migrating WorkDatabase to the no-backup directory")
                val sourcePath = context.getDatabasePath("androidx.work.workdb")
                val targetPath = File(W3.a_2.a.a(context), "androidx.work.workdb")
                // Each suffix in W3.m_2.b pairs source plus suffix with target plus suffix, and
                // the main file pair is appended last. associate keeps insertion order, so the
                // suffixed files move before the main database.
                val paths = W3.m_2.b.associate { suffix ->
                    File(sourcePath.path + suffix) to File(targetPath.path + suffix)
                } + (sourcePath to targetPath)
                for ((source, destination) in paths) {
                    // A missing source file is skipped. An existing destination is logged before
                    // the rename is attempted.
                    if (source.exists()) {
                        if (destination.exists()) {
                            V3.r_2.d().g(W3.m_2.a, "Over-writing contents of $destination")
                        }
                        // renameTo reports failure through its return value. A failed move is only
                        // logged, and the loop goes on to the next file.
                        val message = if (source.renameTo(destination)) {
                            "Migrated " + source + "to " + destination
                        } else {
                            "Renaming $source to $destination failed"
                        }
                        V3.r_2.d().a(W3.m_2.a, message)
                    }
                }
            }
        }

        /**
         * Posts the builder's notification, optionally with a large picture and with a channel
         * created on the fly. A delete intent aimed at NotificationDismissReceiver is attached.
         */
        fun showNotification(
            context: Context,
            channelId: String?,
            channelNameRes: Int?,
            builder: NotificationCompat.Builder,
            largeIcon: Bitmap?
        ) {
            // With a bitmap, the collapsed view shows it as the large icon. The expanded
            // big-picture style shows it as the picture, with the large icon cleared.
            if (largeIcon != null) {
                val style = NotificationCompat.BigPictureStyle()
                    .bigPicture(largeIcon)
                    .bigLargeIcon(null as Bitmap?)
                builder.setLargeIcon(largeIcon)
                builder.setStyle(style)
            }
            val manager = context.getSystemService("notification") as NotificationManager
            // A non-null channelId requires a non-null channelNameRes; otherwise the !! throws.
            if (channelId != null) {
                val channelManager = context.getSystemService("notification") as NotificationManager
                val channelName = context.getString(channelNameRes!!)
                channelManager.createNotificationChannel(NotificationChannel(channelId, channelName, 3))
            }
            // The millisecond clock, truncated to Int, serves as both the notification id and the
            // delete intent's request code. Two posts in the same millisecond therefore share an
            // id, and the second replaces the first.
            val notificationId = System.currentTimeMillis().toInt()
            val deleteIntent = PendingIntent.getBroadcast(
                context,
                notificationId,
                Intent(context, NotificationDismissReceiver::class.java),
                67108864
            )
            builder.setDeleteIntent(deleteIntent)
            manager.notify(notificationId, builder.build())
        }

        /**
         * Reading LocalConfiguration makes callers recompose after a configuration change, so they
         * pick up the resources of the current context.
         */
        @Composable
        fun resources(): Resources {
            LocalConfiguration.current
            return LocalContext.current.resources
        }

        /**
         * Asks the API to turn url into a login link. On success, the url field of the result is
         * returned; the result must be an ApiLoginMagicLinkRequest. On failure, the error goes to
         * vh.d_2.a.e and the input url comes back unchanged, so a failed request still yields the
         * original link. Any other FetchResult subtype throws NoWhenBranchMatchedException.
         */
        suspend fun generateMagicLink(repository: MagicLinkRepository, url: String): String {
            val request = ApiGenerateMagicLinkRequest(url)
            return when (val result: FetchResult = repository.api.generate(request)) {
                is FetchSuccess -> (result.value as ApiLoginMagicLinkRequest).url
                is FetchFailure -> {
                    vh.d_2.a.e(result.error, "Error generating magic link for: $url")
                    url
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Offers a minus button, the current item and a plus button. The spoken value is the
         * a11yItems entry at selectedIndex when that entry exists and is non-null, otherwise the
         * item text. Both stepper buttons report that value as their state. selectedIndex must be
         * a valid index into items.
         */
        @Composable
        fun accessiblePicker(
            selectedIndex: Int,
            items: List<String>,
            a11yItems: List<String?>?,
            events: PickerEvents?,
            onItemSelected: (Int, String) -> Unit
        ) {
            var currentValue = items[selectedIndex]
            if (a11yItems != null) {
                val a11yValue = a11yItems[selectedIndex]
                if (a11yValue != null) {
                    currentValue = a11yValue
                }
            }
            // Emits the index to events on first composition and on each later change of
            // selectedIndex. Nothing is emitted when events is null.
            LaunchedEffect(selectedIndex) {
                events?.emit(selectedIndex)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At index 0 the minus button does nothing; it never wraps around.
                stepperButton(currentValue, "-", stringResource(2131951666)) {
                    if (selectedIndex > 0) onItemSelected(selectedIndex - 1, items[selectedIndex - 1])
                }
                Spacer(Modifier.width(10.dp))
                // The visible text is always the item itself, while screen readers hear the a11y
                // label in its place.
                val description = currentValue
                Text(
                    items[selectedIndex],
                    modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = description },
                    style = AppTheme.typography.body
                )
                Spacer(Modifier.width(10.dp))
                // The plus button likewise stops at the last item.
                stepperButton(currentValue, "+", stringResource(2131951674)) {
                    if (selectedIndex < items.lastIndex) onItemSelected(selectedIndex + 1, items[selectedIndex + 1])
                }
            }
        }

        /**
         * Appends nav=false before requesting the link, unless the url already ends with
         * ?nav=false or &nav=false, ignoring case. /books gives /books?nav=false, /books?id=7
         * gives /books?id=7&nav=false, and /books?NAV=FALSE is left as is. A nav=false elsewhere
         * in the query is not detected.
         */
        suspend fun generateMagicLinkWithoutNavigation(repository: MagicLinkRepository, url: String): String =
            generateMagicLink(repository, if (!url.endsWith("?nav=false", true) && !url.endsWith("&nav=false", true)) url + (if ('?' in url) "&" else "?") + "nav=false" else url)

        /**
         * While the edit-mode state is EditModeActive, slides the selection checkbox in from the
         * right with a 400 ms fade, and slides it out otherwise. The checked value comes from the
         * controller. Each toggle is reported to the view model with the bookmark and the new
         * value.
         */
        @Composable
        fun BoxScope.bookmarkSelectionOverlay(
            editModeState: State<*>,
            controller: BookmarkListController,
            bookmark: UserBookmark,
            viewModel: BookmarksViewModel
        ) {
            AnimatedVisibility(
                visible = editModeState.value is EditModeActive,
                modifier = Modifier.wrapContentSize().align(Alignment.TopEnd),
                enter = slideInHorizontally { it } + fadeIn(tween(400)),
                exit = slideOutHorizontally { it } + fadeOut()
            ) {
                Checkbox(
                    checked = controller.isSelected(bookmark),
                    onCheckedChange = { viewModel.onBookmarkSelectionChanged(bookmark, it) }
                )
            }
        }

        /**
         * Casts future to Ce.m_2, so any other type throws ClassCastException. Field a of its b
         * value is returned only when the future is a Ce.h_2 and b is a Ce.c; every other case
         * yields null.
         */
        fun tryInternalFastPathGetFailure(future: De.a_2): Throwable? {
            val abstractFuture = future as Ce.m_2
            if (abstractFuture is Ce.h_2) {
                val value = abstractFuture.b
                if (value is Ce.c) {
                    return value.a
                }
            }
            return null
        }

        /**
         * Fades the top bar's background and title in as the first list item scrolls away. While
         * item 0 is first visible, alpha = (2 * offset - headerHeight) / headerHeight * 1.8,
         * clamped to 0..1. From item 1 onward, both are fully opaque.
         */
        @Composable
        fun collapsingTopBar(
            listState: LazyListState,
            backgroundColor: Color = if (isDarkTheme()) AppColors.darkBackground else Color.Black,
            title: String?,
            headerHeight: Float,
            onBackClick: () -> Unit,
            actions: @Composable RowScope.() -> Unit = {}
        ) {
            Box(Modifier.zIndex(5.0F)) {
                val firstVisibleItemIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
                val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset.toFloat() } }
                // With headerHeight 200: offset 100 gives 0, offset 150 gives 0.9, offset 160
                // gives 1.08, which clamps to 1, and any offset under 100 stays at 0. headerHeight
                // 0 with offset 0 is 0/0, which is NaN and leaves alpha at 0.
                val fraction = (scrollOffset.value - (headerHeight - scrollOffset.value)) / headerHeight * 1.8F
                var alpha = 0.0F
                if (!fraction.isNaN()) {
                    alpha = fraction.coerceIn(0.0F, 1.0F)
                }
                val background = if (firstVisibleItemIndex.value == 0) backgroundColor.copy(alpha = alpha) else backgroundColor
                val titleAlpha = if (firstVisibleItemIndex.value == 0) alpha else 1.0F
                // The app bar stays transparent in both states, so its color comes only from the
                // Box behind it.
                val colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = AppColors.black,
                    titleContentColor = AppColors.black
                )
                Box(Modifier.background(background, RectangleShape)) {
                    AppTopBar(
                        colors = colors,
                        title = title ?: "",
                        titleAlpha = titleAlpha,
                        actions = actions,
                        onBackClick = onBackClick
                    )
                }
            }
        }

        /**
         * Turns the bytes read through input.f() and input.c(i) into text. Quote, apostrophe and
         * backslash get a leading backslash, and bytes 7 through 13 get the letter escapes listed
         * below. Printable bytes from 32 to 126 are copied, and every other byte becomes a
         * three-digit octal escape.
         */
        fun escapeBytes(input: c2_2): String {
            val builder = StringBuilder(input.f())
            for (i in 0 until input.f()) {
                val byte = input.c(i)
                when (byte.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        if (byte >= 32 && byte <= 126) {
                            builder.append(byte.toInt().toChar())
                        } else {
                            // Octal escape for non-printable bytes
                            builder.append('\\')
                            // Bytes are signed, so toInt() sign-extends; the masks keep only the
                            // low eight bits, as three octal digits. Byte 27 gives \033 and byte
                            // -1 gives \377.
                            builder.append(((byte.toInt() ushr 6 and 3) + 48).toChar())
                            builder.append(((byte.toInt() ushr 3 and 7) + 48).toChar())
                            builder.append(((byte.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @Composable
        fun bookmarkProgress(bookmark: UserBookmark) {
            progressPercentLabel(bookmark.progress)
        }

        /**
         * Fills the remaining row width with an optional audio position line and the comment.
         */
        @Composable
        fun RowScope.bookmarkDetails(bookmark: UserBookmark, source: BookmarkSource) {
            Column(
                modifier = Modifier
                    .padding(horizontal = BookmarkDimens.horizontalPadding, vertical = BookmarkDimens.spacing)
                    .weight(1.0F, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The position line appears only for the audio player source, and only when
                // audioBookPosition is set. Milliseconds are truncated to whole seconds before
                // formatSeconds, so 90500 becomes 90.
                if (source == BookmarkSource.AudioPlayer) {
                    val position = if (bookmark.audioBookPosition != null) {
                        formatSeconds(TimeUnit.MILLISECONDS.toSeconds(bookmark.audioBookPosition ?: 0L))
                    } else {
                        null
                    }
                    if (position != null) {
                        Text(position, style = AppTheme.typography.caption)
                    }
                }
                // A null comment renders as an empty Text, which still takes up a line in the
                // column.
                Text(bookmark.comment ?: "", style = AppTheme.typography.bodySmall)
            }
        }

        /**
         * Picks the constructor from capacity and onBufferOverflow. With onBufferOverflow 1,
         * capacities 0, -2 and ordinary values build ch.f_2 with that capacity, using ch.i_2.b for
         * -2. Any other onBufferOverflow builds ch.o instead, with capacity 1 for both -2 and 0.
         * Capacity 5 with overflow 1 gives ch.f_2(5, null); with overflow 2 it gives ch.o(5, 2,
         * null).
         */
        fun createChannel(capacity: Int = 0, onBufferOverflow: Int = 1): ch.f_2 {
            return when (capacity) {
                -2 -> if (onBufferOverflow == 1) ch.f_2(ch.i_2.b, null) else ch.o(1, onBufferOverflow, null)
                -1 -> {
                    // A capacity of -1 accepts only onBufferOverflow 1 and then maps to ch.o(1, 2,
                    // null). Any other value throws IllegalArgumentException.
                    require(onBufferOverflow == 1) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    ch.o(1, 2, null)
                }
                0 -> if (onBufferOverflow == 1) ch.f_2(0, null) else ch.o(1, onBufferOverflow, null)
                // Int.MAX_VALUE ignores onBufferOverflow and always builds ch.f_2 with that
                // capacity.
                Int.MAX_VALUE -> ch.f_2(Int.MAX_VALUE, null)
                else -> if (onBufferOverflow == 1) ch.f_2(capacity, null) else ch.o(capacity, onBufferOverflow, null)
            }
        }

        /**
         * The icon is chosen by the enum's ordinal, so it depends on the declaration order of
         * DownloadsErrorState. Ordinals beyond 2 throw.
         */
        @Composable
        fun myHomeDownloadsItem(errorState: DownloadsErrorState, count: Int, onClick: () -> Unit) {
            val iconRes = when (errorState.ordinal) {
                0 -> 2131231466
                1 -> 2131231087
                2 -> 2131231151
                else -> throw NoWhenBranchMatchedException()
            }
            // count is passed as the badge count, so the badge shows only when count is positive.
            val title = stringResource(2131952197)
            myHomeItem(
                { modifier -> Icon(painterResource(iconRes), null, modifier) },
                "my-home-downloads-profile",
                title,
                2131952197,
                count,
                onClick = onClick
            )
        }

        /**
         * A null checked value shows the inert loading row; a non-null value shows the live row,
         * with the click bound to this state. The default colors read state.checked when the call
         * is made, so in light theme the second color is white only while checked is true.
         */
        @Composable
        fun settingToggle(
            state: ToggleSettingState,
            colors: ToggleColors = ToggleColors(
                if (isDarkTheme()) AppColors.black else AppColors.white,
                if (isDarkTheme()) AppColors.white else if (state.checked.value == true) AppColors.white else AppColors.black
            ),
            onClick: (ToggleSettingState) -> Unit
        ) {
            state.checked.value?.let { checked ->
                val onToggle = remember(onClick, state) { { onClick(state) } }
                // The click lambda is remembered per onClick and state, so the row gets a stable
                // callback across recompositions.
                settingToggleRow(checked, colors, onToggle)
            } ?: settingToggleLoading()
        }

        /**
         * Shows the same title and description as the live row, unchecked, with a no-op click and
         * all semantics cleared. Screen readers skip it until a value arrives.
         */
        @Composable
        fun settingToggleLoading() {
            val modifier = Modifier.clearAndSetSemantics {}
            val title = stringResource(2131952716)
            val description = stringResource(2131952210)
            val checkedColor = if (isDarkTheme()) AppColors.gray else AppColors.black
            val uncheckedColor = when (isDarkTheme()) {
                true -> AppColors.black
                false -> AppColors.white
            }
            val colors = ToggleColors(checkedColor, uncheckedColor)
            SwitchRow(
                modifier = modifier,
                title = title,
                description = description,
                checked = false,
                colors = colors,
                onClick = {}
            )
        }

        @Composable
        fun settingToggleRow(checked: Boolean, colors: ToggleColors, onClick: () -> Unit) {
            val title = stringResource(2131952716)
            val description = stringResource(2131952210)
            val onToggle = remember(onClick) { { onClick() } }
            SwitchRow(
                title = title,
                description = description,
                checked = checked,
                colors = colors,
                onClick = onToggle
            )
        }

        @Composable
        fun myHomeFollowItem(count: Int, onClick: () -> Unit) {
            val title = stringResource(2131952211)
            myHomeItem(MyHomeIcons.follow, "my-home-follow-profile", title, 2131952211, count, onClick = onClick)
        }

        /**
         * The minimum height comes from a dimension resource; longer text can still make the
         * header taller.
         */
        @Composable
        fun sectionHeader(modifier: Modifier = Modifier, text: String) {
            Text(
                text,
                modifier = modifier.defaultMinSize(minHeight = dimensionResource(2131165519)),
                color = AppColors.black,
                style = AppTheme.typography.sectionLabel
            )
        }

        @Composable
        fun myHomeHistoryItem(count: Int, onClick: () -> Unit) {
            val title = stringResource(2131952568)
            myHomeItem(MyHomeIcons.history, "my-home-history-profile", title, 2131952568, count, onClick = onClick)
        }

        @Composable
        fun myHomeInboxItem(count: Int, onClick: () -> Unit) {
            // count serves both as the plural quantity and as the format argument. The resulting
            // phrase becomes the badge's spoken label, while the badge still shows the bare number
            // in the emphasized accent style.
            val badgeText = pluralStringResource(2131820544, count, count)
            val title = stringResource(2131952217)
            myHomeItem(MyHomeIcons.inbox, "my-home-inbox-button", title, 2131952217, count, badgeText, true, onClick)
        }

        /**
         * Packs x into the high 32 bits and y into the low 32. y is masked so that a negative y
         * does not sign-extend over x. With x 1 and y -1 the result is 0x00000001FFFFFFFF; without
         * the mask it would be -1.
         */
        fun packIntOffset(x: Int, y: Int): Long = (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)

        /**
         * Replaces the round button's semantics with the label, the current value as its state,
         * and a click action. The accessibility click adds a long-press haptic before onClick and
         * returns true to mark the action handled. A direct touch goes through RoundButton's own
         * onClick, without the haptic.
         */
        @Composable
        fun stepperButton(currentValue: String, symbol: String, label: String, onClick: () -> Unit) {
            val haptic = LocalHapticFeedback.current
            RoundButton(
                symbol,
                RoundButtonStyle.default,
                Modifier.clearAndSetSemantics {
                    contentDescription = label
                    stateDescription = currentValue
                    onClick {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onClick()
                        true
                    }
                },
                onClick = onClick
            )
        }

        /**
         * Builds every My Home row: an icon, a one-line title, an optional badge and a trailing
         * icon, all inside one clickable row tagged for tests. The row merges its descendants and
         * uses the description resource as its content description. The title clears its own
         * semantics so it is not read twice.
         */
        @Composable
        fun myHomeItem(
            icon: @Composable RowScope.(Modifier) -> Unit,
            testTag: String,
            title: String,
            contentDescriptionRes: Int,
            badgeCount: Int? = null,
            badgeText: String? = null,
            highlighted: Boolean = false,
            onClick: () -> Unit
        ) {
            val description = stringResource(contentDescriptionRes)
            // highlighted switches the badge to the emphasized style, with white text on the
            // accent background. Otherwise the badge uses body text on a transparent background.
            val badgeStyle = if (highlighted) AppTheme.typography.badgeEmphasized else AppTheme.typography.bodySmall
            val badgeTextColor = if (highlighted) AppColors.white else AppTheme.colors.onBackground
            val badgeBackground = if (highlighted) AppTheme.colors.accent else Color.Transparent
            val descriptionSemantics = remember(description) {
                { receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver ->
                    receiver.contentDescription = description
                }
            }
            val clickHandler = remember(onClick) { { onClick() } }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(testTag)
                    .semantics(mergeDescendants = true) { descriptionSemantics(this) }
                    .clickable(onClick = clickHandler)
                    .heightIn(min = 50.dp)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon(Modifier.size(22.dp))
                Text(
                    title,
                    modifier = Modifier
                        .padding(horizontal = 11.dp)
                        .weight(1.0F, true)
                        .clearAndSetSemantics {},
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.label
                )
                // The badge appears only for a positive count; null or 0 hides it. Its spoken
                // label is badgeText when given, otherwise the count as text, yet the visible text
                // is always the count.
                if (badgeCount != null && badgeCount > 0) {
                    val badgeLabel = badgeText ?: badgeCount.toString()
                    Box(
                        modifier = Modifier
                            .background(badgeBackground, RectangleShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .semantics(mergeDescendants = false) { contentDescription = badgeLabel },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(badgeCount.toString(), color = badgeTextColor, style = badgeStyle)
                    }
                }
                Icon(painterResource(2131231093), null, Modifier.padding(start = 4.dp))
            }
        }

        @Composable
        fun myHomePurchasedBooksItem(onClick: () -> Unit) {
            val title = stringResource(2131952252)
            myHomeItem(
                MyHomeIcons.purchasedBooks,
                "my-home-purchased-books-button",
                title,
                2131952252,
                highlighted = false,
                onClick = onClick
            )
        }

        /**
         * Hides the trailing icon in edit mode with alpha 0 rather than removing it. The row keeps
         * its width and layout while the checkbox overlay appears.
         */
        @Composable
        fun editModeIndicator(isEditMode: Boolean) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = BookmarkDimens.spacing)
                    .graphicsLayer { alpha = if (isEditMode) 0f else 1f },
                contentAlignment = Alignment.Center
            ) {
                Icon(painterResource(2131231093), null)
            }
        }

        @Composable
        fun bookmarksErrorState(errorLoadState: ErrorLoadState, viewModel: BookmarksViewModel) {
            // Retry calls reload on the view model.
            ErrorScreen(error = errorLoadState.error, onRetry = { viewModel.reload() })
        }

        @Composable
        fun searchErrorScreen(
            modifier: Modifier = Modifier,
            errorViewModel: ErrorViewModel = hiltViewModel(),
            error: Throwable? = null,
            onRetry: () -> Unit
        ) {
            // Tags the caller's modifier for tests. Hilt supplies an ErrorViewModel when the
            // caller passes none.
            ErrorScreen(modifier.testTag("search-error-screen"), error, errorViewModel, onRetry)
        }

        @Composable
        fun emptyResultView(modifier: Modifier = Modifier, showRetry: Boolean = false, onRetry: () -> Unit = {}) {
            // The message depends on showRetry. The retry button, wired to onRetry, appears only
            // in that case, and the column scrolls vertically.
            val message = stringResource(if (showRetry) 2131951754 else 2131952708)
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(16.dp))
                Spacer(Modifier.weight(0.2F, true))
                Icon(
                    painterResource(2131231494),
                    null,
                    Modifier.size(200.dp, 200.dp).weight(1.1F, true),
                    tint = Color.Unspecified
                )
                Spacer(Modifier.height(30.dp).weight(1.0F, false))
                Text(message, textAlign = TextAlign.Center, style = AppTheme.typography.body)
                if (showRetry) {
                    Spacer(Modifier.height(24.dp))
                    ActionButton(
                        text = stringResource(2131952182),
                        style = PrimaryButtonStyle.default,
                        onClick = onRetry
                    )
                }
                Spacer(Modifier.height(16.dp).weight(1.0F, false))
            }
        }

        @Composable
        fun myHomeSwitchProfileItem(profile: Profile, onClick: () -> Unit) {
            // Uses the profile's avatar as the icon and its name as the title, with a fixed
            // description resource and no badge.
            myHomeItem(
                { modifier -> ProfileAvatar(profile, modifier) },
                "my-home-switch-profile",
                profile.name,
                2131952736,
                highlighted = false,
                onClick = onClick
            )
        }
    }
}
