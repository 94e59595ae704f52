/*
 * Adapts CategoryApi to the CategoryRemoteDataSource contract. Each method passes its arguments to
 * the matching API call unchanged and turns the successful payload into domain models through
 * mapSuccess: list calls use toCategoriesList and the single lookup uses toCategory.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.CategoryApi
import com.jalvolin.api.model.category.toCategoriesList
import com.jalvolin.api.model.category.toCategory
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.CategoryRemoteDataSource
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList

class ApiCategoryRemoteDataSource (
    val categoryApi: CategoryApi
) : CategoryRemoteDataSource {

    override suspend fun fetchCategories(expand: String): FetchResult<CategoryList> {
        // The expand string is neither checked nor altered here.
        return categoryApi.fetchCategories(expand).mapSuccess { it.toCategoriesList() }
    }

    /**
     * The categoryId is passed to the API as is, just like expand.
     */
    override suspend fun fetchCategory(categoryId: String): FetchResult<Category> {
        return categoryApi.fetchCategory(categoryId).mapSuccess { it.toCategory() }
    }

    override suspend fun fetchMainCategories(): FetchResult<CategoryList> {
        return categoryApi.fetchMainCategories().mapSuccess { it.toCategoriesList() }
    }
}
