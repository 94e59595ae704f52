/*
 * Shows a category recommendations section. It loads recommendation seeds from the item's self
 * link through the dynamic content data source, and once the load succeeds it passes them to the
 * seeded recommendations UI. When the user picks categories, the recommendations link is rebuilt
 * with the selection as query parameters. That link, the activity and the number of selected
 * categories then go to the click helper.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.SeededRecommendations
import com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel
import com.jalvolin.dynamiccontent.ui.compose.UrlParameters
import com.jalvolin.dynamiccontent.ui.vertical_sections.navigation.DynamicSectionClickHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Composable
internal fun CategoryRecommendationsSection(
    item: DynamicContentItem,
    dynamicContentViewModel: DynamicContentViewModel,
    seededRecommendationViewModel: SeededRecommendationsViewModel,
) {
    AndroidTheme {
        // The block fetches seeds for the item's self link, and the value of the resulting load
        // state decides what is drawn below.
        val recommendationsState =
            produceLoadState {
                val selfLinkUrl = item.selfLinkUrl
                dynamicContentViewModel.dynamicContentRepository.dynamicContentRemoteDataSource
                    .fetchRecommendationSeeds(selfLinkUrl)
            }
        // Only Success renders anything, so the section stays empty while loading and after an
        // error.
        when (val state = recommendationsState.value) {
            is LoadState.Success -> {
                RecommendationsContent(
                    seeds = state.item,
                    model = seededRecommendationViewModel,
                    item = item,
                    helper = dynamicContentViewModel.clickHelper,
                )
            }
            is LoadState.Loading -> Unit
            is LoadState.Error -> Unit
        }
    }
}

@Composable
private fun RecommendationsContent(
    seeds: RecommendationSeeds,
    model: SeededRecommendationsViewModel,
    item: DynamicContentItem,
    helper: DynamicSectionClickHelper,
) {
    val href = seeds.apiLinks.recommendationsView.href
    // The activity is read once during composition and captured by the click lambda, since the
    // helper needs it when a click happens later.
    val activity = LocalContext.current.requireActivity()
    SeededRecommendations(
        recommendationSeeds = seeds.recommendationSeeds,
        seedsViewModel = model,
        title = item.title.orEmpty(),
        actionTitle = seeds.apiLinks.recommendationsView.title,
        onClick = { categories ->
            // Append the selected categories as query parameters to the recommendations link
            val parameters = UrlParameters(categories)
            val builder = href.toHttpUrlOrNull()?.newBuilder()
            for (argument in parameters.arguments) {
                // Each argument is added under the same parameter name, so two arguments give a
                // repeated name in the query. If the link does not parse, the builder is null and
                // nothing is added.
                builder?.addQueryParameter(parameters.name, argument)
            }
            helper.showRecommendationsClicked(
                activity = activity,
                searchQuery = builder?.build().toString(),
                selectedCount = categories.size,
            )
        },
    )
}
