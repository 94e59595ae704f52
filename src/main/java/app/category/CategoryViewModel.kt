/*
 * Loads the category that the category screen shows and publishes it as a StateFlow that starts at
 * Loading. Each load runs at creation or on retry. It first tries the start URL, title and image
 * passed through the saved state. Only when one of these is empty does it fetch the category and
 * map the result to Success or Error.
 */
package app.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booklist3.BookListFetcher
import app.categories.CategoryItemParcelable
import com.jalvolin.domainmodels.Category
import dagger.hilt.android.lifecycle.HiltViewModel
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import util.requireValue

@HiltViewModel
class CategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: BookListFetcher,
) : ViewModel() {

    /**
     * Both keys are read once at construction and reused by every load.
     */
    private val dynamicContent =
        savedStateHandle.requireValue<CategoryItemParcelable>("dynamicContent.DynamicContentCategoriesList")
    private val startUrl = savedStateHandle.requireValue<String>("dynamicContent.startUrl")

    /**
     * Starting at Loading keeps the screen on its placeholder until the first load finishes.
     */
    private val mutableState = MutableStateFlow<CategoryState>(Loading)
    val state = mutableState.asStateFlow()

    /**
     * Loading begins as soon as the view model is created, inside viewModelScope so it is
     * cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            loadCategory()
        }
    }

    /**
     * Runs the same load again, so complete navigation arguments still skip the fetch.
     */
    fun retry() {
        viewModelScope.launch {
            loadCategory()
        }
    }

    private suspend fun loadCategory() {
        val url = startUrl
        val title = dynamicContent.title
        val imageUrl = dynamicContent.imageUrl

        // The navigation arguments are used as they are when they are complete.
        if (url.isNotEmpty() && title.isNotEmpty() && !imageUrl.isNullOrEmpty()) {
            mutableState.value = Success(CategoryItemState(url, title, imageUrl))
            return
        }

        // This is set only on the fetch path, so a retry after Error shows the placeholder again
        // while the request runs.
        mutableState.value = Loading

        when (val result = repository.bookmarkService.fetchCategory(dynamicContent.categoryId)) {
            is FetchSuccess<Category> -> {
                val category = result.data
                // A category without a dynamic-content link yields an empty URL rather than an
                // Error.
                val dynamicContentUrl = category.links.dynamicContent?.href ?: ""
                val categoryTitle = category.title
                val categoryImageUrl = category.imageUrl
                mutableState.value = Success(CategoryItemState(dynamicContentUrl, categoryTitle, categoryImageUrl))
            }
            is FetchFailure -> {
                mutableState.value = Error(result.throwable)
            }
        }
    }
}
