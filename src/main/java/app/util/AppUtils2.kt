/*
 * Gathers static helpers for several unrelated jobs: argument and index checks that throw with
 * formatted messages, SHA-1 hashing, WAV chunk scanning, view visibility and accessibility tweaks,
 * a focus search that grows a lazy list past its visible items, and Compose UI for rating stars,
 * bottom sheets and navigation. Navigation data flows from buildNavGraph, which assembles and
 * validates a NavGraph, into NavHost. NavHost binds the controller to a ViewModelStore, swaps or
 * patches the graph, restores saved back stacks, handles a launching deep link and animates the
 * top composable entry. The object holds just two public fields; getPrefs fills sharedPrefs once
 * under a lock and returns it from then on. initRemoteConfig runs its steps strictly in order,
 * logging and swallowing each step's failure so the next one still runs.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsModifierLocal
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.ParserException
import androidx.media3.common.util.Log as MediaLog
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.wav.WavHeaderReader
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import androidx.navigation.navOptions
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import log.Logger
import menu.MenuViewModel
import menu.menuContent
import parser.Axis
import rating.RatingType
import shape.CutTreatment
import shape.ElevationShapeDrawable
import shape.RoundedTreatment
import app.bottomsheet.SheetValue
import sheet.SheetVisibility
import strictmode.DiskAccess
import text.StringChecks
import theme.AppColors
import theme.AppTheme
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppUtils2 {
    /**
     * Cached default preferences. This is null until the first getPrefs call fills it, and from
     * then on getPrefs returns this instance for any context. Because it is a public var, any
     * caller can replace it, or set it back to null to make the next getPrefs call load it again.
     */
    @JvmField
    var sharedPrefs: SharedPreferences? = null

    @JvmField
    var lastUpdateTime = 0L

    /**
     * Maps the node's text through Axis.byValue. Any text that is not a key of that map raises
     * IOException, and the message embeds the whole node so the bad value appears in its JSON
     * form.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parseAxis(node: JsonNode): Axis {
        return Axis.byValue[node.asText()]
            ?: throw IOException("JsonParser: Unexpected enum value for Axis: '$node'")
    }

    /**
     * Builds one accessibility string from the given parts. Null and zero-length entries are
     * dropped, and the rest are joined with ", " in argument order; for example ("Title", null,
     * "", "Author") gives "Title, Author". Even when every part is dropped, the label's
     * description is still overwritten, with the join of an empty list. The result is logged
     * before it is assigned.
     */
    @JvmStatic
    fun setSafeContentDescription(label: ConstraintLayout, vararg nodes: String?) {
        val list = ArrayList<String>()
        for (node in nodes) {
            if (node != null && node.length != 0) {
                list.add(node)
            }
        }
        val contentDescription = list.joinToString(", ")
        Logger.info("safeSetContentDescription: $contentDescription")
        label.contentDescription = contentDescription
    }

    /**
     * Looks for content beyond a lazy layout's visible items in a focus direction. It first finds
     * the nearest FocusTargetNode above focusTarget. If that ancestor sees the same lazy
     * beyond-bounds modifier local, the function returns null without ever calling block.
     * Otherwise the lazy layout composes one more item at a time past its edge, and block runs
     * after each remeasure. The loop stops at the first non-null result or when no content
     * remains.
     */
    @JvmStatic
    fun <T> visitAncestors(
        focusTarget: FocusTargetNode,
        direction: FocusDirection,
        block: (BeyondBoundsLayout.BeyondBoundsScope) -> T?,
    ): T? {
        val self = focusTarget.node
        // Fails with IllegalStateException for a detached node, because the walk below reads its
        // parent chain and its owning layout node.
        check(self.isAttached) { "visitAncestors called on an unattached node" }
        // The walk starts at the parent, so focusTarget itself can never be picked as its own
        // ancestor.
        var current: Modifier.Node? = self.parent
        var layoutNode: LayoutNode? = focusTarget.requireLayoutNode()
        var ancestor: Modifier.Node? = null
        // Find the nearest focus target among the ancestors, looking into delegating nodes as well.
        search@ while (layoutNode != null) {
            // A layout node whose aggregate child kind set lacks the 0x400 bit is skipped whole,
            // so its modifier chain is never walked.
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
                while (current != null) {
                    // Only nodes with the 0x400 bit in their own kind set are examined; all others
                    // are stepped over through parent.
                    if ((current.kindSet and 0x400) != 0) {
                        var candidate: Modifier.Node? = current
                        var stack: MutableVector<Modifier.Node>? = null
                        // Depth-first walk over candidate and its delegates. A FocusTargetNode
                        // ends the whole search, and any other matching DelegatingNode is unpacked
                        // into its delegates.
                        while (candidate != null) {
                            if (candidate is FocusTargetNode) {
                                ancestor = candidate
                                break@search
                            }
                            if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        // The first matching delegate simply replaces candidate.
                                        // From the second one on, the pending candidate and each
                                        // further delegate go on the stack, and candidate is
                                        // nulled so it is not pushed twice. Example: three
                                        // matching delegates D1, D2 and D3 make candidate D1, then
                                        // the stack becomes [D1, D2] at D2 and [D1, D2, D3] at D3.
                                        if (++count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                // The stack is allocated only when a node has two or
                                                // more matching delegates, and it starts with room
                                                // for 16 entries.
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one matching delegate, the walk continues straight
                                // into it and leaves the stack untouched.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Otherwise the next pending delegate is taken from the stack; the
                            // inner loop ends once candidate is null.
                            candidate = stack.pop()
                        }
                    }
                    current = current.parent
                }
            }
            // After moving to the parent layout node, the walk resumes at the tail of that node's
            // modifier chain and climbs through parent links again. It ends once the root has been
            // passed.
            layoutNode = layoutNode.parent
            current = layoutNode?.nodes?.tail
        }
        // The two modifier locals are compared as references. If both targets see the same one, or
        // both see none, the function returns null without calling block.
        val ancestorTarget = ancestor as FocusTargetNode?
        if (ancestorTarget != null) {
            val local = ModifierLocalBeyondBoundsLayout
            if (ancestorTarget.getCurrent(local) as LazyLayoutBeyondBoundsModifierLocal? ==
                focusTarget.getCurrent(local) as LazyLayoutBeyondBoundsModifierLocal?
            ) {
                return null
            }
        }
        var result: T? = null
        // Without a lazy beyond-bounds local, result stays null and block is never invoked.
        val beyondBoundsLocal =
            focusTarget.getCurrent(ModifierLocalBeyondBoundsLayout) as LazyLayoutBeyondBoundsModifierLocal?
        if (beyondBoundsLocal != null) {
            // Maps the six listed focus directions to layout directions; any other direction
            // throws IllegalStateException.
            val layoutDirection = when (direction) {
                FocusDirection.Up -> BeyondBoundsLayout.LayoutDirection.Above
                FocusDirection.Down -> BeyondBoundsLayout.LayoutDirection.Below
                FocusDirection.Left -> BeyondBoundsLayout.LayoutDirection.Left
                FocusDirection.Right -> BeyondBoundsLayout.LayoutDirection.Right
                FocusDirection.Next -> BeyondBoundsLayout.LayoutDirection.After
                FocusDirection.Previous -> BeyondBoundsLayout.LayoutDirection.Before
                else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
            }
            val state = beyondBoundsLocal.state
            // When the list is empty or has no visible items, the growth loop is skipped and block
            // is called once with the empty scope.
            if (state.itemCount > 0 && state.hasVisibleItems) {
                // Growth starts at the last placed item when the local reports the direction as
                // forward, and at the first placed item otherwise. Example: with items 10..14
                // placed, moving forward gives [14,14], then [14,15], then [14,16]; moving
                // backward gives [10,10], then [9,10].
                val startIndex = if (beyondBoundsLocal.isForward(layoutDirection)) {
                    state.lastPlacedIndex
                } else {
                    state.firstPlacedIndex
                }
                val beyondBoundsInfo = beyondBoundsLocal.beyondBoundsInfo
                var interval = LazyLayoutBeyondBoundsInfo.Interval(startIndex, startIndex)
                val beyondBoundsItems = beyondBoundsInfo.beyondBoundsItems
                // Registers the starting interval in the layout's beyond-bounds items before any
                // growth.
                beyondBoundsItems.add(interval)
                // hasMoreContent reads the captured var interval on every access, so block always
                // gets the answer for the interval as it stands after the latest growth step.
                val scope = object : BeyondBoundsLayout.BeyondBoundsScope {
                    override val hasMoreContent: Boolean
                        get() = beyondBoundsLocal.hasMoreContent(interval, layoutDirection)
                }
                while (result == null && beyondBoundsLocal.hasMoreContent(interval, layoutDirection)) {
                    var start = interval.start
                    var end = interval.end
                    if (beyondBoundsLocal.isForward(layoutDirection)) {
                        end++
                    } else {
                        start--
                    }
                    val nextInterval = LazyLayoutBeyondBoundsInfo.Interval(start, end)
                    // The wider interval is added before the narrower one is removed. remeasure
                    // then composes the newly covered item before block runs.
                    beyondBoundsItems.add(nextInterval)
                    beyondBoundsItems.remove(interval)
                    interval = nextInterval
                    state.remeasure()
                    result = block(scope)
                }
                // Whether or not block found a result, the last interval is removed and the layout
                // is remeasured once more.
                beyondBoundsItems.remove(interval)
                state.remeasure()
            } else {
                result = block(LazyLayoutBeyondBoundsModifierLocal.emptyBeyondBoundsScope)
            }
        }
        return result
    }

    /**
     * Acts only when the drawable's overlay provider exists and is enabled. It sums
     * ViewCompat.getElevation over every View ancestor, stopping at the first parent that is not a
     * View, and stores the total as the drawable's parent elevation. Example: parents with
     * elevations 2f and 4f give 6f. updateZ runs only when the stored value changes, so repeated
     * calls on an unchanged hierarchy do no further work.
     */
    @JvmStatic
    fun setParentAbsoluteElevation(view: View, drawable: ElevationShapeDrawable) {
        val overlayProvider = drawable.state.overlayProvider
        if (overlayProvider != null && overlayProvider.overlayEnabled) {
            var parent = view.parent
            var absoluteElevation = 0f
            while (parent is View) {
                absoluteElevation += ViewCompat.getElevation(parent)
                parent = parent.parent
            }
            val state = drawable.state
            if (state.parentElevation != absoluteElevation) {
                state.parentElevation = absoluteElevation
                drawable.updateZ()
            }
        }
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, condition: Boolean) {
        // GONE frees the view's layout space; setVisibleOrInvisible is the variant that keeps that
        // space.
        view.visibility = if (condition) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleOrInvisible(view: View, condition: Boolean) {
        // INVISIBLE hides the view but keeps its layout space, so neighbouring views do not shift.
        view.visibility = if (condition) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns the lowercase hex of the SHA-1 digest of value, or "" when StringChecks.isNotEmpty
     * rejects value. Bytes come from the platform default charset, so non-ASCII input can hash
     * differently on devices with different defaults. If SHA-1 is unavailable, the digest is empty
     * and "" is returned as well.
     */
    @JvmStatic
    fun sha1Hex(value: String?): String {
        if (StringChecks.isNotEmpty(value)) {
            val digest = if (StringChecks.isNotEmpty("SHA-1") && StringChecks.isNotEmpty(value)) {
                try {
                    val md = MessageDigest.getInstance("SHA-1")
                    md.update(value!!.toByteArray(Charset.defaultCharset()))
                    md.digest()
                } catch (e: NoSuchAlgorithmException) {
                    ByteArray(0)
                }
            } else ByteArray(0)

            // Each byte becomes two hex characters. Masking with 0xff turns a signed byte such as
            // -1 into 255, printed as "ff" instead of a sign-extended value. A 20-byte SHA-1
            // digest gives 40 characters, and Locale.US keeps the digits ASCII.
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                sb.append(String.format(Locale.US, "%02x", b.toInt() and 0xff))
            }
            return sb.toString()
        }
        return ""
    }

    /**
     * Steps through chunk headers until one has an id equal to chunkId, and returns that header.
     * Headers are only peeked, so each skip covers the 8 header bytes plus the payload, plus one
     * padding byte when the size is odd. Example: size 5 skips 14 bytes, and size 6 also skips 14
     * bytes. The matching header is peeked too, so the read position is left at its start.
     */
    @JvmStatic
    @Throws(ParserException::class)
    fun findWavChunk(chunkId: Int, input: ExtractorInput, scratch: ParsableByteArray): WavHeaderReader.ChunkHeader {
        var chunkHeader = WavHeaderReader.ChunkHeader.peek(input, scratch)
        var id: Int
        while (true) {
            id = chunkHeader.id
            if (id == chunkId) {
                return chunkHeader
            }
            MediaLog.w("WavHeaderReader", "Ignoring unknown WAV chunk: $id")
            val size = chunkHeader.size
            var bytesToSkip = 8L + size
            if (size % 2L != 0L) {
                // Skip the padding byte as well.
                bytesToSkip = 9L + size
            }
            // 2147483647L is Int.MAX_VALUE. A larger skip cannot be passed to skipFully, so the
            // search ends with ParserException.
            if (bytesToSkip > 2147483647L) {
                break
            }
            input.skipFully(bytesToSkip.toInt())
            chunkHeader = WavHeaderReader.ChunkHeader.peek(input, scratch)
        }
        throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: $id")
    }

    /**
     * Returns the cached default preferences, creating them on first use. Locking on the
     * SharedPreferences class object means concurrent first calls create only one instance; any
     * other code that synchronizes on that class shares this lock. The first call's context is the
     * one used, and later contexts are ignored. The load runs inside DiskAccess.allowReads.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getPrefs(context: Context): SharedPreferences? {
        synchronized(SharedPreferences::class.java) {
            if (sharedPrefs == null) {
                sharedPrefs = DiskAccess.allowReads {
                    PreferenceManager.getDefaultSharedPreferences(context)
                }
            }
            return sharedPrefs
        }
    }

    /**
     * Shows the book rating row always, and the narration row only when showNarration is true,
     * each under a title from the given string resources. A null pair, or a null rating in either
     * slot, shows 0 stars. Star taps reach the two callbacks as ratingStars reports them: (current
     * rating, tapped star).
     */
    @Composable
    @JvmStatic
    fun RatingControls(
        showNarration: Boolean,
        onBookRatingChange: (Int, Int) -> Unit,
        onNarrationRatingChange: (Int, Int) -> Unit,
        ratingsState: State<Pair<Rating?, NarrationRating?>?>,
        bookTitleRes: Int = 2131952255,
        narrationTitleRes: Int = 2131952256,
    ) {
        // ratingsState is read during composition, so a new value recomposes the controls.
        val currentRatings = ratingsState.value
        val curNarrationRating = currentRatings?.second?.rating ?: 0
        val curBookRating = currentRatings?.first?.rating ?: 0

        AppTheme {
            Column {
                Text(text = stringResource(bookTitleRes))
                ratingStars(
                    rating = curBookRating,
                    userRatingType = RatingType.BOOK,
                    onRatingChange = onBookRatingChange,
                )
                if (showNarration) {
                    Text(text = stringResource(narrationTitleRes))
                    ratingStars(
                        rating = curNarrationRating,
                        userRatingType = RatingType.NARRATION,
                        onRatingChange = onNarrationRatingChange,
                    )
                }
            }
        }
    }

    /**
     * Hosts content in a bottom sheet that is shown on entry. Content receives a hide action that
     * launches sheetState.hide in the remembered scope. Back presses call trailing and then hide
     * the sheet the same way. Once the sheet's current value settles at Hidden, onClick runs.
     */
    @Composable
    @JvmStatic
    fun ExpandableContent(
        onClick: () -> Unit = {},
        title: () -> Unit = {},
        weight: Float = 0f,
        trailing: () -> Unit = {},
        expanded: Boolean = true,
        content: @Composable (hide: () -> Unit) -> Unit,
    ) {
        val scope = rememberCoroutineScope()
        // The callback calls trailing whenever the requested value is Hidden and returns true, so
        // no sheet transition is ever refused.
        val sheetState = MoreUtils.rememberSheetState { value: SheetValue ->
            if (value == SheetValue.Hidden) {
                trailing()
            }
            true
        }
        ShapeTreatment.SheetContainer(
            sheetState,
            trailing,
            { scope.launch { sheetState.hide() } },
            title,
            expanded,
            { content { scope.launch { sheetState.hide() } } },
            weight,
        )
        BackHandler {
            trailing()
            scope.launch { sheetState.hide() }
        }
        // Keyed on the anchor value, so the sheet is shown on first composition and shown again
        // whenever the draggable anchors change.
        LaunchedEffect(sheetState.draggableState.anchorValue()) {
            sheetState.show()
        }
        // Re-runs for each new current value. onClick fires only for Hidden, including a sheet
        // that starts out Hidden.
        LaunchedEffect(sheetState.currentValue) {
            if (sheetState.currentValue == SheetValue.Hidden) {
                onClick()
            }
        }
    }

    /**
     * Follows the same sheet flow as ExpandableContent, with two differences: content is composed
     * only while the sheet is not Hidden, and onClick receives every settled sheet value, not only
     * Hidden.
     */
    @Composable
    @JvmStatic
    fun ExpandableSection(
        onClick: (SheetValue) -> Unit = {},
        title: () -> Unit = {},
        weight: Float = 0f,
        trailing: () -> Unit = {},
        expanded: Boolean = true,
        content: @Composable (hide: () -> Unit) -> Unit,
    ) {
        val scope = rememberCoroutineScope()
        val sheetState = MoreUtils.rememberSheetState { value: SheetValue ->
            if (value == SheetValue.Hidden) {
                trailing()
            }
            true
        }
        // Held as remembered state, so content leaves composition once the sheet settles at Hidden
        // and comes back when it leaves Hidden.
        val visibility = remember { mutableStateOf(SheetVisibility(true)) }
        ShapeTreatment.SheetContainer(
            sheetState,
            trailing,
            { scope.launch { sheetState.hide() } },
            title,
            expanded,
            {
                if (visibility.value.visible) {
                    content { scope.launch { sheetState.hide() } }
                }
            },
            weight,
        )
        BackHandler {
            trailing()
            scope.launch { sheetState.hide() }
        }
        LaunchedEffect(sheetState.draggableState.anchorValue()) {
            sheetState.show()
        }
        // Runs after every change of current value, including the initial one. visibility
        // therefore trails the sheet by one effect pass, and onClick sees the first value as well.
        LaunchedEffect(sheetState.currentValue) {
            visibility.value = SheetVisibility(sheetState.currentValue != SheetValue.Hidden)
            onClick(sheetState.currentValue)
        }
    }

    /**
     * Builds a NavGraph from builder and hands it to NavHost with the given transitions. The graph
     * is remembered against route, startDestination and builder, so it is rebuilt only when one of
     * these changes. Pop transitions default to the push ones, and push transitions default to 700
     * ms fades.
     */
    @Composable
    @JvmStatic
    fun buildNavGraph(
        navController: NavHostController,
        startDestination: String,
        modifier: Modifier = Modifier,
        contentAlignment: Alignment = Alignment.Center,
        route: String? = null,
        enterLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { fadeIn(animationSpec = tween(700)) },
        exitLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { fadeOut(animationSpec = tween(700)) },
        popEnterLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterLambda,
        popExitLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitLambda,
        builder: NavGraphBuilder.() -> Unit,
    ) {
        val navGraph = remember(route, startDestination, builder) {
            // The builder is given the controller's navigator provider, so destinations are
            // created with the navigators this controller has registered.
            val navGraphBuilder = NavGraphBuilder(navController._navigatorProvider, startDestination, route)
            navGraphBuilder.builder()
            val graph = navGraphBuilder.a() as NavGraph
            // Adds each built destination to the graph. Each one needs a non-zero id or a route,
            // and may share neither its id nor its route with the graph. A destination already
            // stored at its own id is skipped, and one that already has a parent fails. A
            // different destination stored at the same id is detached and replaced.
            for (node in navGraphBuilder.destinations) {
                if (node == null) {
                    continue
                }
                val id = node.id
                val nodeRoute = node.route
                require(id != 0 || nodeRoute != null) {
                    "Destinations must have an id or route. Call setId(), setRoute(), or include an android:id or app:route in your navigation XML."
                }
                val graphRoute = graph.route
                if (graphRoute != null) {
                    require(nodeRoute != graphRoute) { "Destination $node cannot have the same route as graph $graph" }
                }
                require(id != graph.id) { "Destination $node cannot have the same id as graph $graph" }
                val nodes = graph.nodes
                val existingDestination = nodes.get(id)
                // This is an identity check: re-adding the same instance does nothing, so the
                // parent check below does not fail on it.
                if (existingDestination === node) {
                    continue
                }
                check(node.parent == null) {
                    "Destination already has a parent set. Call NavGraph.remove() to remove the previous parent."
                }
                if (existingDestination != null) {
                    existingDestination.parent = null
                }
                node.parent = graph
                nodes.put(node.id, node)
            }
            // A missing start route fails, with a message that depends on whether the builder had
            // a route. A start route equal to the graph's route fails, and so does a blank one.
            val startRoute = navGraphBuilder.startDestinationRoute
            if (startRoute == null) {
                if (navGraphBuilder.route != null) {
                    throw IllegalStateException("You must set a start destination route")
                }
                throw IllegalStateException("You must set a start destination id")
            }
            require(startRoute != graph.route) {
                "Start destination $startRoute cannot use the same route as the graph $graph"
            }
            require(!startRoute.isBlank()) { "Cannot have an empty start destination route" }
            graph.startDestId = "android-app://androidx.navigation/".plus(startRoute).hashCode()
            graph.startDestinationRoute = startRoute
            graph
        }
        NavHost(
            navController,
            navGraph,
            modifier,
            contentAlignment,
            enterLambda,
            exitLambda,
            popEnterLambda,
            popExitLambda,
        )
    }

    /**
     * Binds navController to the current ViewModelStore and lifecycle, installs navGraph, then
     * shows the top composable entry with animated transitions, plus any dialogs. A graph unequal
     * to the controller's current one goes through full setup: old back stacks torn down, saved
     * state restored, navigators attached, then a launching deep link or the graph start navigated
     * to. An equal graph instead has its nodes copied into the current graph, and back stack
     * entries are re-pointed at them.
     */
    @Composable
    @JvmStatic
    fun NavHost(
        navController: NavHostController,
        navGraph: NavGraph,
        modifier: Modifier = Modifier,
        contentAlignment: Alignment = Alignment.Center,
        enterLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { fadeIn(animationSpec = tween(700)) },
        exitLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { fadeOut(animationSpec = tween(700)) },
        popEnterLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterLambda,
        popExitLambda: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitLambda,
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // A ViewModelStoreOwner must be provided; without one the host fails at once with
        // IllegalStateException.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner"
        }
        val viewModelStore = viewModelStoreOwner.viewModelStore

        // Attach the view model store to the controller.
        val factory = NavControllerViewModel.FACTORY
        // Compares the controller's view model with the one the store provides for this factory. A
        // different one is swapped in, which is allowed only while the back queue is still empty.
        val sameViewModel = navController.viewModel ==
            ViewModelProvider(viewModelStore, factory)[NavControllerViewModel::class.java]
        val backQueue = navController.backQueue
        if (!sameViewModel) {
            check(backQueue.isEmpty()) { "ViewModelStore should be set before setGraph call" }
            navController.viewModel = ViewModelProvider(viewModelStore, factory)[NavControllerViewModel::class.java]
        }

        val navigatorProvider = navController._navigatorProvider
        // Full setup runs only when navGraph is unequal to the controller's current graph;
        // otherwise the else branch patches the existing graph in place.
        if (navController._graph != navGraph) {
            val oldGraph = navController._graph
            val navigatorState = navController.navigatorState
            if (oldGraph != null) {
                // Iterates a copy of the saved back stack ids, because restoring and popping can
                // change the map. Every navigator state is flagged as navigating around each
                // restore, and a stack that restores is popped again, inclusive. Finally the whole
                // old graph is popped from the back queue.
                for (id in ArrayList(navController.backStackMap.keys)) {
                    for (state in navigatorState.values) {
                        state.isNavigating = true
                    }
                    val restored = navController.restoreStateInternal(id, null, navOptions { restoreState = true })
                    for (state in navigatorState.values) {
                        state.isNavigating = false
                    }
                    if (restored) {
                        navController.popBackStackInternal(id, true, false)
                    }
                }
                navController.popBackStackInternal(oldGraph.id, true, false)
            }
            navController._graph = navGraph

            // Navigator-specific saved state is restored by name; names with no stored bundle are
            // skipped.
            val navigatorStateToRestore = navController.navigatorStateToRestore
            if (navigatorStateToRestore != null) {
                val names = navigatorStateToRestore.getStringArrayList(
                    "android-support-nav:controller:navigatorState:names"
                )
                if (names != null) {
                    for (name in names) {
                        val navigator = navigatorProvider.getNavigator<Navigator<out NavDestination>>(name)
                        val bundle = navigatorStateToRestore.getBundle(name)
                        if (bundle != null) {
                            navigator.onRestoreState(bundle)
                        }
                    }
                }
            }
            val backStackToRestore = navController.backStackToRestore
            val context = navController.context
            // Rebuilds the saved back stack in order. Each saved entry must still resolve to a
            // destination, or the restore fails with IllegalStateException. Restored entries join
            // the controller's back queue and their navigator's state, which is created on first
            // use. Each entry is then linked to its parent graph's entry.
            if (backStackToRestore != null) {
                for (parcelable in backStackToRestore) {
                    val state = parcelable as NavBackStackEntryState
                    val destinationId = state.destinationId
                    val node = navController.findDestination(destinationId)
                    if (node == null) {
                        val dest = NavDestination.getDisplayName(context, destinationId)
                        throw IllegalStateException(
                            "Restoring the Navigation back stack failed: destination $dest cannot be found from the current destination " +
                                navController.currentDestination
                        )
                    }
                    val entry = state.instantiate(context, node, navController.hostLifecycleState, navController.viewModel)
                    val navigator = navigatorProvider.getNavigator<Navigator<out NavDestination>>(node.navigatorName)
                    val navigatorBackStack = navigatorState.getOrPut(navigator) {
                        navController.NavControllerNavigatorState(navigator)
                    }
                    backQueue.addLast(entry)
                    navigatorBackStack.addInternal(entry)
                    val parent = entry.destination.parent
                    if (parent != null) {
                        navController.linkChildToParent(entry, navController.getBackStackEntry(parent.id))
                    }
                }
                // Lifecycles are updated once, after all entries exist. The saved stack is then
                // cleared, so it is restored only once.
                navController.updateBackStackLifecycle()
                navController.backStackToRestore = null
            }

            // Takes a snapshot with toMap before filtering. Each navigator not yet attached gets
            // its state object and is marked attached, so later passes skip it.
            val navigatorsToAttach = navigatorProvider._navigators.toMap().values.filter { !it.isAttached }
            for (navigator in navigatorsToAttach) {
                val navigatorBackStack = navigatorState.getOrPut(navigator) {
                    navController.NavControllerNavigatorState(navigator)
                }
                navigator._state = navigatorBackStack
                navigator.isAttached = true
            }

            // Initial navigation happens only with a graph and an empty back queue, that is, when
            // nothing was restored. Otherwise listeners are told about the current destination.
            if (navController._graph != null && backQueue.isEmpty()) {
                var deepLinked = false
                val activity = navController.activity
                val intent = activity?.intent
                // A deep link is handled at most once per controller, and only when an activity
                // with an intent is available.
                if (!navController.deepLinkHandled && activity != null && intent != null) {
                    val extras = intent.extras
                    // Explicit deep link ids come from the intent extras. An exception while
                    // reading them is logged and treated as if there were no ids.
                    var deepLinkIds: IntArray? = if (extras != null) {
                        try {
                            extras.getIntArray("android-support-nav:controller:deepLinkIds")
                        } catch (exception: Exception) {
                            Log.e("NavController", "handleDeepLink() could not extract deepLink from $intent", exception)
                            null
                        }
                    } else {
                        null
                    }
                    var deepLinkArgs: ArrayList<Bundle?>? =
                        extras?.getParcelableArrayList("android-support-nav:controller:deepLinkArgs")
                    val globalArgs = Bundle()
                    val deepLinkExtras = extras?.getBundle("android-support-nav:controller:deepLinkExtras")
                    if (deepLinkExtras != null) {
                        globalArgs.putAll(deepLinkExtras)
                    }
                    // With no explicit ids, the intent's data, action and type are matched against
                    // the graph. The id list is the matched destination's chain up to the root,
                    // minus each node that is its parent's start destination; the root is always
                    // kept. Example: root R starts at graph G and G starts at A; matching B in G
                    // gives [R, B], and matching A gives [R]. Matched args, with defaults added,
                    // join the global args, and per-entry args are dropped.
                    if (deepLinkIds == null || deepLinkIds.isEmpty()) {
                        val deepLinkMatch = navController._graph!!.matchDeepLink(
                            NavDeepLinkRequest(intent.data, intent.action, intent.type)
                        )
                        if (deepLinkMatch != null) {
                            val destination = deepLinkMatch.destination
                            val hierarchy = ArrayDeque<NavDestination>()
                            var node: NavDestination = destination
                            while (true) {
                                val parent = node.parent
                                if (parent == null || parent.startDestId != node.id) {
                                    hierarchy.addFirst(node)
                                }
                                if (parent == null) {
                                    break
                                }
                                node = parent
                            }
                            deepLinkIds = hierarchy.toList().map { it.id }.toIntArray()
                            val matchingArgs = destination.addInDefaultArgs(deepLinkMatch.matchingArgs)
                            if (matchingArgs != null) {
                                globalArgs.putAll(matchingArgs)
                            }
                            deepLinkArgs = null
                        }
                    }
                    // The first id must be the root graph itself, and each later id is searched
                    // from the current graph. When a non-final id names a graph, the search
                    // descends through that graph's chain of nested start graphs. The first
                    // unresolved id is logged and the deep link is skipped.
                    if (deepLinkIds != null && deepLinkIds.isNotEmpty()) {
                        // Find the first destination of the deep link that the graph does not contain.
                        var searchGraph = navController._graph
                        var invalidDestination: String? = null
                        for (index in deepLinkIds.indices) {
                            val destinationId = deepLinkIds[index]
                            val node = if (index == 0) {
                                if (navController._graph!!.id == destinationId) navController._graph else null
                            } else {
                                searchGraph!!.findNode(destinationId, true)
                            }
                            if (node == null) {
                                invalidDestination = NavDestination.getDisplayName(context, destinationId)
                                break
                            }
                            if (index != deepLinkIds.size - 1 && node is NavGraph) {
                                searchGraph = node
                                while (searchGraph!!.findNode(searchGraph.startDestId, true) is NavGraph) {
                                    searchGraph = searchGraph.findNode(searchGraph.startDestId, true) as NavGraph
                                }
                            }
                        }
                        if (invalidDestination == null) {
                            globalArgs.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
                            // Each id gets its own Bundle: the global args, which include the
                            // launching intent, overlaid with that id's entry from deepLinkArgs
                            // when one is present.
                            val args = arrayOfNulls<Bundle>(deepLinkIds.size)
                            for (index in args.indices) {
                                val arguments = Bundle()
                                arguments.putAll(globalArgs)
                                if (deepLinkArgs != null) {
                                    val deepLinkArguments = deepLinkArgs[index]
                                    if (deepLinkArguments != null) {
                                        arguments.putAll(deepLinkArguments)
                                    }
                                }
                                args[index] = arguments
                            }
                            val flags = intent.flags
                            val newTask = Intent.FLAG_ACTIVITY_NEW_TASK and flags
                            // With NEW_TASK but no CLEAR_TASK, the intent is relaunched with
                            // CLEAR_TASK through a built parent stack, and this activity finishes
                            // with no transition animation. The controller is not marked handled
                            // in this branch.
                            if (newTask != 0 && (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
                                // Restart the task so that the deep link builds a fresh back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                TaskStackBuilder.create(context)
                                    .addNextIntentWithParentStack(intent)
                                    .startActivities()
                                activity.finish()
                                activity.overridePendingTransition(0, 0)
                            } else if (newTask != 0) {
                                // With both NEW_TASK and CLEAR_TASK, the current back stack is
                                // popped and every id is navigated to in order, each with no enter
                                // or exit animation, which builds the whole deep-link stack.
                                if (!backQueue.isEmpty()) {
                                    navController.popBackStackInternal(navController._graph!!.id, true, false)
                                }
                                var index = 0
                                while (index < deepLinkIds.size) {
                                    val destinationId = deepLinkIds[index]
                                    val arguments = args[index++]
                                    val node = navController.findDestination(destinationId)
                                        ?: throw IllegalStateException(
                                            "Deep Linking failed: destination " +
                                                NavDestination.getDisplayName(context, destinationId) +
                                                " cannot be found from the current destination " +
                                                navController.currentDestination
                                        )
                                    navController.navigate(
                                        node,
                                        arguments,
                                        navOptions {
                                            anim {
                                                enter = 0
                                                exit = 0
                                            }
                                        },
                                    )
                                }
                                navController.deepLinkHandled = true
                            } else {
                                // Without NEW_TASK, only the final id is navigated to; earlier ids
                                // only move the search into nested graphs. That last navigation
                                // pops up to and including the root graph, with no enter or exit
                                // animation.
                                var graph = navController._graph
                                for (index in deepLinkIds.indices) {
                                    val destinationId = deepLinkIds[index]
                                    val arguments = args[index]
                                    val node = if (index == 0) {
                                        navController._graph
                                    } else {
                                        graph!!.findNode(destinationId, true)
                                    }
                                    if (node == null) {
                                        throw IllegalStateException(
                                            "Deep Linking failed: destination " +
                                                NavDestination.getDisplayName(context, destinationId) +
                                                " cannot be found in graph $graph"
                                        )
                                    }
                                    if (index != deepLinkIds.size - 1) {
                                        if (node is NavGraph) {
                                            graph = node
                                            while (graph!!.findNode(graph.startDestId, true) is NavGraph) {
                                                graph = graph.findNode(graph.startDestId, true) as NavGraph
                                            }
                                        }
                                    } else {
                                        val graphId = navController._graph!!.id
                                        navController.navigate(
                                            node,
                                            arguments,
                                            NavOptions(false, false, graphId, true, false, 0, 0, -1, -1),
                                        )
                                    }
                                }
                                navController.deepLinkHandled = true
                            }
                            deepLinked = true
                        } else {
                            Log.i(
                                "NavController",
                                "Could not find destination $invalidDestination in the navigation graph, ignoring the deep link from $intent"
                            )
                        }
                    }
                }
                // When no deep link was used, the controller navigates to the root graph itself
                // with no arguments.
                if (!deepLinked) {
                    navController.navigate(navController._graph!!, null, null)
                }
            } else {
                navController.dispatchOnDestinationChanged()
            }
        } else {
            // The graph is equal but may be a distinct instance. Its nodes are copied by index
            // into the current graph, which relies on both graphs listing their nodes in the same
            // order. Each back stack entry is then re-pointed by walking its destination hierarchy
            // from the root downward and looking up each id in the current graph.
            val nodes = navGraph.nodes
            val size = nodes.size()
            for (index in 0 until size) {
                val newDestination = nodes.valueAt(index)
                val key = navController._graph!!.nodes.keyAt(index)
                navController._graph!!.nodes.replace(key, newDestination)
            }
            for (entry in backQueue) {
                val hierarchy = entry.destination.hierarchy.toList()
                var newDestination: NavDestination = navController._graph!!
                for (destination in hierarchy.asReversed()) {
                    if (destination == navController._graph && newDestination == navGraph ||
                        newDestination !is NavGraph
                    ) {
                        continue
                    }
                    newDestination = newDestination.findNode(destination.id, true)!!
                }
                entry.destination = newDestination
            }
        }

        // Without a registered "composable" navigator the function returns here, before any back
        // handling, content or dialogs.
        val composeNavigator = navigatorProvider.getNavigator<Navigator<out NavDestination>>("composable")
            as? ComposeNavigator ?: return

        // System back pops the controller only while that navigator's back stack holds more than
        // one entry, so back on the last entry is not consumed here.
        BackHandler(composeNavigator.state.backStack.collectAsState().value.size > 1) {
            navController.popBackStack()
        }
        // The lifecycle owner is handed to the controller each time it changes; disposal does
        // nothing.
        DisposableEffect(lifecycleOwner) {
            navController.setLifecycleOwner(lifecycleOwner)
            onDispose { }
        }
        val saveableStateHolder = rememberSaveableStateHolder()
        val allVisibleEntries = navController.visibleEntries.collectAsState()
        // Only entries whose navigator is "composable" are shown. derivedStateOf re-filters only
        // when the visible entries change, and the last filtered entry is the one drawn.
        val visibleEntries = remember {
            derivedStateOf {
                allVisibleEntries.value.filter { entry -> entry.destination.navigatorName == "composable" }
            }
        }
        val backStackEntry = visibleEntries.value.lastOrNull()
        // Remembered z-index for each entry id, used to stack content during a transition.
        val zIndices = remember { LinkedHashMap<String, Float>() }
        if (backStackEntry != null) {
            // Each lambda reads isPop when a transition starts, so the same host picks pop or push
            // animations for each navigation.
            val finalEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                remember(composeNavigator, popEnterLambda, enterLambda) {
                    {
                        if (composeNavigator.isPop.value) popEnterLambda() else enterLambda()
                    }
                }
            val finalExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                remember(composeNavigator, popExitLambda, exitLambda) {
                    {
                        if (composeNavigator.isPop.value) popExitLambda() else exitLambda()
                    }
                }
            val transition = updateTransition(backStackEntry, label = "entry")
            // The target z-index is one above the initial on push and one below on pop. Example:
            // start at 0, push to 1, push to 2, then pop to 1; the departing entry, still at 2,
            // stays above the one being revealed. contentKey keeps one content slot per entry id.
            transition.AnimatedContent(
                modifier,
                transitionSpec = {
                    val initialZIndex = zIndices[initialState.id] ?: 0f
                    val targetZIndex = if (composeNavigator.isPop.value) initialZIndex - 1f else initialZIndex + 1f
                    zIndices[targetState.id] = targetZIndex
                    ContentTransform(finalEnter(this), finalExit(this), targetZIndex)
                },
                contentAlignment,
                contentKey = { entry -> entry.id },
            ) { currentEntry ->
                val entry = visibleEntries.value.lastOrNull { it == currentEntry }
                // The displayed entry is looked up again among the current visible entries, and
                // one that is no longer visible composes nothing. Each shown entry gets its owners
                // and its saved state through saveableStateHolder.
                entry?.LocalOwnersProvider(saveableStateHolder) {
                    (entry.destination as ComposeNavigator.Destination).content(this, entry)
                }
            }
            // When the transition settles, every visible entry is reported complete. Z-indices for
            // all entries but the target are dropped, so the map stays small.
            LaunchedEffect(transition.currentState, transition.targetState) {
                if (transition.currentState == transition.targetState) {
                    visibleEntries.value.forEach { entry -> composeNavigator.onTransitionComplete(entry) }
                    zIndices.keys.retainAll { id -> id == transition.targetState.id }
                }
            }
            // Leaving composition also reports every visible entry complete, so no entry is left
            // waiting on a transition that has ended.
            DisposableEffect(true) {
                onDispose {
                    visibleEntries.value.forEach { entry -> composeNavigator.onTransitionComplete(entry) }
                }
            }
        }

        // Dialog destinations are shown only when a "dialog" navigator is registered, and
        // DialogHost is composed after the animated content.
        val dialogNavigator = navigatorProvider.getNavigator<Navigator<out NavDestination>>("dialog")
            as? DialogNavigator ?: return
        DialogHost(dialogNavigator)
    }

    /**
     * Puts x's raw float bits in the high 32 bits and y's in the low 32 bits. y is masked because
     * Int.toLong sign-extends, which would set every high bit for a negative y. x needs no mask,
     * since shl 32 drops its extended bits. Example: x = 1f (0x3F800000) and y = -2f (0xC0000000)
     * give 0x3F800000C0000000.
     */
    @JvmStatic
    fun packFloats(x: Float, y: Float): Long {
        val packedX = x.toRawBits().toLong()
        return (y.toRawBits().toLong() and 0xffffffffL) or (packedX shl 32)
    }

    /**
     * Draws maxRating stars in a row, 18 dp apart. Stars up to rating are active and the rest
     * inactive: rating 3 of 5 makes stars 1 to 3 active and 4 to 5 inactive, and rating 0 leaves
     * every star inactive. Tapping star i calls onRatingChange(rating, i), so the caller gets both
     * the old and the chosen value. Clicks show no ripple.
     */
    @Composable
    @JvmStatic
    fun ratingStars(
        modifier: Modifier = Modifier,
        rating: Int = 0,
        maxRating: Int = 5,
        userRatingType: RatingType,
        onRatingChange: (Int, Int) -> Unit,
    ) {
        // Only the star equal to rating carries this type-specific description; the other stars
        // use the generic per-index text. With rating 0, no star uses it.
        val ratingDescription = if (userRatingType == RatingType.BOOK) {
            stringResource(2131951659, rating.toString())
        } else {
            stringResource(2131951684, rating.toString())
        }

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            for (i in 1..maxRating) {
                val starDescription = if (i == rating) {
                    ratingDescription
                } else {
                    stringResource(2131951691, i.toString())
                }
                val (iconRes, tint) = if (i <= rating) {
                    Pair(2131231437, AppColors.current().ratingActive)
                } else {
                    Pair(2131231438, AppColors.current().ratingInactive)
                }
                // Remembered per loop position, so each star keeps its own interaction source
                // across recompositions as long as maxRating stays the same.
                val interactionSource = remember { MutableInteractionSource() }
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = starDescription,
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onRatingChange(rating, i) },
                        ),
                    tint = tint,
                )
            }
        }
    }

    /**
     * Fills the screen with a lazy column on the theme's background color, and menuContent adds
     * the items for viewModel and navController.
     */
    @Composable
    @JvmStatic
    fun AppNavigation(viewModel: MenuViewModel, navController: NavHostController) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.current().background, RectangleShape),
        ) {
            menuContent(viewModel, navController)
        }
    }

    /**
     * Hashes the whole array with a new MessageDigest on each call, so calls share no digest
     * state. Returns 20 bytes, and throws NoSuchAlgorithmException when SHA-1 is unavailable.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha1Digest(bytes: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(bytes, 0, bytes.size)
        return digest.digest()
    }

    /**
     * Resolves the string for resId from the view's context, logs it, then asks the view to
     * announce it. An unknown id throws from getString before anything is announced.
     */
    @JvmStatic
    fun announceAccessibility(view: View, resId: Int) {
        val string = view.context.getString(resId)
        Logger.info("announceAccessibility: $string")
        view.announceForAccessibility(string)
    }

    /**
     * Builds the message for an out-of-range position and returns it rather than throwing it. A
     * negative index is reported first, even when size is also negative. Otherwise a negative size
     * throws IllegalArgumentException, and every remaining case reports the index as above size.
     * The text comes from MoreUtils.lenientFormat with desc, index and size.
     */
    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return MoreUtils.lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return MoreUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * template is formatted with value only when the check fails, so calls that pass do no
     * formatting.
     */
    @JvmStatic
    fun checkArgumentWithValue(value: Long, template: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(MoreUtils.lenientFormat(template, value))
        }
    }

    @JvmStatic
    fun checkArgument(message: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Accepts 0 <= index < size; for size 3 that means 0, 1 and 2. Index 3 fails with the "less
     * than size" text and -1 with the "not negative" text, both as IndexOutOfBoundsException. A
     * negative size with a non-negative index raises IllegalArgumentException instead.
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message = if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            MoreUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            MoreUtils.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, message: String) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Unlike checkElementIndex, index may equal size, meaning the position after the last element:
     * for size 3, the values 0 through 3 pass.
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The message names the first rule that fails, checking
     * start out of range, then end out of range, then end before start. Example: with size 5,
     * start 2 and end 1 fail on the last rule, while start 2 and end 9 report the end index.
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        MoreUtils.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        badPositionIndex(end, size, "end index")
                    }
                } else {
                    badPositionIndex(start, size, "start index")
                }
            )
        }
    }

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    /**
     * Returns a flag that turns true 100 ms after a drag starts on source and is never reset here.
     * The flag is remembered without a key, so a new source keeps a flag that is already set while
     * collection restarts on the new source. If the effect is cancelled during the delay, the flag
     * stays false.
     */
    @Composable
    @JvmStatic
    fun rememberHasScrolled(source: MutableInteractionSource): MutableState<Boolean> {
        val hasScrolled = remember { mutableStateOf(false) }
        LaunchedEffect(source) {
            source.interactions.collect { interaction ->
                if (interaction is DragInteraction.Start) {
                    delay(100L)
                    hasScrolled.value = true
                }
            }
        }
        return hasScrolled
    }

    /**
     * Returns CutTreatment only for family 1; 0 and every other value give RoundedTreatment(0).
     */
    @JvmStatic
    fun createCornerTreatment(cornerFamily: Int): ShapeTreatment {
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return RoundedTreatment(0)
            }
            return CutTreatment()
        }
        return RoundedTreatment(0)
    }

    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Runs remote config steps one after another: optional fetch-timeout settings,
     * remoteConfig.e(), fetch, then waiting on the fetched and activated caches. Each step's
     * exception is logged and swallowed so the next step still runs, and the current key set is
     * logged after every step.
     */
    @JvmStatic
    suspend fun initRemoteConfig(remoteConfig: FirebaseRemoteConfig, timeout: Long?) {
        val logConfig: () -> Unit = {
            Logger.debug("Remote config keys: ${remoteConfig.all.keys}")
        }
        if (timeout != null) {
            // Settings are applied only when timeout is given. The settings task is started but
            // not awaited, so only exceptions thrown while building or starting it reach this
            // catch.
            try {
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(timeout)
                    .build()
                remoteConfig.setConfigSettingsAsync(settings)
                Logger.debug("Remote config setConfigSettingsAsync success. timeout: $timeout")
            } catch (e: Exception) {
                Logger.warn(e, "Remote config setConfigSettingsAsync failed.")
            }
        }
        logConfig()
        try {
            remoteConfig.e().await()
            Logger.debug("Remote config setDefaultsAsync success.")
        } catch (e: Exception) {
            Logger.warn(e, "Remote config setDefaultsAsync failed")
        }
        logConfig()
        try {
            val result = remoteConfig.fetch().await()
            Logger.debug("Remote config fetch success. Result: $result")
        } catch (e: Exception) {
            Logger.warn(e, "Remote config fetch failed!")
        }
        logConfig()
        try {
            // Waits until both cache loads finish, whether they succeed or fail. The result is
            // true only when the fetched cache load succeeded with a non-null value.
            val fetchedTask = remoteConfig.fetchedConfigsCache.get()
            val activatedTask = remoteConfig.activatedConfigsCache.get()
            val result = Tasks.whenAllComplete(fetchedTask, activatedTask)
                .continueWithTask(remoteConfig.executor) {
                    Tasks.forResult(fetchedTask.isSuccessful && fetchedTask.result != null)
                }
                .await()
            Logger.debug("Remote config activate success. Result: $result")
        } catch (e: Exception) {
            Logger.warn(e, "Remote config activate failed!")
        }
        logConfig()
    }

    /**
     * True only when both components are neither NaN nor infinite. Offset.Unspecified has NaN
     * components, so it gives false.
     */
    @JvmStatic
    fun isFinite(offset: Offset): Boolean {
        val x = offset.x
        if (!x.isInfinite() && !x.isNaN()) {
            val y = offset.y
            if (!y.isInfinite() && !y.isNaN()) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isSpecified(offset: Offset): Boolean {
        return offset != Offset.Unspecified
    }

    /**
     * Interpolates each component separately, without clamping. Offset(Long) reads the same layout
     * that packFloats writes, x high and y low. Example: from (0,0) to (10,20), fraction 0.5 gives
     * (5,10) and fraction 1.5 gives (15,30).
     */
    @JvmStatic
    fun lerpOffset(start: Offset, stop: Offset, fraction: Float): Offset {
        return Offset(packFloats(lerp(start.x, stop.x, fraction), lerp(start.y, stop.y, fraction)))
    }

    /**
     * Peeks the first chunk header and accepts either of two ids, then peeks the next 4 bytes as a
     * form type that must equal one value. The input is only peeked, never read. A wrong id
     * returns false without logging, while a wrong form type logs an error first.
     */
    @JvmStatic
    fun isWaveFile(input: ExtractorInput): Boolean {
        // Eight bytes hold a chunk header, and the same buffer is reused for the 4-byte form type.
        val scratch = ParsableByteArray(8)
        val id = WavHeaderReader.ChunkHeader.peek(input, scratch).id
        if (id != 1380533830 && id != 1380333108) {
            return false
        }
        // This peek continues where the header peek ended, and the buffer position is reset so
        // readInt takes these 4 bytes from the start.
        input.peekFully(scratch.data, 0, 4, false)
        scratch.setPosition(0)
        val formType = scratch.readInt()
        if (formType != 1463899717) {
            MediaLog.e("WavHeaderReader", "Unsupported form type: $formType")
            return false
        }
        return true
    }
}
