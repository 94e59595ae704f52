/*
 * Suspending loader that fetches the category list behind a dynamic content item's self link from
 * the repository's category source. It returns that LoadState without changing it.
 */
package app.dynamiccontent2

import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.domainmodels.CategoryList
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import com.jalvolin.domainmodels.state.LoadState

class SelfLinkCategoriesLoader(
    private val dynamicContentViewModel: DynamicContentViewModel,
    private val item: DynamicContentItem
): suspend () -> LoadState<CategoryList> {
    /**
     * Every call asks the category source again for the item's self link url, and no result is
     * kept here.
     */
    override suspend fun invoke(): LoadState<CategoryList> {
        return dynamicContentViewModel.repository.categorySource.fetchCategories(item.selfLinkUrl)
    }
}
