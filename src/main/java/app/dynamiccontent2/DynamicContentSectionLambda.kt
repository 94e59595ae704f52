/*
 * Draws one positioned item of a dynamic content screen through a composable lambda. Variant 0
 * uses IndexedItemSection, and any other variant uses IndexedItemList. Both receive the same item,
 * index and both view models, so only the layout differs.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.contextmenu.ContextMenuViewModel
import app.dynamiccontent.DynamicContentViewModel
import app.dynamiccontent.compose.IndexedItemList
import app.dynamiccontent.compose.IndexedItemSection
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

class DynamicContentSectionLambda(
    val item: DynamicContentItem,
    val index: Int,
    val dynamicContentViewModel: DynamicContentViewModel,
    val bookDecorationViewModel: ContextMenuViewModel,
    val changed: Int,
    val variant: Int
): Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(name = "\$force") Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
      when (variant) {
          // Each branch passes the changed flags captured at construction, with bit 0 set and run
          // through updateChangedFlags. The force argument passed at call time goes unused.
          0 -> IndexedItemSection(
              item,
              index,
              dynamicContentViewModel,
              bookDecorationViewModel,
              composer,
              updateChangedFlags(changed or 1)
          )
          else -> IndexedItemList(
              item,
              index,
              dynamicContentViewModel,
              bookDecorationViewModel,
              composer,
              updateChangedFlags(changed or 1)
          )
      }
    }
}
