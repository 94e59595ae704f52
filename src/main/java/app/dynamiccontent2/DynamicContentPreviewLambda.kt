/*
 * Draws a dynamic content item through a composable lambda. Variant 0 uses DynamicContentItemView,
 * and any other variant uses DynamicItemSection. Both get the same item and view model.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dynamiccontent.DynamicContentViewModel
import app.dynamiccontent.compose.DynamicContentItemView
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

class DynamicContentPreviewLambda(
    val item: DynamicContentItem,
    val viewModel: DynamicContentViewModel,
    val changed: Int,
    val variant: Int
): Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(name = "\$force") Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        when(variant){
            // Both branches use the changed flags captured at construction, with bit 0 set and
            // passed through updateChangedFlags. The force argument is ignored.
            0 -> DynamicContentItemView(
                item, viewModel, composer, updateChangedFlags(changed or 1))
            else -> DynamicItemSection(
                item, viewModel, composer, updateChangedFlags(changed or 1))
        }
    }

}
