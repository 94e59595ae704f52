/*
 * Supplies composable content bodies whose receiver and arguments arrive untyped and are cast
 * according to variant. Content and source must therefore hold the types that variant expects, or
 * the cast fails. Variant 0 draws a SearchSuggestion from a list, using a remembered click handler
 * and a theme-coloured indicator. Variant 1 finds a back stack entry in a ValueState list and
 * provides owners around its content. Variant 2 and every other value read a PagedItems entry and
 * hand it to a content lambda with four or five arguments. The three lazy-list variants share one
 * changed-flag skip test before doing any work.
 */
package app.search2

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.common3.ComposeHelpers
import com.jalvolin.domainmodels.SearchSuggestion
import composables.ComposableLambdas
import navhost.EntryProviders
import navigation.BackStackEntry
import paging.PagedItems
import runtime.Composer
import runtime.RememberSentinel
import runtime.ValueState
import saveable.StateHolder
import shared.ContentLambda
import theme.Themes
import transitions.TransitionScope

class SuggestionItemsComposable(
    val variant: Int,
    val content: Any?,
    val source: Any?,
) : (Any?, Any?, Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, argument: Any?, composerArg: Any?, changedArg: Any?) {
        when (variant) {
            0 -> {
                val scope = receiver as LazyItemScope
                val index = (argument as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Bits 0xe describe the scope. When the caller left them at 0, the composer is
                // asked, adding 4 if the scope changed or 2 if not. Example: changed = 0 with an
                // unchanged scope gives flags = 2.
                var flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 0x70 describe the index, with 32 for changed and 16 for unchanged.
                // Continuing the example, flags becomes 18. After masking with 0x2db it can reach
                // 146 only if the caller also set 128, since this code adds just 2, 4, 16 or 32.
                if ((changed and 0x70) == 0) {
                    flags = flags or (if (composer.changedInt(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed.
                if ((flags and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must lie inside the content list, or the lookup throws.
                    val item = (content as List<*>)[index]
                    // Only the scope and index bits are kept; the index part decides below whether
                    // the remembered click handler is still valid.
                    val groupFlags = (flags and 0x70) or (flags and 0xe)
                    val suggestion = item as SearchSuggestion
                    // Each group opened here is closed by a later composer.end(false), in reverse
                    // order, and the outer group 1365637072 closes last. The starts and ends must
                    // stay paired for the group nesting to hold.
                    composer.startReplaceableGroup(1365637072)
                    composer.startReplaceableGroup(-1757061903)
                    val onSuggestionClick = source as (SearchSuggestion, Int) -> Unit
                    val clickChanged = composer.changed(onSuggestionClick)
                    // Re-create the click handler when the index or the callback changed.
                    val invalid = ((((groupFlags and 0x70) xor 0x30) > 32 && composer.changedInt(index)) ||
                        (groupFlags and 0x30) == 32) or clickChanged
                    // Example: with index bits 16 (unchanged), 16 xor 48 = 32 is not above 32, and
                    // 16 and 48 is not 32, so only clickChanged can renew the handler. With bits
                    // 32, the second test is true. With bits 64 from the caller, 64 xor 48 = 112
                    // makes the composer compare the index.
                    var remembered = composer.rememberedValue()
                    // A new SuggestionClickHandler binds the current index and callback. It is
                    // stored so that later compositions reuse it while both stay the same.
                    if (invalid || remembered === RememberSentinel.EMPTY) {
                        remembered = SuggestionClickHandler(onSuggestionClick, index)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as (SearchSuggestion) -> Unit
                    // This closes the inner remember group before the item is drawn.
                    composer.end(false)
                    ComposeHelpers.SearchSuggestionItem(suggestion, onClick, composer, 8)
                    composer.startReplaceableGroup(1399883552)
                    val lineColor = Themes.colors(composer).lineColor
                    composer.end(false)
                    ComposeHelpers.LinearLoadingIndicator(0.0f, 0, 5, lineColor, composer, null)
                    // This closes the outer group opened first in this branch.
                    composer.end(false)
                }
            }
            1 -> {
                val transitionScope = receiver as TransitionScope
                val entry = argument as BackStackEntry
                val composer = composerArg as Composer
                // Source must be a ValueState whose value is a List. The iterator starts past the
                // last element, so the loop walks from the end toward the start.
                val entries = (source as ValueState).value as List<*>
                val iterator = entries.listIterator(entries.size)
                var found: Any? = null
                // Find the last entry in the back stack that equals the shown one.
                do {
                    // An empty list, or a list with no equal entry, leaves found as null, and then
                    // nothing is provided.
                    if (!iterator.hasPrevious()) {
                        found = null
                        break
                    }
                    found = iterator.previous()
                } while (entry != found)
                val match = found as BackStackEntry?
                if (match != null) {
                    // The matched entry and the transition scope go into ContentLambda(18, …),
                    // which is wrapped as a composable lambda through the composer. The match
                    // found in the list is what gets passed on.
                    val entryContent = ComposableLambdas.create(composer, -1425390790, ContentLambda(18, match, transitionScope))
                    // Content must be a StateHolder here; it is handed to provideOwners together
                    // with the matched entry and the wrapped content.
                    EntryProviders.provideOwners(match, content as StateHolder, entryContent, composer, 456)
                }
            }
            2 -> {
                val scope = receiver as LazyItemScope
                val index = (argument as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x70) == 0) {
                    flags = flags or (if (composer.changedInt(index)) 32 else 16)
                }
                if ((flags and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the scope bits are forwarded as the content's changed value, and the
                    // index bits are dropped because the index itself is not passed on.
                    val item = (source as PagedItems).get(index)
                    (content as (Any?, Any?, Any?, Any?) -> Any?).invoke(scope, item, composer, flags and 0xe)
                }
            }
            else -> {
                val scope = receiver as LazyItemScope
                val index = (argument as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var flags = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x70) == 0) {
                    flags = flags or (if (composer.changedInt(index)) 32 else 16)
                }
                if ((flags and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike variant 2, the content lambda takes five arguments and receives the
                    // index too, so both the scope bits and the index bits are forwarded.
                    val item = (source as PagedItems).get(index)
                    (content as (Any?, Any?, Any?, Any?, Any?) -> Any?).invoke(
                        scope,
                        index,
                        item,
                        composer,
                        (flags and 0xe) or (flags and 0x70),
                    )
                }
            }
        }
    }
}
