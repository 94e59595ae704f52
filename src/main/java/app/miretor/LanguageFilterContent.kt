/*
 * Composable content that passes its captured language lists, selection and erotic-content states,
 * both Boolean flags, and the click, toggle and back callbacks unchanged to LanguageFilters. It
 * ignores the flags argument and passes changed, with its lowest bit set, through V.p_2.Z.
 */
package app.miretor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.jalvolin.android.domain.market.Market

// ==========================================
// content lambdas
// ==========================================

class LanguageFilterContent(
    val languagesState: State<List<Market.Language>>,
    val selectedLanguagesState: State<List<Market.Language>>,
    val filterType: Boolean,
    val onClose: Boolean,
    val eroticContentSelectedState: State<Boolean>,
    val onLanguageClick: Function2<Market.Language, Boolean, Unit>,
    val onEroticContentToggled: Function1<Boolean, Unit>,
    val onBackClick: Function0<Unit>,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Arguments go to LanguageFilters in field order, so any reordering must be matched in this
     * call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        LanguageFilters(
            languagesState,
            selectedLanguagesState,
            filterType,
            onClose,
            eroticContentSelectedState,
            onLanguageClick,
            onEroticContentToggled,
            onBackClick,
            composer,
            V.p_2.Z(changed or 1),
        )
    }
}
