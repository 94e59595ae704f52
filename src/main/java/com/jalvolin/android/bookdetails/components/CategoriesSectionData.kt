/*
 * Holds the categories, in display order, that BookCategoriesSection turns into buttons.
 */
package com.jalvolin.android.bookdetails.components

import com.jalvolin.android.bookdetails.Category

data class CategoriesSectionData(
    val categories: List<Category>
)
