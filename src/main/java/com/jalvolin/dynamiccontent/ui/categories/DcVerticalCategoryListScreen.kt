package com.jalvolin.dynamiccontent.ui.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import com.jalvolin.common.state.LoadState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel

/**
 * The category grid: the main categories for the root list, otherwise the subcategories behind
 * [startUrl]. Retry loads the same list again; the last result stays until the new one arrives.
 */
@Composable
fun DcVerticalCategoryListScreen(
    isRoot: Boolean,
    startUrl: String?,
    categoryViewModel: DynamicContentViewModel,
    subcategoryViewModel: CategoryListViewModel,
    onCategoryClicked: (Category) -> Unit,
) {
    // Until the fragment reports a configuration change, the current orientation applies.
    val orientation = subcategoryViewModel.orientation.collectAsState(LocalConfiguration.current.orientation)
    var refreshCounter by remember { mutableIntStateOf(0) }
    val categoryResult by produceState<LoadState<CategoryList>>(LoadState.Loading, refreshCounter) {
        val dataSource = categoryViewModel.dynamicContentRepository.categoryRemoteDataSource
        val result = if (isRoot) {
            dataSource.fetchMainCategories()
        } else {
            // A subcategory list has no default source to fall back on.
            dataSource.fetchCategories(
                startUrl ?: throw IllegalStateException("Must provide a url if CategoryList is not top level"),
            )
        }
        value = when (result) {
            is FetchSuccess -> LoadState.Success(result.value)
            is FetchFailure -> LoadState.Error(result.throwable)
        }
    }
    CategoryScreen(
        screenOrientationState = orientation,
        categoryResult = categoryResult,
        onCategoryClicked = onCategoryClicked,
        onRetryClicked = { refreshCounter++ },
    )
}
