/*
 * Builds the language settings list as a function of LazyListScope, and LazyColumn runs it as its
 * content. Each run adds one header item, one item per language in the current languagesState
 * value, and one final erotic-content item. The languages therefore always sit between the header
 * and the toggle section.
 */
package app.miretor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.jalvolin.android.domain.market.Market

internal class LanguageSettingsLazyBuilder(
    private val onBackClick: () -> Unit,
    private val onEroticContentToggled: (Boolean) -> Unit,
    private val onLanguageClick: (Market.Language, Boolean) -> Unit,
    private val languagesState: State<List<Market.Language>>,
    private val selectedLanguagesState: State<Set<Market.Language>>,
    private val eroticContentSelectedState: State<Boolean>,
    private val eroticContentEnabled: Boolean,
    private val eroticContentVisible: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { LanguageSettingsHeader() }
        // The list is read once per run. With three languages, lazy indices 0 to 2 are created and
        // each is drawn by the renderer below.
        val languages = languagesState.value
        // Kind 0 makes the renderer cast the list to Market.Language, primary to the click
        // callback and secondary to the selected-set state.
        val languageRenderer = SettingsItemRenderer(languages, onLanguageClick, selectedLanguagesState, 0)
        // The renderer captures this same list snapshot, so each index it receives is within its
        // bounds.
        scope.items(languages.size) { index -> languageRenderer(index) }
        scope.item {
            EroticContentToggleItem(
                eroticContentEnabled = eroticContentEnabled,
                eroticContentVisible = eroticContentVisible,
                eroticContentSelectedState = eroticContentSelectedState,
                onEroticContentToggled = onEroticContentToggled,
                onBackClick = onBackClick
            )
        }
    }
}
