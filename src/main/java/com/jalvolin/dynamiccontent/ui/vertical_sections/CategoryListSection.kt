/*
 * Shows one dynamic-content item as a horizontal category list. Categories are fetched through the
 * view model's repository using the item's self link, and the resulting load state picks what is
 * drawn. Loading shows a placeholder list with the item's title. Success shows the categories and
 * forwards header and category taps to the view model's click helper along with the hosting
 * activity. Error and other states draw nothing.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.components.HorizontalCategoryList
import com.jalvolin.compose_ui.components.HorizontalCategoryListLoading
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel

@Composable
fun CategoryListSection(
    item: DynamicContentItem,
    viewModel: DynamicContentViewModel,
) {
    // The fetch runs inside produceLoadState, and its value is read below to choose the branch.
    val categoriesState = produceLoadState {
        viewModel.dynamicContentRepository.categoryRemoteDataSource.fetchCategories(item.selfLinkUrl)
    }
    val context = LocalContext.current
    // The activity is resolved here so that both click lambdas can capture it and pass it to the
    // click helper.
    val activity = context.requireActivity()


    AndroidTheme {
        when (val state = categoriesState.value) {
            is LoadState.Loading -> {
                HorizontalCategoryListLoading(
                    stringResource(R.string.general_show_all),
                    item.title,
                    rememberLazyListState(),
                )
            }

            is LoadState.Success -> {
                // Despite its name, this holds the whole fetched category list, which becomes the
                // row's content.
                val headerItem = state.item.categories
                HorizontalCategoryList(
                    item.selfLinkUrl,
                    stringResource(R.string.general_show_all),
                    item.title,
                    rememberLazyListState(),
                    headerItem
                    ,
                    { itemSelfHref, itemTitle ->
                        viewModel.clickHelper.categoryHeaderClicked(
                            activity,
                            itemSelfHref,
                            itemTitle,
                        )
                    },
                    { itemSelfHref, categoryItem ->
                        itemSelfHref?.let {
                            // Taps on a category with a null self href are dropped, so only
                            // non-null hrefs reach categoryClicked.
                            viewModel.clickHelper.categoryClicked(
                                activity,
                                it,
                                categoryItem
                            )
                        }
                    }
                )
            }

            is LoadState.Error -> {
            }

            else -> {
            }
        }
    }
}
