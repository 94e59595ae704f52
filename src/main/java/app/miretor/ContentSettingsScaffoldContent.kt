/*
 * Turns the content-settings screen's state holders and callbacks into one padded, horizontally
 * centered LazyColumn. invoke passes every constructor value into a LanguageSettingsLazyBuilder,
 * and that builder becomes the LazyColumn's content lambda. The builder emits the header, the
 * language rows and the erotic-content section. State holders are handed on unread, so their
 * values are read only when the list content runs.
 */
package app.miretor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalvolin.android.domain.market.Market

class ContentSettingsScaffoldContent(
    private val onBackClick: () -> Unit,
    private val onEroticContentToggled: (Boolean) -> Unit,
    private val onLanguageClick: (Market.Language, Boolean) -> Unit,
    private val languagesState: State<List<Market.Language>>,
    private val selectedLanguagesState: State<Set<Market.Language>>,
    private val eroticContentSelectedState: State<Boolean>,
    private val eroticContentEnabled: Boolean,
    private val eroticContentVisible: Boolean,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The builder is recreated only when one of these keys changes. The State holders are keys
        // as objects, not as their values, so a changed language list or selection keeps the same
        // builder. Those changes reach the list through the state reads done when the builder
        // runs.
        val content = remember(
            languagesState,
            selectedLanguagesState,
            onLanguageClick,
            eroticContentEnabled,
            eroticContentVisible,
            eroticContentSelectedState,
            onEroticContentToggled,
            onBackClick,
        ) {
            LanguageSettingsLazyBuilder(
                languagesState = languagesState,
                selectedLanguagesState = selectedLanguagesState,
                eroticContentEnabled = eroticContentEnabled,
                eroticContentVisible = eroticContentVisible,
                eroticContentSelectedState = eroticContentSelectedState,
                onEroticContentToggled = onEroticContentToggled,
                onBackClick = onBackClick,
                onLanguageClick = onLanguageClick,
            )
        }
        // The incoming padding is applied to the list itself, so the list is laid out inside the
        // area the caller reserved.
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
