/*
 * Draws one of four composable bodies from five untyped argument slots, casting each slot to the
 * type its branch expects. Variant 0 builds view-model callbacks for DalroRelContent, 1 lays out a
 * sheet header above its options, 2 renders a dynamic banner, and any other value shows a page
 * chosen by PageType. Every branch first checks whether the whole body can be skipped. The
 * secondary constructor reorders its arguments into the slots the sheet branch reads.
 */
package app.browse.ui

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import app.banner.actions.BannerClickAction
import app.banner.colors.resolveBannerColors
import app.banner.layout.SizeChangeCallback
import app.banner.ui.BannerElementSpacing
import app.banner.ui.DynamicBannerContent
import app.callbacks.ViewModelListener
import app.events.EventCallback
import app.links.LinkOpener
import app.pages.PageNavigationAction
import app.pages.PageState
import app.pages.PageType
import app.pages.actions.ControllerAction
import app.pages.content.ContentPage
import app.pages.control.PageController
import app.pages.form.InputPage
import app.pages.model.PageDetails
import app.pages.model.PageStatus
import app.pages.navigation.NavigateAction
import app.pages.overview.OverviewPage
import app.sheet.SheetContent
import app.sheet.SheetHeader
import app.sheet.SheetOptions
import app.dalrorel.DalroRelContent
import app.theme.currentColorScheme
import com.jalvolin.tracking.Tracker
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement

