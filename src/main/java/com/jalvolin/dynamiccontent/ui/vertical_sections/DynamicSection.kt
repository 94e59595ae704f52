/*
 * Chooses the composable that draws one item of a dynamic content feed, switching on the item's
 * content type and, for book lists, on its render type. The shared DynamicContentViewModel goes to
 * most sections. The narrower view models come from the caller when given and are otherwise
 * obtained through Hilt inside the branch that uses them. A type with no branch draws nothing and
 * is logged as an error, with its name attached.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import android.util.Log
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem.DynamicContentType
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import timber.log.Timber

/**
 * The optional view models default to null so that a caller can hand one instance to many
 * sections. When one is null, hiltViewModel() is called only in the branch that needs it.
 */
@Composable
fun DynamicSection(
    item: DynamicContentItem,
    positionInList: Int,
    dynamicContentViewModel: DynamicContentViewModel = hiltViewModel(),
    bookDecorationViewModel: BookDecorationViewModel? = null,
    followViewModel: FollowViewModel? = null,
    seededRecommendationsViewModel: SeededRecommendationsViewModel? = null,
    searchSampleViewModel: SearchSampleViewModel? = null,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel? = null,
) {
  // Only the book promo, top list and app link sections receive positionInList. The other branches
  // ignore it.
  when (item.dynamicContentType) {
    DynamicContentType.DynamicBanner -> DynamicBannerSection(item, dynamicContentViewModel)
    DynamicContentType.BookPromo -> BookPromoSection(
        item,
        positionInList,
        dynamicContentViewModel,
        bookDecorationViewModel ?: hiltViewModel(),
    )

    // Any other render type falls back to BookListSection.
    DynamicContentType.BookList -> if (item.renderType == DynamicContentItem.RenderType.TopList) {
        // A book list drawn as a top list is the same section as a top list.
        TopListSection(item, positionInList, dynamicContentViewModel, bookDecorationViewModel ?: hiltViewModel())
    } else BookListSection(
        item,
        dynamicContentViewModel,
        bookDecorationViewModel ?: hiltViewModel(),
    )

    DynamicContentType.ConsumableBookPromo -> ConsumableBookPromoSection(
        item,
        dynamicContentViewModel,
        bookDecorationViewModel ?: hiltViewModel(),
        prepareBookConsumptionViewModel ?: hiltViewModel(),
    )

    DynamicContentType.SeriesPromo -> SeriesPromoSection(
        item,
        dynamicContentViewModel,
        followViewModel ?: hiltViewModel(),
    )

    DynamicContentType.CategoryList -> CategoryListSection(item, dynamicContentViewModel)
    // This section gets only the click helper, never the item itself.
    DynamicContentType.BrowseButton -> BrowseButtonSection(dynamicContentViewModel.clickHelper)
    // Inspiration and search app links share one section.
    DynamicContentType.InspirationAppLink,
    DynamicContentType.SearchAppLink -> AppLinkSection(item, positionInList, dynamicContentViewModel)

    DynamicContentType.SeededRecommendation -> CategoryRecommendationsSection(
        item,
        dynamicContentViewModel,
        seededRecommendationsViewModel ?: hiltViewModel(),
    )

    DynamicContentType.TitleItem ->
        AndroidTheme {
          // A null title becomes an empty string, so the Text is still composed in the h1 style.
          Text(
              text = item.title ?: "",
              style = MaterialTheme.typography.h1,
              textAlign = TextAlign.Center,
          )
        }

    DynamicContentType.SearchSampleList -> SearchSampleSection(item, dynamicContentViewModel, searchSampleViewModel ?: hiltViewModel())
    // This call must stay in step with the TopList branch of BookList above, which passes the same
    // arguments.
    DynamicContentType.BookTopList -> TopListSection(item, positionInList, dynamicContentViewModel, bookDecorationViewModel ?: hiltViewModel())
    else -> Timber.newRelic(
        Log.ERROR,
        "Unsupported DynamicSection",
        null,
        NewRelicLog(mapOf("type" to item.dynamicContentType.name)),
    )
  }
}
