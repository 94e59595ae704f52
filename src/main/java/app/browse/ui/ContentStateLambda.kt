/*
 * Renders one of two screens as a composable function object, and the kind value set by each
 * constructor picks which. Kind 0 draws a clickable background tinted from viewState. Inside a box
 * it emits node by node, it places a book sheet whose cover, info and action slots are built from
 * the selected book. Kind 1 shows a paging list as a loading view, an error view with retry, or
 * the paged list itself. Each constructor fills only the fields its kind reads and leaves the rest
 * null, and invoke dereferences those fields with !!, so a kind and its fields must always come
 * together.
 */
package app.browse.ui

import V.Q0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.actions.RetryLambda
import app.common.CallbackLambda
import app.list.ItemContentProvider
import app.list.ListConfig
import app.loadstate.LoadStateChecks
import app.outline.ComposeOutlines
import app.views.PagingViews
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import kotlin.jvm.functions.Function2

/**
 * One type holds the captured arguments of both modes. Fields from viewState to onSecondaryAction
 * serve kind 0 and fields from items to listModifier serve kind 1; the secondary constructors
 * below are what keep a kind and its fields consistent.
 */
internal class ContentStateLambda private constructor(
    private val kind: Int,
    private val viewState: State<*>?,
    private val onClick: (() -> Unit)?,
    private val selectedBook: SelectedBook?,
    private val density: Density?,
    private val sheetState: Q0_2?,
    private val onSheetStateChange: ((Any?) -> Unit)?,
    private val coverState: Q0_2?,
    private val onPrimaryAction: ((Any?) -> Unit)?,
    private val onSecondaryAction: ((Any?) -> Unit)?,
    private val items: LazyPagingItems<*>?,
    private val modifier: Modifier?,
    private val content: Function2<*, *, *>?,
    private val contentPadding: E.f0_2?,
    private val query: String?,
    private val scrollState: LazyListState?,
    private val itemContentProvider: ItemContentProvider?,
    private val listConfig: ListConfig?,
    private val listModifier: Modifier?,
) : Function2<Composer, Int, Unit> {

    /**
     * Sets kind to 0 and leaves every list field null; the kind 0 branch of invoke never reads
     * them.
     */
    constructor(
        viewState: State<*>,
        onClick: () -> Unit,
        selectedBook: SelectedBook,
        density: Density,
        sheetState: Q0_2,
        onSheetStateChange: (Any?) -> Unit,
        coverState: Q0_2,
        onPrimaryAction: (Any?) -> Unit,
        onSecondaryAction: (Any?) -> Unit,
    ) : this(
        0,
        viewState,
        onClick,
        selectedBook,
        density,
        sheetState,
        onSheetStateChange,
        coverState,
        onPrimaryAction,
        onSecondaryAction,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
    )

    /**
     * Sets kind to 1 and leaves every sheet field null; query is non-null by type here, which the
     * !! in the list branch relies on.
     */
    constructor(
        items: LazyPagingItems<*>,
        modifier: Modifier,
        content: Function2<*, *, *>,
        contentPadding: E.f0_2,
        query: String,
        scrollState: LazyListState,
        itemContentProvider: ItemContentProvider,
        listConfig: ListConfig,
        listModifier: Modifier,
    ) : this(
        1,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        items,
        modifier,
        content,
        contentPadding,
        query,
        scrollState,
        itemContentProvider,
        listConfig,
        listModifier,
    )

    /**
     * p0 is the composer and p1 the caller's change flags. Every group started in a branch is
     * ended in that same branch, because the composer expects groups to be balanced before invoke
     * returns.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p0: Composer, p1: Int) {
        // Any nonzero kind takes the list branch, although the constructors only ever produce 0 or
        // 1.
        if (this.kind != 0) {
            // When the masked change flags equal 2 and the composer allows skipping, the whole
            // group is skipped and the earlier output stays.
            if ((p1 and 0xb) == 2 && p0.skipping) {
                p0.skipToGroupEnd()
            } else {
                val items = this.items
                // Loading is tested before error, so a list that reports both shows the loading
                // view.
                if (LoadStateChecks.isLoading(items)) {
                    // Each branch opens its own replaceable group under a distinct key, so moving
                    // between loading, error and list replaces the previous branch's content
                    // instead of reusing its slots.
                    p0.startReplaceableGroup(924959933)
                    PagingViews.LoadingView(this.modifier, this.content, p0, 0, 0)
                    p0.endReplaceableGroup()
                } else if (LoadStateChecks.hasError(items)) {
                    p0.startReplaceableGroup(924962856)
                    // The retry action is built anew each time this branch composes and receives
                    // the same items the error was read from.
                    val retry = RetryLambda(items, 3)
                    val error = LoadStateChecks.errorOf(items)
                    PagingViews.ErrorView(this.content, this.contentPadding, retry, error, p0, 4096, 0)
                    p0.endReplaceableGroup()
                } else {
                    p0.startReplaceableGroup(-1390676735)
                    // The !! throws if query is null; the list gets only the query's hash, so
                    // equal query strings always give the same value.
                    val queryHash = this.query!!.hashCode()
                    PagingViews.PagedList(
                        this.scrollState,
                        queryHash,
                        this.itemContentProvider,
                        items,
                        this.content,
                        this.listConfig,
                        this.contentPadding,
                        this.listModifier,
                        p0,
                        266240,
                        0,
                    )
                    p0.endReplaceableGroup()
                }
            }
        } else {
            // Same skip rule as the list branch: with the masked flags equal to 2 and skipping
            // allowed, the sheet is not rebuilt.
            if ((p1 and 0xb) == 2 && p0.skipping) {
                p0.skipToGroupEnd()
            } else {
                // viewState must be set and hold a Color; a null state or any other value type
                // throws here, before any group is opened.
                val backgroundModifier = androidx.compose.foundation.layout.d_2.c
                    .background(this.viewState!!.value as Color, RectangleShape)
                // A new interaction source comes from ComposeOutlines.newInteractionSource only
                // when the remembered slot holds Composer.Empty; any other stored value is used as
                // it is.
                p0.startReplaceableGroup(209779592)
                val rememberedSource = p0.rememberedValue()
                val empty = Composer.Empty
                val interactionSource = (
                    if (rememberedSource == empty) ComposeOutlines.newInteractionSource(p0) else rememberedSource
                    ) as MutableInteractionSource
                p0.endReplaceableGroup()
                // The click callback is rebuilt and stored when p0.changed reports a different
                // onClick, or when nothing is stored yet. Otherwise the stored callback is reused,
                // so an unchanged onClick yields the same callback object across recompositions.
                p0.startReplaceableGroup(209781497)
                val onDismiss = this.onClick
                val dismissChanged = p0.changed(onDismiss)
                var clickAction = p0.rememberedValue()
                if (dismissChanged || clickAction == empty) {
                    clickAction = CallbackLambda(onDismiss, 18)
                    p0.updateRememberedValue(clickAction)
                }
                // The unchecked cast relies on the remembered slot holding the CallbackLambda
                // stored just above.
                @Suppress("UNCHECKED_CAST")
                val onBackgroundClick = clickAction as () -> Unit
                p0.endReplaceableGroup()
                // Because indication is null, taps on the background run the callback with no
                // visual press effect.
                val clickableModifier = backgroundModifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBackgroundClick,
                )
                // Box layout that holds the book sheet
                p0.startReplaceableGroup(733328855)
                val measurePolicy = E.s_2.c(i0.a_2.b, false, p0)
                p0.startReplaceableGroup(-1323940314)
                val compositeKeyHash = p0.compoundKeyHash
                val localMap = p0.currentCompositionLocalMap
                val factory = D0.i_2.b
                val skippableUpdate = B0.b0_2.i(clickableModifier)
                // Emitting the node needs an Applier on the composer; without one, the code calls
                // V.p_2.I() and then throws NullPointerException.
                if (p0.applier !is Applier<*>) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                p0.startReusableNode()
                // A node is created from factory only while inserting new content; on
                // recomposition the existing node is reused in place.
                if (p0.inserting) {
                    p0.createNode(factory)
                } else {
                    p0.useNode()
                }
                // The measure policy and composition locals are written to the node on every pass,
                // whether it was just created or reused.
                V.p_2.X(D0.i_2.e, p0, measurePolicy)
                V.p_2.X(D0.i_2.d, p0, localMap)
                val setCompositeKeyHash = D0.i_2.f
                // The composite key hash is handed on only when inserting or when the remembered
                // value differs from the current hash, so an unchanged hash causes no update.
                if (p0.inserting || p0.rememberedValue() != compositeKeyHash) {
                    ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, p0, compositeKeyHash, setCompositeKeyHash)
                }
                ComposeOutlines.startContent(0, skippableUpdate, SkippableUpdater<Any?>(p0), p0, 2058660585)
                // selectedBook must be set; its book, scale, offset and size feed every slot of
                // the sheet.
                val selected = this.selectedBook!!
                val book: DalroRelBook = selected.book
                // a third of the screen height
                val sheetHeight = (p0.consume(LocalConfiguration).screenHeightDp * 0.3333333333333333).dp
                // The cover height is the sheet height run through T in this density, multiplied
                // by selected.scale, truncated to an Int and turned back into dp. For example, a
                // scaled value of 250.7 becomes 250 before the conversion.
                val screenDensity = this.density!!
                val coverHeight = with(screenDensity) { (T(sheetHeight) * selected.scale).toInt().toDp() }
                val startOffset = selected.offset
                val startSize = selected.size
                // The transition is given the selected book's size, the sheet height and the
                // book's offset, in that order.
                val transition = SheetTransition(startSize, sheetHeight, startOffset)
                val coverState = this.coverState
                // Each slot is wrapped by composableLambda under its own fixed key. The cover and
                // actions slots share coverHeight and coverState, so both are sized from the same
                // value.
                val coverContent = composableLambda(p0, 2050287564, true, BookCoverContent(book, coverHeight, coverState))
                val infoContent = composableLambda(p0, 932107051, true, BookInfoContent(book, sheetHeight))
                val onPrimaryAction = this.onPrimaryAction
                val onSecondaryAction = this.onSecondaryAction
                val actionsContent = composableLambda(
                    p0,
                    -186073462,
                    true,
                    IxdaRixContent(book, coverHeight, coverState, onPrimaryAction, onSecondaryAction),
                )
                // The sheet receives sheetState with its change callback plus the three slots;
                // 1794054 and 0 are passed as fixed flags.
                BookSheetKt.BookSheet(
                    Modifier,
                    transition,
                    this.sheetState,
                    this.onSheetStateChange,
                    coverContent,
                    infoContent,
                    actionsContent,
                    p0,
                    1794054,
                    0,
                )
                // Ends the box after BookSheet has been emitted, so it must stay after the sheet
                // and after the content start call above.
                ComposeOutlines.endBox(p0, false, true, false, false)
            }
        }
    }
}
