/*
 * Fetches the top-level categories, the categories under a given id, or one category by id.
 * Category ids are strings here, unlike the numeric book ids.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList

interface CategoryRemoteDataSource {
    suspend  fun fetchMainCategories(): FetchResult<CategoryList>
    suspend fun fetchCategories(categoryId: String): FetchResult<CategoryList>
    suspend fun fetchCategory(categoryId: String): FetchResult<Category>
}
