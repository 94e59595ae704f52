/*
 * Supplies a BookCollectionViewModel built from the collection URL, API, default filter and filter
 * storage it was given.
 */
package com.jalvolin.bookcollection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.api.BookCollectionApi
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.domain.storage.BookContentFilterStorage

class BookCollectionViewModelFactory(
        private val bookCollectionUrl: String,
        private val api: BookCollectionApi,
        private val defaultFilter: BookCollectionResponse.Filter?,
        private val bookContentFilterStorage: BookContentFilterStorage
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel?> create(modelClass: Class<T>): T {
        // Whatever modelClass is requested, the result is a BookCollectionViewModel, so this
        // factory must only be asked for that class.
        @Suppress("UNCHECKED_CAST")
        return BookCollectionViewModel(bookCollectionUrl, api, defaultFilter, bookContentFilterStorage) as T
    }
}
