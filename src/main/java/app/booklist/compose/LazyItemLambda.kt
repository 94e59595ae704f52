/*
 * Renders one row of a lazy list from a captured list, chosen by variant. Variant 0 treats each
 * element as a String and shows it as a remote image. Any other variant treats elements as
 * TimelineEvent and shows a tracked event row followed by a spacer.
 */
package app.booklist.compose

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.analytics.TimelineEvent
import app.timeline.TimelineEventItem
import app.dispatch3.UiComponents
import app.util.AsyncImageDefaults
import app.ui.remote.RemoteImages
import app.ui.spacer.SpacerComposable

/**
 * Renders the lazy list item at the given index.
 */
class LazyItemLambda(private val variant: Int, private val items: List<*>) :
        Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If the caller gave no state for itemScope in bits 1–3, it is compared here: 4 means
        // changed and 2 means unchanged.
        if (changed and 0xe == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // The index slot in bits 4–6 is filled the same way: 32 if changed, 16 if not.
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With both inputs unchanged, dirty holds 2 | 16 = 18. The masked value reaches 146 only
        // if bit 7 is also set and bits 0, 3, 6 and 9 are clear, and then the whole body is
        // skipped while the composer is skipping.
        if (dirty and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                // index must lie within items, and the element must be a String, or the cast
                // fails.
                val tag = items[index] as String
                // Each branch opens its own replaceable group with a distinct key, and must close
                // it before returning so the group calls stay paired.
                composer.startReplaceableGroup(-961840206)
                RemoteImages.RemoteImage(
                    AsyncImageDefaults.buildImageRequest(tag, AsyncImageDefaults.smallWidth, 0, composer, 12).toImageModel(),
                    d_2.e(Modifier, ComposeUiHelpers.TextEndPadding),
                    null,
                    B0.j_2.e,
                    composer,
                    1573304,
                    952,
                )
                composer.endReplaceableGroup()
            }
            else -> {
                // In this branch, elements must be TimelineEvent instances.
                val event = items[index] as TimelineEvent
                composer.startReplaceableGroup(-939060558)
                TimelineEventItem.trackedEventItem(null, event, composer, 64, 1)
                // A spacer sized from a dimension resource separates consecutive timeline rows.
                SpacerComposable.Spacer(
                    composer,
                    d_2.e(Modifier, UiComponents.dpResource(2131165402, composer)),
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
