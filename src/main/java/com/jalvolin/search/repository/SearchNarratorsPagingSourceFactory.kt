package com.jalvolin.search.repository

import com.jalvolin.domainmodels.search.SearchContributor

// Creates a fresh narrator pager source with the current language and content filter settings.
class SearchNarratorsPagingSourceFactory(
    private val repository: SearchRepository,
    private val contributors: List<SearchContributor>?,
    private val query: String,
) : () -> NarratorSearchPagerSource {
    /**
     * Settings are read on each invoke rather than at construction, so a refreshed narrator source
     * picks up current language and content filter choices.
     */
    override fun invoke() =
        NarratorSearchPagerSource(
            repository,
            repository.discoveryLinkProvider,
            contributors,
            repository.languageProvider.getSelectedLanguages(),
            repository.bookContentFilterStorage.allowEroticContent,
            query,
        )
}
