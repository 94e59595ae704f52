/*
 * Draws one row of the book details lazy list. It looks up the section for the row's index and
 * builds a column layout node whose background is the theme's background color. Inside that node
 * it renders BookDetailsSection with the state and callbacks given at construction. One instance
 * serves every row, so only the index decides which section is drawn. The row is skipped when the
 * change flags show that neither the item scope nor the index changed and the composer is
 * skipping.
 */
package app.bookdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.analytics.BookListCallbacks
import app.bookdetail.BookDetailsViewModel
import app.bookheader.Callbacks
import app.theme.appColors

/** Item of the book details list: the section at the given index inside a column on the theme background. */
class LazyItemContent(
    val sections: Array<out Any?>,
    val headerHeight: MutableState<*>,
    val viewModel: BookDetailsViewModel,
    val headerClickCallbacks: Callbacks,
    val tracker: BookListCallbacks,
    val onContributorsClicked: Function2<*, *, *>,
    val onListenToSampleClicked: Function1<*, *>,
    val onClickBadge: Function1<*, *>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 1 to 3 of changed describe itemScope. When they are 0, its state is unknown, so
        // composer.changed decides: 4 means it changed and 2 means it is the same.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 4 to 6 describe index in the same way, with 32 for changed and 16 for same. For
        // example, changed = 0 with both inputs unchanged gives 2 or 16 = 18.
        val checked = if ((changed and 0x70) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty
        // The mask 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9. Equality with 146 needs bits 1, 4 and
        // 7 set and the rest clear, so with changed = 0 the value 18 does not match and the row
        // composes.
        if ((checked and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within sections, and the element must be a LazyItemContentSection, or
            // the cast throws.
            val section = sections[index] as LazyItemContentSection
            composer.startReplaceableGroup(944800326)
            val modifierCompanion = Modifier
            composer.startReplaceableGroup(71652519)
            val backgroundColor = appColors(composer).background
            composer.endReplaceableGroup()
            val modifier = modifierCompanion.background(backgroundColor, RectangleShape)

            // Column(modifier) { ... }
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materialized = modifierMaterializerOf(modifier)
            // The node calls below need the composer's applier to be an Applier; otherwise
            // invalidApplier is called first.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. On recomposition the existing node is
            // reused, and only its properties are set again.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered value, so a row whose hash is unchanged skips this update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materialized(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Passes the fixed flags value 33280, which is not derived from checked, so how
            // BookDetailsSection treats its inputs does not depend on this row's flags.
            BookDetailsSection(
                section,
                headerHeight,
                viewModel,
                headerClickCallbacks,
                tracker,
                onContributorsClicked,
                onListenToSampleClicked,
                onClickBadge,
                composer,
                33280,
            )
            // The ends mirror the starts in reverse: first the inner group, then the node, then
            // the three outer groups still open.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
