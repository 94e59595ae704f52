/*
 * Builds the follows screen content for a fragment. A non-zero variant wraps the screen in
 * ThemedSurface, whose content is a variant-0 instance of this same class. Variant 0 collects the
 * view model's followingState and shows an empty state, a loading indicator or the follows list,
 * depending on its value. Both variants skip only when the masked flags equal 2 and the composer
 * is skipping.
 */
package app.follow

import androidx.compose.runtime.Composer
import app.home.UiActionFunction
import app.theme.ThemedSurface
import com.jalvolin.dynamiccontent.ui.follow.FollowsFragment

internal class FollowsScreenLambda(
    private val fragment: FollowsFragment,
    private val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    showContent(composer)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ThemedSurface(
                        false,
                        d0.h_2.b(composer, 322033387, FollowsScreenLambda(fragment, 0)),
                        composer,
                        48,
                        1
                    )
                }
            }
        }
    }

    private fun showContent(composer: Composer) {
        // Casts the fragment's view model, so a fragment bound to a different ViewModel type
        // throws here.
        val viewModel = fragment.viewModel.value as FollowViewModel
        // Each recomposition reads the currently collected value. Because followingState starts at
        // PlaceholderHolder.unset, the first pass shows the loading indicator.
        when (val value = V.p_2.w(viewModel.followingState, composer).value as FollowsState) {
            PlaceholderHolder.empty -> {
                composer.startReplaceableGroup(405488891)
                FollowsComposables.emptyState(0, composer)
                composer.endReplaceableGroup()
            }

            PlaceholderHolder.unset -> {
                composer.startReplaceableGroup(405490621)
                FollowsComposables.loadingIndicator(0, composer)
                composer.endReplaceableGroup()
            }

            is FollowsSuccess -> {
                composer.startReplaceableGroup(405492711)
                // Follow clicks go to fragment.handleFollowClick; the second callback is a
                // UiActionFunction built over the same fragment.
                FollowsComposables.followsList(
                    value.follows,
                    fragment::handleFollowClick,
                    UiActionFunction(fragment, 12),
                    composer,
                    8,
                )
                composer.endReplaceableGroup()
            }

            else -> {
                // Any other FollowsState opens and closes an empty group, then throws
                // NoWhenBranchMatchedException.
                composer.startReplaceableGroup(405486525)
                composer.endReplaceableGroup()
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
