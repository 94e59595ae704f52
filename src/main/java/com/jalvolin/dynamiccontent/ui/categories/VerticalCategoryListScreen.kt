/*
 * Renders a category screen from a load state, wrapped in the app theme. While loading it shows a
 * grid of skeleton placeholders, on success a grid of category items, and on error a retry view;
 * any other state draws nothing. Both grids take their column count from the current
 * configuration's isTablet flag together with the orientation value passed in by the caller.
 */
package com.jalvolin.dynamiccontent.ui.categories

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.view.ErrorViewCompose
import com.jalvolin.compose_ui.components.CategoryItem
import com.jalvolin.compose_ui.components.CategoryItemSkeleton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.TestTags
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.CategoryList

/**
 * Shared spacing, used as grid content padding, as the gap between cells on both axes, and as the
 * error view's padding.
 */
val CategoryPadding = 16.dp

@Composable
fun CategoryScreen(
    screenOrientationState: State<Int>,
    categoryResult: LoadState<CategoryList>,
    onCategoryClicked: (id: Category) -> Unit,
    onRetryClicked: () -> Unit,
) {
    AndroidTheme {
        val orientation = LocalConfiguration.current
        // Reading value during composition subscribes this composable, so a change to the
        // orientation state triggers recomposition and a new column count.
        val screenOrientation = screenOrientationState.value

        when (categoryResult) {
            LoadState.Loading -> {
                // A tablet in landscape gets 4 columns; a tablet in portrait or a non-tablet in
                // landscape gets 2.
                val columCount = if (orientation.isTablet && screenOrientation == ORIENTATION_LANDSCAPE) 4 else 2
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columCount),
                    contentPadding = PaddingValues(CategoryPadding),
                    horizontalArrangement = Arrangement.spacedBy(CategoryPadding),
                    verticalArrangement = Arrangement.spacedBy(CategoryPadding),
                ) {
                    // Fixed number of placeholder items while loading
                    items(10) {
                        CategoryItemSkeleton()
                    }
                }
            }
            is LoadState.Success -> {
                val columCount = if (orientation.isTablet && screenOrientation == ORIENTATION_LANDSCAPE) 4 else 2
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columCount),
                    contentPadding = PaddingValues(CategoryPadding),
                    horizontalArrangement = Arrangement.spacedBy(CategoryPadding),
                    verticalArrangement = Arrangement.spacedBy(CategoryPadding),
                ) {
                    // Items are built by index into the categories list, so an empty list gives an
                    // empty padded grid.
                    items(categoryResult.item.categories.size) {
                        val category = categoryResult.item.categories[it]
                        CategoryItem(
                            largeCategoryItem = true,
                            category = category,
                            testTag = TestTags.createListItemTestTag(category.title, category.title),
                            onClick = onCategoryClicked,
                        )
                    }
                }
            }
            is LoadState.Error -> {
                // The message is always the no-connection string, whatever the error holds, and
                // retry is handed straight to the caller.
                ErrorViewCompose(
                    modifier = Modifier.padding(CategoryPadding),
                    errorMessage = R.string.error_no_connection,
                    onRetryClicked = onRetryClicked,
                )
            }
            else -> {}
        }
    }
}
