/*
 * Declares what the search feature takes from its host, from dispatcher and API through navigation
 * to the view model factory, plus a builder.
 */
package com.jalvolin.search.di

import com.jalvolin.api.SearchApi
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.search.SearchNavigation
import com.jalvolin.search.SearchViewModel
import kotlinx.coroutines.CoroutineDispatcher

interface SearchComponent {
    interface Builder {
        fun build(): SearchComponent
    }

    fun ioDispatcher(): CoroutineDispatcher
    fun searchApi(): SearchApi
    /**
     * A property, unlike the other members, so callers read it without a call.
     */
    val bookContentFilterStorage: BookContentFilterStorage
    fun searchNavigation(): SearchNavigation
    fun languageProvider(): SearchViewModel.SelectedLanguagesProvider
    fun searchViewModelFactory(): SearchViewModel.Factory
    fun searchDelay(): Long
}
