/*
 * Renders one row of a lazy list from an untyped items list, with three layouts chosen by variant.
 * Variant 0 treats items as RecentSearchQuery values and shows a clickable label. Variant 1 treats
 * items as pairs and shows a text row labelled by the pair's second value. Any other variant
 * treats items as Market.ReportReasons and shows a switch item. Each branch first runs the same
 * changed-flag test to skip unchanged rows, and each casts the item at index, so items must hold
 * the type its variant expects and index must be in range.
 */
package app.search2

import androidx.compose.foundation.a_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.booklist.compose.SettingsItems
import app.ui.common3.ComposeHelpers
import clicks.ItemClick
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domainmodels.search.RecentSearchQuery
import reports.ReportReasonClick
import rows.ListRows
import runtime.Composer
import app.theme.ColorPalette
import theme.Themes
import ui.BaseModifier

class SearchItemsComposable(
    val variant: Int,
    val onClick: Function1<*, *>,
    val items: List<*>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Bits 0xe describe the scope. When the caller left them at 0, the composer is
                // asked, which adds 4 if the scope changed or 2 if not. The index then adds 32 or
                // 16 in the same way when bits 0x70 are 0. Example: changed = 128 with both values
                // unchanged gives 2 | 16 | 128 = 146, which survives the 0x2db mask, so the row is
                // skipped. Because this code adds only 2, 4, 16 or 32, the 128 bit must come from
                // the caller.
                val flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Skip when neither the scope nor the index changed.
                if (((if ((changed and 0x70) == 0) flags or (if (composer.changedInt(index)) 32 else 16) else flags) and 0x2db) == 146 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The query text is shown as a label wired to onClick. A
                    // LinearLoadingIndicator in the theme's lineColor follows it inside the same
                    // replaceable group.
                    val query = items[index] as RecentSearchQuery
                    composer.startReplaceableGroup(-1942319919)
                    ComposeHelpers.ClickableLabel(query.query, onClick, composer, 0)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 5, Themes.colors(composer).lineColor, composer, null)
                    // This closes the group opened above, and it must pair with each
                    // startReplaceableGroup call.
                    composer.end(false)
                }
            }
            1 -> {
                val flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x70) == 0) flags or (if (composer.changedInt(index)) 32 else 16) else flags) and 0x2db) == 146 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The pair's second value must be a String, because it becomes the row's text.
                    // The whole pair goes into ItemClick, so the click receives both values.
                    val pair = items[index] as Pair<*, *>
                    composer.startReplaceableGroup(-853357725)
                    ListRows.TextRow(
                        a_2.e(BaseModifier, false, null, null, ItemClick(onClick, pair, 0), 7),
                        pair.second as String,
                        composer,
                        0,
                    )
                    // A Separator follows the row inside the same group, which then closes.
                    ListRows.Separator(0, composer)
                    composer.end(false)
                }
            }
            else -> {
                val flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x70) == 0) flags or (if (composer.changedInt(index)) 32 else 16) else flags) and 0x2db) == 146 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The reason's translation is the switch item's label. ReportReasonClick
                    // carries both onClick and the reason, so the click knows which reason was
                    // chosen.
                    val reasons = items[index] as Market.ReportReasons
                    composer.startReplaceableGroup(1818253105)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
                    SettingsItems.SwitchItem(
                        null,
                        2131231167,
                        0L,
                        reasons.translation,
                        null,
                        false,
                        ColorPalette.itemColors,
                        ReportReasonClick(onClick, reasons),
                        composer,
                        0,
                        53,
                    )
                    composer.end(false)
                }
            }
        }
    }
}
