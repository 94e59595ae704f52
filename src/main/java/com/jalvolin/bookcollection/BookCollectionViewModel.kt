/*
 * Exposes a paged book list for one collection URL and mirrors the sort, filter, state and count
 * values of whichever data source the paging factory created last. The list is built from the
 * factory, which creates that source once the list starts loading. addSources then forwards the
 * source's values into this view model's mediators, and removeSources detaches them, so the two
 * calls should bracket the lifetime of one source. Both do nothing while no source exists yet.
 */
package com.jalvolin.bookcollection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.jalvolin.api.BookCollectionApi
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.Link

class BookCollectionViewModel(
    bookCollectionUrl: String,
    api: BookCollectionApi,
    defaultFilters: BookCollectionResponse.Filter?,
    bookContentFilterStorage: BookContentFilterStorage
) : ViewModel() {

    private val factory = BookCollectionDataSourceFactory(api, bookCollectionUrl, defaultFilters, bookContentFilterStorage)
    /**
     * Pages of 25 with a first load of 50. A prefetch distance of 25 asks for the next page once
     * the user is within one page of the end. With placeholders off, the list holds only loaded
     * items.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(25)
        .setPrefetchDistance(25)
        .setInitialLoadSizeHint(50)
        .setEnablePlaceholders(false).build()

    /**
     * Lazy, so the builder is set up on first read. The factory's create, and so
     * factory.dataSource, follow only once this list is observed and loads.
     */
    val bookCollection: LiveData<PagedList<ApiBookLite>> by lazy {
        LivePagedListBuilder(factory, config).build()
    }

    private val activeSortOption = MediatorLiveData<String>()
    val availableSortOptions = MediatorLiveData<List<Link>>()
    val sortOptions: LiveData<Pair<String, List<Link>>>  = combine(activeSortOption, availableSortOptions)

    private val activeFilterOptions = MediatorLiveData<BookCollectionResponse.Filter>()
    val availableFilterOptions = MediatorLiveData<List<String>>()

    val state = MediatorLiveData<BookCollectionState>()

    private val numberOfBooks = MediatorLiveData<Int>()

    init {
        // postValue can be called from any thread and is delivered on the main thread later.
        // Observers see LOADING until a source reports its own state.
        state.postValue(BookCollectionState.LOADING)
    }

    /**
     * Call once per source: each call makes new observer lambdas, and MediatorLiveData rejects
     * adding the same source again with a different observer.
     */
    fun addSources() {
        factory.dataSource?.let { source ->
            activeSortOption.addSource(source.activeSortOption) { activeSortOption.postValue(it) }
            availableSortOptions.addSource(source.availableSortOptions) { availableSortOptions.postValue(it) }
            activeFilterOptions.addSource(source.activeFilterOptions) { activeFilterOptions.postValue(it) }
            availableFilterOptions.addSource(source.availableFilterOptions) { availableFilterOptions.postValue(it) }
            state.addSource(source.state) { state.postValue(it) }
            numberOfBooks.addSource(source.numberOfBooks) { numberOfBooks.postValue(it) }
        }
    }

    /**
     * Detaches only the sources of the current factory.dataSource, so run this before the factory
     * creates a replacement.
     */
    fun removeSources() {
        factory.dataSource?.let { source ->
            activeSortOption.removeSource(source.activeSortOption)
            availableSortOptions.removeSource(source.availableSortOptions)
            activeFilterOptions.removeSource(source.activeFilterOptions)
            availableFilterOptions.removeSource(source.availableFilterOptions)
            state.removeSource(source.state)
            numberOfBooks.removeSource(source.numberOfBooks)
        }
    }

}
