package com.jalvolin.dynamiccontent.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.util.RateLimiter
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import com.jalvolin.domain.storage.ProfileStorage
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Backs the search-sample sections, built by the Hilt graph (ViewModelCImpl id 43) with these
 * arguments in this order. The seed picks which samples a list shows; the rate limiter decides
 * when a new seed may be drawn, so reloads within its window show the same samples.
 */
class SearchSampleViewModel(
    val rateLimiter: RateLimiter,
    private val searchSampleLocalDataSource: SearchSampleLocalDataSource,
    val profileStorage: ProfileStorage,
) : ViewModel() {
    var randomSeed: Int = Random.nextInt()

    /**
     * Stores the tapped sample with the search tab it opens, for the search screen to pick up.
     */
    fun addSearchSample(searchTerm: String, tabSearch: String) {
        viewModelScope.launch { searchSampleLocalDataSource.addSearchSample(searchTerm, tabSearch) }
    }
}
