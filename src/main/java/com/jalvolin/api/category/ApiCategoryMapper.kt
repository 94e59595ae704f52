/*
 * Converts the JSON category models into domain models, recursing through each level of embedded
 * children so the whole tree is copied; the list root passes its links through unchanged, while
 * each category rebuilds its four links.
 */
package com.jalvolin.api.category

import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList

internal fun ApiCategoriesList.toCategoryList(): CategoryList =
    CategoryList(
        links = this.links,
        subCategories = this.embedded.subCategories.map { it.toCategory() },
    )

internal fun ApiCategory.toCategory(): Category =
    Category(
        id = this.id,
        title = this.title,
        image = this.image,
        subCategories = this.embedded.subCategories.map { it.toCategory() },
        links = Category.CategoryLinks(
            self = this.links.self,
            books = this.links.books,
            dynamicContent = this.links.dynamicContent,
            parent = this.links.parent,
        ),
    )
