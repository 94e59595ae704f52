/*
 * Dispatches one Function1 on kind and casts the receiver to the scope that branch needs, so a
 * receiver of the wrong type throws ClassCastException. Kind 0 passes the semantics receiver to
 * J0.t_2 calls, once with 0 and once with the list joined by ", ". Kind 1, and any kind not
 * listed, adds one lazy item per element, drawn as ImageItem or EventItem. Kind 2 places a list of
 * Placeable.
 */
package app.booklist.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Several lambdas over a captured list, chosen by [kind].
 */
class ItemsLambda(
    private val kind: Int,
    private val items: List<*>
) : Function1<Any?, Unit> {

    override operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val semantics = receiver as SemanticsPropertyReceiver
                J0.t_2.l(semantics, 0)
                J0.t_2.i(semantics, items.joinToString())
            }
            1 -> {
                val imageUrls = items
                (receiver as LazyListScope).items(imageUrls) { imageUrl ->
                    ImageItem(imageUrl)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val placeables = items as List<Placeable>
                val scope = receiver as Placeable.PlacementScope
                // Stack the placeables vertically.
                var y = 0
                // Each placeable gets x 0 and a y equal to the sum of the heights before it:
                // heights 40 and 60 give y 0 and 40.
                for (placeable in placeables) {
                    Placeable.PlacementScope.g(scope, placeable, 0, y)
                    y += placeable.height
                }
            }
            else -> {
                val events = items
                (receiver as LazyListScope).items(events) { event ->
                    EventItem(event)
                }
            }
        }
    }
}
