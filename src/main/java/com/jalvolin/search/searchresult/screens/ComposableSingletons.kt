/*
 * Holds composable lambda instances for the search result screen. Each is created with
 * composableLambdaInstance from a numeric key, a body that takes a Composer and change flags, and
 * false as the last argument. Every body first checks whether it may skip: when the flags masked
 * with 0xb equal 2 and the composer is skipping, it jumps to the group end. Two further instances,
 * built inside init, call SortFilter and SearchToolbar with fixed inputs and with listener objects
 * whose callbacks do nothing.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.Sort
import com.jalvolin.search.repository.SearchSortFilterOptions

object ComposableSingletons {
    object SearchResultScreenKt {
        @JvmField
        val lambda_1 =
            composableLambdaInstance(
                -2054028848,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Neither branch of this body emits any UI, so lambda_1 renders nothing
                        // whether or not it skips.
                        composer.skipToGroupEnd()
                    }
                },
                false,
            )

        // Created during class initialization without being stored.
        init {
            composableLambdaInstance(
                1313350799,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // Calls SortFilter with isSearchTabsVisible set to false and with
                        // SearchSortFilterOptions(0). It passes the same composer, so the call
                        // joins the current composition, and it passes the fixed value 70 as the
                        // change flags.
                        SortFilter(
                            isSearchTabsVisible = false,
                            searchSortFilterOptions = SearchSortFilterOptions(0),
                            searchResultClickListener =
                            object : SearchResultClickListener {
                                // Every callback in this listener has an empty body, so any call
                                // made through it returns without effect.
                                override fun onBookClicked(
                                    position: Int,
                                    book: Book,
                                ) {}

                                override fun onBookLongClicked(book: Book) {}

                                override fun onNarratorClicked(
                                    position: Int,
                                    contributor: SearchContributor,
                                ) {}

                                override fun onAuthorClicked(
                                    position: Int,
                                    contributor: SearchContributor,
                                ) {}

                                override fun onFilterClicked(
                                    filter: Filter?,
                                    availableFilterOptions: MutableList<String?>,
                                ) {}

                                override fun onSortClicked(
                                    sort: Sort?,
                                    availableSortingOptions: MutableList<Link?>,
                                ) {}
                            },
                            composer,
                            70,
                        )
                    }
                },
                false,
            )
            composableLambdaInstance(
                -409287224,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // A new state holder starting at 0 is built each time this body runs and
                        // is handed to SearchToolbar as searchTabsVisibility.
                        val searchTabsVisibility = mutableStateOf(0)
                        val searchSortFilterOptions = SearchSortFilterOptions(0)
                        // Like the listener above, every callback here ignores its arguments.
                        val searchResultClickListener =
                            object :
                                SearchResultClickListener {
                                override fun onBookClicked(
                                    position: Int,
                                    book: Book,
                                ) {}

                                override fun onBookLongClicked(book: Book) {}

                                override fun onNarratorClicked(
                                    position: Int,
                                    contributor: SearchContributor,
                                ) {}

                                override fun onAuthorClicked(
                                    position: Int,
                                    contributor: SearchContributor,
                                ) {}

                                override fun onFilterClicked(
                                    filter: Filter?,
                                    availableFilterOptions: MutableList<String?>,
                                ) {}

                                override fun onSortClicked(
                                    sort: Sort?,
                                    availableSortingOptions: MutableList<Link?>,
                                ) {}
                            }
                        // Both tab lambdas ignore the index they receive. The composer is
                        // forwarded so SearchToolbar joins the current composition, with 201136 as
                        // its change flags.
                        SearchToolbar(
                            searchTabsVisibility = searchTabsVisibility,
                            isLoading = false,
                            onSearchTabClicked = { _: Int -> },
                            searchSortFilterOptions = searchSortFilterOptions,
                            searchResultClickListener = searchResultClickListener,
                            selectTab = { _: Int -> },
                            composer = composer,
                            changed = 201136,
                        )
                    }
                },
                false,
            )
        }
    }
}
