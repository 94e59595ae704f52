/*
 * Handles a click by taking the tapped category's dynamic-content href, null when that link is
 * absent, and reporting it together with the category captured at construction.
 */
package app.booklist.compose

import com.jalvolin.domainmodels.Category

class CategoryClickLambda(
    private val onClick: Function2<String?, Category, Unit>,
    private val category: Category
) : Function1<Category, Unit> {

    override operator fun invoke(categoryItem: Category) {
        val href = categoryItem.links.dynamicContent?.href

        onClick(href, category)
    }
}
