/*
 * Builds a suspend lambda that fetches search samples for an item's self link. The timestamp map
 * and the seed live on the search-sample view model, so they carry over between calls. Repeated
 * requests inside the rate limiter's timeout therefore reuse one seed.
 */
package app.dynamiccontent2

import android.os.SystemClock
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import kotlin.random.Random

// Keeps the previous random seed while the rate limiter's timeout has not expired,
// otherwise draws and stores a new one before requesting the samples.
fun searchSamplesRequest(
    viewModel: DynamicContentViewModel,
    item: DynamicContentItem,
    searchSampleViewModel: SearchSampleViewModel
) = suspend {
    // Everything below runs each time the returned lambda is invoked, not when
    // searchSamplesRequest builds it.
    val selfLinkUrl = item.selfLinkUrl
    val rateLimiter = searchSampleViewModel.rateLimiter
    val uptimeMillis = SystemClock.uptimeMillis()
    val timestamps = rateLimiter.timestamps
    val lastRequest = timestamps["SEARCH_SAMPLES"]
    val seed: Int
    if (lastRequest == null) {
        timestamps["SEARCH_SAMPLES"] = uptimeMillis
        seed = Random.nextInt()
        searchSampleViewModel.seed = seed
    } else if (uptimeMillis - lastRequest <= rateLimiter.timeoutMillis) {
        seed = searchSampleViewModel.seed
    } else {
        timestamps["SEARCH_SAMPLES"] = uptimeMillis
        seed = Random.nextInt()
        searchSampleViewModel.seed = seed
    }
    viewModel.repository.getSearchSamples(selfLinkUrl, seed, 3)
}
