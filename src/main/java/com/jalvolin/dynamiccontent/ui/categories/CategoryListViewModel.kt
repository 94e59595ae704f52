package com.jalvolin.dynamiccontent.ui.categories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import categorylist.CategoryListArgs
import categorylist.CategoryListError
import categorylist.CategoryListIdle
import categorylist.CategoryListLoaded
import categorylist.CategoryListState
import content.CategoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.DynamicContentCategoriesList
import result.FetchResultError
import result.FetchResultSuccess
import util.requireValue

class CategoryListViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: CategoryRepository,
) : ViewModel() {
    /**
     * Both values are read once, at construction, from the navigation saved state. The keys must
     * match the ones the navigation side writes.
     */
    private val categoriesList: DynamicContentCategoriesList =
        savedStateHandle.requireValue("dynamicContent.DynamicContentCategoriesList")
    private val startUrl: String = savedStateHandle.requireValue("dynamicContent.startUrl")

    private val uiState = MutableStateFlow<CategoryListState>(CategoryListIdle)
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            loadCategories()
        }
    }

    /**
     * Uses the navigation arguments directly when url, title and imageUrl are all non-empty.
     * Otherwise it fetches the category by id. The url checked here is startUrl, not a field of
     * categoriesList.
     */
    private suspend fun loadCategories() {
        val args =
            CategoryListArgs(
                url = startUrl,
                title = categoriesList.title,
                imageUrl = categoriesList.imageUrl,
            )
        with(uiState) {
            // Everything needed is already in the navigation arguments, so no fetch is required.
            if (args.url.isNotEmpty() &&
                args.title.isNotEmpty() &&
                !args.imageUrl.isNullOrEmpty()
            ) {
                uiState.value = CategoryListLoaded(args)
            } else {
                // Set to Idle before the fetch, so collectors see Idle until a result arrives.
                uiState.value = CategoryListIdle
                repository.categoryService.fetchCategory(categoriesList.id).let {
                    // Result kinds other than error and success leave the state at Idle.
                    when (it) {
                        is FetchResultError -> uiState.value = CategoryListError(it.throwable)
                        is FetchResultSuccess -> {
                            with(it.data) {
                                // A missing dynamicContent link gives an empty url rather than an
                                // error state.
                                CategoryListArgs(
                                    url = links.dynamicContent?.href ?: "",
                                    title = title,
                                    imageUrl = imageUrl,
                                ).also { args ->
                                    uiState.value = CategoryListLoaded(args)
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