// Several composable contents share this class; variant selects which one is drawn.
@Suppress("UNCHECKED_CAST")
class BannerComposableLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val variant: Int
) : (Composer, Int) -> Unit {

    /**
     * Maps the sheet arguments into the slots branch 1 reads: selection to first, enabled to
     * second, sheet to third, alignment to fourth and onSelect to fifth; enabled is later read as
     * a State of Boolean.
     */
    constructor(
        sheet: SheetContent,
        alignment: Alignment,
        selection: State<*>,
        onSelect: (Any?) -> Unit,
        enabled: V.S_2
    ) : this(selection, enabled, sheet, alignment, onSelect, 1)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Masking changed with 0xb leaves 2 only when the caller reports no change and no
                // forced recomposition; if the composer is also skipping, the previously emitted
                // output is kept. The other branches repeat this check.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this branch fourth must be the view model and fifth the tracker, while
                    // first and second are states and third a no-argument callback; a slot of the
                    // wrong type fails with ClassCastException.
                    val viewModel = fourth as DalroRelViewModel
                    val viewModelCallback = ViewModelCallback(viewModel, 1)
                    val viewModelListener = ViewModelListener(viewModel, 2)
                    val eventCallback = EventCallback(21, viewModel, fifth as Tracker)
                    DalroRelContent(
                        first as State<*>, second as State<*>, viewModelCallback, viewModelListener,
                        eventCallback, third as () -> Unit, composer, 0
                    )
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Column opened below, and every group and node inside it, are closed in
                    // reverse order by the end calls after SheetOptions.
                    val columnModifier =
                        androidx.compose.foundation.layout.a_2.n(Modifier, 0.0f, 0.0f, 20f, 0.0f, 11)
                    // Column
                    composer.startReplaceableGroup(-483455358)
                    val columnPolicy = columnMeasurePolicy(E.m_2.c, i0.a_2.n, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val nodeFactory = ComposeUiNode.Constructor
                    val columnMaterializer = B0.b0_2.i(columnModifier)
                    // The applier check result is kept and reused for the nested Box, because both
                    // nodes are emitted into the same composer.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // Both the Column and the Box create a node only while inserting and otherwise
                    // reuse the node already in the tree.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    V.p_2.X(setMeasurePolicy, composer, columnPolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    V.p_2.X(setCompositionLocals, composer, columnLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is stored in a remembered slot, so the node is
                    // updated only on insert or when the hash differs from the last stored one.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setCompositeKeyHash)
                    }
                    columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val sheet = third as SheetContent
                    // The header goes first in the Column, followed by the Box that holds the
                    // options.
                    SheetHeader(sheet.title, fourth as Alignment, composer, 0)
                    val boxModifier =
                        androidx.compose.foundation.layout.a_2.n(Modifier, 16f, 4f, 0.0f, 32f, 4)
                    // Box
                    composer.startReplaceableGroup(733328855)
                    val boxPolicy = rememberBoxMeasurePolicy(i0.a_2.b, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterializer = B0.b0_2.i(boxModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    V.p_2.X(setMeasurePolicy, composer, boxPolicy)
                    V.p_2.X(setCompositionLocals, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        composer.updateRememberedValue(boxKeyHash)
                        composer.apply(boxKeyHash, setCompositeKeyHash)
                    }
                    boxMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // enabled is read from its State here, so a change to it recomposes this
                    // lambda and passes the new value to SheetOptions.
                    val enabled = (second as State<Boolean>).value
                    SheetOptions(first as State<*>, sheet, enabled, fifth as (Any?) -> Unit, composer, 64)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val banner = first as DynamicBanner
                    val dynamicBannerElements = banner.dynamicBannerElements
                    val elementSpacing = BannerElementSpacing
                    // singleButton is true only when exactly one element is a Button: one Button
                    // among any other elements gives true, while two Buttons give false.
                    val buttons = banner.dynamicBannerElements.filter { it is DynamicBannerElement.Button }
                    val singleButton = buttons.size == 1
                    val backgroundColor = resolveBannerColors(banner, currentColorScheme(composer)).background
                    // The click action is rebuilt on each composition, unlike the size callback
                    // below, which is remembered.
                    val onClick = BannerClickAction(fourth as LinkOpener, fifth as m.j_2, banner, 17)
                    composer.startReplaceableGroup(-1520371462)
                    val density = second as Density
                    val densityChanged = composer.changed(density)
                    val sizeState = third as V.X_2
                    // A non-short-circuit or is used so composer.changed runs for both density and
                    // sizeState every time; skipping the second call would leave its slot
                    // unrecorded and misalign later slots.
                    val anyChanged = densityChanged or composer.changed(sizeState)
                    var sizeCallback = composer.rememberedValue()
                    // The callback is created on first composition or when either input changed;
                    // otherwise the remembered instance is passed on.
                    if (anyChanged || sizeCallback == Composer.Empty) {
                        sizeCallback = SizeChangeCallback(density, sizeState, 1)
                        composer.updateRememberedValue(sizeCallback)
                    }
                    val onSizeChanged = sizeCallback as (Any?) -> Unit
                    composer.endReplaceableGroup()
                    DynamicBannerContent(dynamicBannerElements, singleButton, onClick, onSizeChanged, backgroundColor, composer, 8)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The page kind is chosen by PageType ordinal: 0 content, 1 input, 2 overview,
                    // 3 nothing. Each kind sits under its own group key, so switching kinds
                    // replaces the old group's slots instead of reusing them.
                    val ordinal = (first as PageType).ordinal
                    val navController = third as e4.p_2
                    val pageState = second as PageState
                    when (ordinal) {
                        0 -> {
                            composer.startReplaceableGroup(1874979827)
                            // Ordinal 0 passes pageState.content and an aligned modifier built
                            // through BoxScopeInstance, since align resolves only in a BoxScope.
                            val content = pageState.content
                            val alignment = i0.a_2.f
                            ContentPage(
                                content, with(BoxScopeInstance) { Modifier.align(alignment) },
                                navController, composer, 0
                            )
                            composer.endReplaceableGroup()
                        }
                        1 -> {
                            composer.startReplaceableGroup(1875390732)
                            val input = pageState.input
                            val value = input.value
                            val scrollState = fourth as V.Y_2
                            // Ordinal 1 passes the input's current value and its errors, together
                            // with the scroll state held in fourth.
                            InputPage(value, input.errors, navController, scrollState, composer, 3072)
                            composer.endReplaceableGroup()
                        }
                        2 -> {
                            composer.startReplaceableGroup(1875944857)
                            // status must hold a PageStatus; details may be null, in which case
                            // OverviewPage receives a null title.
                            val isLoading = (pageState.status.value as PageStatus).isLoading
                            val details = pageState.details.value as PageDetails?
                            val title = details?.title
                            val controller = fifth as PageController
                            // OverviewPage gets isLoading and title, plus three actions built from
                            // navController and the controller held in fifth.
                            OverviewPage(
                                isLoading, NavigateAction(navController, 9),
                                PageNavigationAction(0, controller, navController),
                                ControllerAction(controller, 28), title, composer, 0
                            )
                            composer.endReplaceableGroup()
                        }
                        // Ordinal 3 opens and closes an empty group, so nothing is drawn for that
                        // page type.
                        3 -> {
                            composer.startReplaceableGroup(-1186381249)
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            // The group is closed before NoWhenBranchMatchedException is thrown,
                            // so group starts and ends stay paired.
                            composer.startReplaceableGroup(-1186443731)
                            composer.endReplaceableGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }
    }
}
