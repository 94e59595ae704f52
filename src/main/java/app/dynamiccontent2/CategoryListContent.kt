/*
 * Draws a category list section by switching on the current load state. Loading shows ActionList
 * with the section title and no items. Success shows TitleText with the loaded categories. Error
 * shows nothing. TitleText gets two CategoryClickHandler instances, one with variant 0, which
 * opens a fragment from a String title, and one with variant 1, which starts an activity from a
 * Category.
 */
package app.dynamiccontent2

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.categories.compose.ActionList
import app.categories.compose.TitleText
import app.navigation.BookNavigator
import app.ui.util2.UiUtils
import com.jalvolin.domainmodels.CategoryList
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import com.jalvolin.domainmodels.state.LoadState

class CategoryListContent(
    val loadState: State<LoadState<Any>>,
    val item: DynamicContentItem,
    val clickHelper: BookNavigator,
    val activity: AppCompatActivity
): Function2<@ParameterName(name = "\$composer") Composer, @ParameterName(name = "\$force") Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Reading loadState.value during composition subscribes this block, so each state change
        // recomposes it.
        when(val state = loadState.value){
            is LoadState.Error -> Unit
            is LoadState.Success -> {
                // A Success here must hold a CategoryList, or the cast throws ClassCastException.
                val cats = (state.item as CategoryList).categories
                // The section's self link url, the resolved list title and the item title go
                // first, then a fresh list state at position 0, offset 0, and then the categories
                // and both handlers.
                TitleText(
                    item.selfLinkUrl,
                    UiUtils.getListTitle(2131952280, composer),
                    item.title,
                    rememberLazyListState(0, 0, composer, 3),
                    cats,
                    CategoryClickHandler(
                        clickHelper = clickHelper, activity = activity, variant = 0
                    ),
                    CategoryClickHandler(
                        clickHelper = clickHelper, activity = activity, variant = 1
                    ),
                    composer,
                    32768
                )
            }
            // The loading placeholder uses the same title lookup and a list state starting at 0,
            // so its header matches the loaded view.
            LoadState.Loading -> ActionList(
                UiUtils.getListTitle(2131952280, composer), item.title,
                rememberLazyListState(0, 0, composer, 3),
                composer, 0
            )
        }
    }

}
