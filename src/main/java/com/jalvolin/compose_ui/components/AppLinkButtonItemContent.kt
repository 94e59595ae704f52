/*
 * Draws one lazy-list item from a list of image strings. The string at the given index goes
 * through imageRequestBuilder, and AsyncImage shows it at the AppLinkButtonImageHeight height,
 * filling that height. The item is skipped when its scope, index and image are unchanged and the
 * composer is skipping.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.jalvolin.compose_ui.extensions.BookCardCoverSize
import com.jalvolin.compose_ui.extensions.imageRequestBuilder

class AppLinkButtonItemContent(private val items: List<*>) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Collect which arguments changed so an unchanged item can be skipped
        var dirty = changed
        // A zero slot means the caller did not know whether the argument changed, so the composer
        // is asked. With changed = 0 and nothing new, dirty ends as 2 or 16 = 18.
        if (changed and 14 == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Unless the composer is skipping and the bits show no change, the image is read and
        // drawn. Otherwise control falls through to skipToGroupEnd.
        if (dirty and 731 != 146 || !composer.skipping) {
            // Every item must be a String and index must be in range, or this throws.
            val image = items[index] as String
            var itemDirty = dirty and 14
            // itemDirty keeps only the scope bits, so this test always holds and the image string
            // is always compared.
            if (itemDirty and 112 == 0) {
                itemDirty = itemDirty or if (composer.changed(image)) 32 else 16
            }
            if (itemDirty and 721 != 144 || !composer.skipping) {
                val imageModifier = Modifier.height(AppLinkButtonImageHeight)

                // Arguments flagged in the default mask (952) fall back to their defaults
                AsyncImage(
                    imageRequestBuilder(image, BookCardCoverSize, 0, composer, 4).build(),
                    null,
                    imageModifier,
                    null,
                    null,
                    null,
                    ContentScale.FillHeight,
                    0f,
                    null,
                    0,
                    composer,
                    1573304,
                    952,
                )
                // Returning here keeps a drawn item from also calling skipToGroupEnd.
                return
            }
        }
        // Reached only when a skip test lets the whole item be skipped.
        composer.skipToGroupEnd()
    }
}
