package com.jalvolin.search.repository

import com.jalvolin.domainmodels.search.SearchContributor

// Creates a fresh author pager source with the current language and content filter settings.
class SearchAuthorsPagingSourceFactory(
    private val repository: SearchRepository,
    private val contributors: List<SearchContributor>?,
    private val query: String,
) : () -> AuthorSearchPagerSource {
    /**
     * Language and erotic-content settings are read on each invoke, so every new source reflects
     * changes made after the factory was created.
     */
    override fun invoke() =
        AuthorSearchPagerSource(
            repository,
            repository.discoveryLinkProvider,
            contributors,
            repository.languageProvider.getSelectedLanguages(),
            repository.bookContentFilterStorage.allowEroticContent,
            query,
        )
}
