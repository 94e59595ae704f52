/*
 * Renders one row of a lazy list for a given index: a Follow item when variant is 0, otherwise a
 * Book.Contributor row. It first records which of its own inputs changed and skips the whole row
 * when Compose reports nothing to redo. Each item is cast to the type its variant expects, so the
 * items list must match the variant or the cast throws. FollowsListLambda creates it with variant
 * 0 for follows and 1 for contributors.
 */
package app.follow

import androidx.compose.runtime.Composer
import app.contributor.ContributorClickAction
import app.contributor.ContributorRow
import app.ui.callbacks.ItemCallback
import app.ui.common3.LinearLoadingIndicator
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Follow

internal class FollowsItemLambda(
    private val items: List<*>,
    private val animationSeed: Long,
    private val onItemClick: Function1<*, *>,
    private val variant: Int,
) : Function4<androidx.compose.foundation.lazy.a_2, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // A slot whose bits the caller left at zero is decided by composer.changed: 4 or 32 mean
        // changed and 2 or 16 mean unchanged, for the scope and the index respectively.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping requires the masked flags to equal 146: bits 2 and 16 (scope and index
        // unchanged), plus bit 128 from changed, with the other masked bits clear. Example: an
        // unchanged scope and index without the 128 bit give 18, so the row is redrawn.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                val follow = items[index] as Follow
                composer.startReplaceableGroup(929687542)
                // Variant 0 draws the indicator before the follow item, while the contributor
                // variant draws it after the row.
                LinearLoadingIndicator(0.0f, 0, 5, animationSeed, composer, null)
                composer.startReplaceableGroup(445634707)
                val onClick = onItemClick
                val invalid = composer.changed(onClick)
                // The click callback is kept across recompositions and rebuilt only when
                // onItemClick changed or nothing is stored yet, so followItem receives a stable
                // instance.
                var callback = composer.rememberedValue()
                if (invalid || callback === Composer.Empty) {
                    callback = ItemCallback(1, onClick)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceableGroup()
                FollowsComposables.followItem(follow, callback as Function1<*, *>, composer, 8)
                composer.endReplaceableGroup()
            }
            else -> {
                // items[index] must be a Book.Contributor here; a Follow in this list throws
                // ClassCastException.
                val contributor = items[index] as Book.Contributor
                composer.startReplaceableGroup(-2060323866)
                val action = ContributorClickAction(onItemClick, contributor)
                ContributorRow(animationSeed, contributor, action, composer, 64)
                LinearLoadingIndicator(0.0f, 0, 5, animationSeed, composer, null)
                composer.endReplaceableGroup()
            }
        }
    }
}
