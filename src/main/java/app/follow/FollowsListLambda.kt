/*
 * Registers the list's items with a lazy list scope, pairing them with a FollowsItemLambda of the
 * matching variant and a ContentTypeLambda over the same items.
 */
package app.follow

import app.ui.lazy.ContentTypeLambda

internal class FollowsListLambda(
    private val items: List<*>,
    private val animationSeed: Long,
    private val onClickItem: Function1<*, *>,
    private val variant: Int,
) : Function1<F.h_2, Unit> {
    override fun invoke(lazyListScope: F.h_2) {
        // Variant 0 builds follow rows through item variant 0, and any other value builds
        // contributor rows through item variant 1. Each branch has its own group key and
        // content-type argument.
        when (variant) {
            0 -> {
                val size = items.size
                lazyListScope.U(
                    size,
                    null,
                    ContentTypeLambda(17, items),
                    d0.c(-1091073711, true, FollowsItemLambda(items, animationSeed, onClickItem, 0))
                )
            }
            else -> {
                val size = items.size
                lazyListScope.U(
                    size,
                    null,
                    ContentTypeLambda(21, items),
                    d0.c(-632812321, true, FollowsItemLambda(items, animationSeed, onClickItem, 1))
                )
            }
        }
    }
}
