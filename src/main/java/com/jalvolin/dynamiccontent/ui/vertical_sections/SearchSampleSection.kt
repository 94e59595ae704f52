/*
 * Renders a section of search samples for a dynamic content item, showing shimmer placeholder bars
 * while the list loads. The loader checks the view model's rate limiter timestamps under the
 * "SEARCH_SAMPLES" key to decide whether to draw a fresh random seed or reuse the one stored on
 * the view model, so reloads inside the wait window pass the repository the same seed. A
 * remembered counter is the load key: incrementing it reruns the loader. Tapping a sample reports
 * the click and then hands its term and link to the view model.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleList
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import kotlin.random.Random

@Composable
fun SearchSampleSection(
    item: DynamicContentItem,
    dynamicContentViewModel: DynamicContentViewModel,
    searchSampleViewModel: SearchSampleViewModel,
) {
    val clickHelper = dynamicContentViewModel.clickHelper
    // Starts at 0 and is passed as the key to produceLoadState, so each increment from the list's
    // refresh callback makes the loader run again.
    val reloadSearchSamplesKey = remember { mutableStateOf(0) }
    val searchListSampleState =
        produceLoadState(
            {
                val selfLinkUrl = item.selfLinkUrl
                val rateLimiter = searchSampleViewModel.rateLimiter
                // Uptime is monotonic, so the elapsed time compared below is not affected by
                // changes to the wall clock.
                val now = SystemClock.uptimeMillis()
                val timestamps = rateLimiter.timestamps
                // A missing timestamp means no load has been recorded yet, which always counts as
                // a refresh.
                val lastTimestamp = timestamps["SEARCH_SAMPLES"]
                // A new random seed is only drawn once the rate limit window has passed
                val shouldRefresh =
                    if (lastTimestamp == null || now - lastTimestamp > rateLimiter.timeToWait) {
                        // The timestamp is written only when a refresh happens, so reloads inside
                        // the window do not extend it. For example, with timeToWait 60000 and a
                        // stamp at 10000, a reload at 50000 (40000 elapsed) reuses the seed, while
                        // one at 80000 (70000 elapsed, strictly greater) refreshes.
                        timestamps.put("SEARCH_SAMPLES", now)
                        true
                    } else {
                        false
                    }
                val seed =
                    if (shouldRefresh) {
                        // Storing the seed on the view model lets later loads inside the window
                        // pass the same value.
                        Random.nextInt().also { searchSampleViewModel.randomSeed = it }
                    } else {
                        searchSampleViewModel.randomSeed
                    }
                dynamicContentViewModel.dynamicContentRepository.loadSearchSampleList(selfLinkUrl, seed, 3)
            },
            reloadSearchSamplesKey.value,
        )

    AndroidTheme {
        when (val searchListSampleLoadState: LoadState<List<SearchSample>> = searchListSampleState.value) {
            is LoadState.Loading -> {
                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each pair is a bar height and the fraction of the row width that bar fills,
                    // giving four placeholder bars, each followed by a divider.
                    val heightFractions = listOf(16.dp to 0.3f, 22.dp to 0.7f, 22.dp to 0.5f, 22.dp to 0.6f)
                    heightFractions.forEach { (height, widthFraction) ->
                        Column(
                            modifier = Modifier.fillMaxWidth(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Because padding comes first, the width fraction applies to the width
                            // left after 32dp on each side, and the shimmer and background cover
                            // only the bar.
                            Spacer(
                                modifier =
                                    Modifier
                                        .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp)
                                        .height(height)
                                        .customShimmer(isSystemInDarkTheme())
                                        .background(detailsLoadingBarColor())
                                        .fillMaxWidth(widthFraction),
                            )
                            Divider()
                        }
                    }
                }
            }

            is LoadState.Error -> {
            }

            is LoadState.Success -> {
                val list = searchListSampleLoadState.item
                val activity = LocalContext.current.requireActivity()
                // Every brace-delimited part of the title, matched as short as possible, is
                // replaced with the current profile's name, or removed when there is no profile.
                // For example, "Hello {user}" with no profile becomes "Hello ". A null title
                // becomes empty.
                val title =
                    (item.title ?: "").replace(
                        "\\{.*?\\}".toRegex(),
                        searchSampleViewModel.profileStorage.getCurrentProfile()?.name
                            ?: "",
                    )
                // The refresh callback only bumps the key; whether a new seed is drawn still
                // depends on the rate limit window.
                SearchSampleList(
                    title = title,
                    list = list,
                    refresh = { reloadSearchSamplesKey.value = reloadSearchSamplesKey.value + 1 },
                ) { searchSample ->
                    clickHelper.searchSampleListClicked(
                        activity,
                        searchSample.type,
                        searchSample.id,
                    )
                    // The term and link are passed to the view model after the click has been
                    // reported.
                    val searchTerm = searchSample.value
                    val searchLink = searchSample.searchLink
                    searchSampleViewModel.addSearchSample(searchTerm, searchLink)
                }
            }
        }
    }
}
