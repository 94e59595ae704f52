/*
 * Emits the erotic-content area inside one lazy list item, always in this order: an age notice,
 * then the filter section holding the toggle state and its callback, then an optional section that
 * receives the back callback.
 */
package app.miretor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.EroticContentToggleItem(
    eroticContentEnabled: Boolean,
    eroticContentVisible: Boolean,
    eroticContentSelectedState: State<Boolean>,
    onEroticContentToggled: (Boolean) -> Unit,
    onBackClick: () -> Unit
) {
    AgeRestrictionNotice(eroticContentEnabled = eroticContentEnabled)
    ContentFilterSection(
        eroticContentEnabled = eroticContentEnabled,
        eroticContentVisible = eroticContentVisible,
        eroticContentSelectedState = eroticContentSelectedState,
        onEroticContentToggled = onEroticContentToggled
    )
    OptionalSection(
        eroticContentEnabled = eroticContentEnabled,
        onBackClick = onBackClick
    )
}
