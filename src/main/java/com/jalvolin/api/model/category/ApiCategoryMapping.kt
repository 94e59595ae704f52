/*
 * Maps the API category models into the domain CategoryList and Category types, recursing through
 * embedded subcategories so each nested level is converted; JvmName fixes the Java-visible class
 * name as ApiCategoryKt.
 */
@file:JvmName("ApiCategoryKt")

package com.jalvolin.api.model.category

import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList

fun ApiCategoriesList.toCategoriesList(): CategoryList {
  return CategoryList(
    links = this.links,
    categories = this.embedded.categories.map { category -> category.toCategory() }
  )
}

fun ApiCategory.toCategory(): Category {
  return Category(
    id = this.id,
    title = this.title,
    imageUrl = this.image,
    subCategories = this.embedded.subCategories.map { category -> category.toCategory() },
    links = with(this.links) {
      // Copies the four links one by one into the domain links type.
      Category.CategoryLinks(
        self = this.self,
        books = this.books,
        dynamicContent = this.dynamicContent,
        parent = this.parent,
      )
    }
  )
}
