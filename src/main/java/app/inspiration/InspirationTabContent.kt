/*
 * Builds the Inspiration tab UI for a fragment. Any kind other than 0 wraps a new kind-0 instance
 * in ThemedSurface. Kind 0 registers a resume effect and then renders InspirationRoute from the
 * fragment's current view model value, review prompt, tracker and navigation.
 */
package app.inspiration

import androidx.compose.runtime.Composer
import app.home.UiActionFunction
import app.theme.ThemedSurface
import app.util.PlayerUiHelpers
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment

class InspirationTabContent(
    private val fragment: InspirationTabFragment,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                PlayerUiHelpers.OnResumeEffect(UiActionFunction(fragment, 13))
                val viewModel = fragment.viewModel.value
                InspirationComposables.InspirationRoute(
                    viewModel,
                    fragment.reviewPrompt,
                    fragment.tracker,
                    fragment.dynamicContentNavigation
                )
            }
            else -> ThemedSurface(content = InspirationTabContent(fragment, 0))
        }
    }
}
