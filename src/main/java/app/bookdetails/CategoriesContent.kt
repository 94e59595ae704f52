/*
 * Renders the quick-facts and categories section as a composable lambda, choosing SplitSection
 * when variant is 0 and StackedSection otherwise, with the same data and click callback.
 */
package app.bookdetails

import app.bookdetail.Category2
import com.jalvolin.android.bookdetails.components.CategoriesSectionData
import app.bookdetails.sections.QuickFactsSectionData
import compose.Composer
import compose.updateChangedFlags

class CategoriesContent(
    val state: QuickFactsSectionData,
    val categoriesData: CategoriesSectionData,
    val onCategoryClicked: (Category2) -> Unit,
    val flags: Int,
    // Selects which section layout invoke renders.
    val variant: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        when (variant) {
            // The incoming changed value is unused; the stored flags with bit 1 forced on go
            // through updateChangedFlags.
            0 -> SplitSection(state, categoriesData, onCategoryClicked, composer, updateChangedFlags(flags or 1))
            else -> StackedSection(state, categoriesData, onCategoryClicked, composer, updateChangedFlags(flags or 1))
        }
    }
}
