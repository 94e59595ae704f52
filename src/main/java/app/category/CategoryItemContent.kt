/*
 * Renders one cell of a lazy category grid: for the given index it takes the matching category
 * from a successful load state and shows it as a category card with a test tag. The click callback
 * is wrapped once and kept in the composer's remembered slot, so later recompositions reuse it
 * until the listener itself changes.
 */
package app.category

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.categorycard.JalvoLinCategoryCard
import app.clickcallbacks.ClickCallbackLambda
import com.jalvolin.domainmodels.CategoryList
import com.jalvolin.domainmodels.state.LoadState

public class CategoryItemContent(
  private val loadState: LoadState<*>,
  private val onItemClick: (String) -> Unit,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
  public override operator fun invoke(
    itemScope: LazyGridItemScope,
    index: Int,
    composer: Composer,
    dirty: Int
  ) {
    // If the caller has not said whether index changed (bits 0x70 clear), the composer is asked:
    // 32 marks the index as changed, 16 as the same as last time.
    val changed = if ((dirty and 0x70) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty
    // Skips when nothing relevant changed since the last composition.
    if ((changed and 0x2d1) == 144 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The load state must be a Success holding a CategoryList and index must be inside its
      // categories; otherwise the cast or the list lookup throws.
      val category = ((loadState as LoadState.Success<*>).item as CategoryList).categories[index]
      val listTitle = category.title
      val itemTitle = category.title
      // Both parts come from category.title, so a category titled Jazz gets the tag
      // listTitle-Jazz-itemTitle-Jazz.
      val testTag = "listTitle-" + listTitle + "-itemTitle-" + itemTitle
      composer.startReplaceableGroup(972057702)
      val clickListener = this.onItemClick
      val invalid = composer.changed(clickListener)
      var clickHandler = composer.rememberedValue()
      // A new wrapper is built only on first composition, when the slot is still empty, or when
      // onItemClick differs from the one seen last time.
      if (invalid || clickHandler == Composer.Empty) {
        clickHandler = ClickCallbackLambda(21, clickListener)
        composer.updateRememberedValue(clickHandler)
      }
      composer.endReplaceableGroup()
      JalvoLinCategoryCard(null, true, category, testTag, clickHandler as (String) -> Unit, composer, 560, 1)
    }
  }
}
