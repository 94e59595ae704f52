package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.DynamicContentApi
import com.jalvolin.api.model.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentItem
import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentViewsList
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domainmodels.RecommendationSeed
import com.jalvolin.domainmodels.RecommendationSeedLinks
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTargetType
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTitleStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElementTarget
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList

/**
 * Adapts DynamicContentApi responses into domain models, converting only the payload passed to
 * mapSuccess.
 */
internal class ApiDynamicContentRemoteDataSource(
    private val api: DynamicContentApi
) : DynamicContentRemoteDataSource {

    override suspend fun fetchContentItemList(itemsId: String): FetchResult<DynamicContentItemList> =
        api.fetchContentItemList(itemsId = itemsId).mapSuccess { response ->
            with(response) {
                // Each embedded item goes through toDynamicContentItemType, so one unsupported
                // type string fails the entire list.
                DynamicContentItemList(
                    id = id,
                    items = embeddedItems.items.map { it.toDynamicContentItem() },
                    count = count,
                    title = title,
                    links = links
                )
            }
        }

    override suspend fun fetchDynamicBanner(bannerId: String): FetchResult<DynamicBanner> =
        api.fetchDynamicBanner(bannerId = bannerId).mapSuccess {
            it.toDynamicBanner()
        }

    override suspend fun fetchInspirationViewList(): FetchResult<DynamicContentViewList> =
        api.fetchInspirationViewList().mapSuccess {
            with(it) {
                DynamicContentViewList(
                    count = count,
                    links = links,
                    items = embedded.views.map { view ->
                        view.toDynamicContentView()
                    }
                )
            }
        }

    override suspend fun fetchMediaCoverImageUrls(mediaListId: String) =
        api.fetchMediaCoverUrls(mediaListId = mediaListId).mapSuccess {
            it.images.map { cover -> cover.imageUrl }
        }

    override suspend fun fetchRecommendationSeeds(recommendationSeedsId: String) =
        api.fetchRecommendationSeeds(recommendationSeedsId = recommendationSeedsId).mapSuccess {
            with(it) {
                RecommendationSeeds(
                    seeds = this.seeds.map { seed ->
                        RecommendationSeed(
                            parameterKey = seed.parameterKey,
                            parameterValue = seed.parameterValue,
                            title = seed.title
                        )
                    },
                    apiLinks = RecommendationSeedLinks(
                        recommendationsView = this.apiLinks.recommendationsView
                    )
                )
            }
        }

    override suspend fun fetchSearchSampleList(
        query: String,
        filter: ArrayList<String>,
        availability: Boolean
    ): FetchResult<List<SearchSample>> =
        api.fetchSearchSampleList(
            query = query,
            filter = filter,
            availability = availability
        ).mapSuccess { response ->
            with(response) {
                // Every sample must carry a tabSearch link, since its href is read without a null
                // check.
                embedded.samples.map {
                    SearchSample(
                        type = it.type,
                        id = it.id,
                        value = it.value,
                        tabSearchLink = it.links.tabSearch.href
                    )
                }
            }
        }
}

/**
 * Matching is exact and case-sensitive. Any other string, including a different casing, throws
 * IllegalArgumentException, which escapes the surrounding mapping and aborts the whole item list.
 */
private fun String.toDynamicContentItemType() =
    when (this) {
        "BookList" -> DynamicContentItem.Type.BookList
        "BookTopList" -> DynamicContentItem.Type.BookTopList
        "BookPromo" -> DynamicContentItem.Type.BookPromo
        "ConsumableBookPromo" -> DynamicContentItem.Type.ConsumableBookPromo
        "CategoryList" -> DynamicContentItem.Type.CategoryList
        "SeriesPromo" -> DynamicContentItem.Type.SeriesPromo
        "ReviewPrompt" -> DynamicContentItem.Type.ReviewPrompt
        "BrowseButton" -> DynamicContentItem.Type.BrowseButton
        "SearchAppLink" -> DynamicContentItem.Type.SearchAppLink
        "InspirationAppLink" -> DynamicContentItem.Type.InspirationAppLink
        "SeededRecommendation" -> DynamicContentItem.Type.SeededRecommendation
        "SearchSampleList" -> DynamicContentItem.Type.SearchSampleList
        "DynamicBanner" -> DynamicContentItem.Type.DynamicBanner
        "TitleItem" -> DynamicContentItem.Type.TitleItem
        else -> throw IllegalArgumentException("Unsupported types should be filtered in moshi")
    }

/**
 * Only the exact lowercase "dark" selects Dark. Null, "Dark" and any other value render as Light.
 */
private fun String?.toDynamicContentItemTheme() =
    when (this) {
        "dark" -> DynamicContentItem.Theme.Dark
        else -> DynamicContentItem.Theme.Light
    }

private fun ApiDynamicContentItem.toDynamicContentItem() =
    DynamicContentItem(
        id = id,
        trackingId = trackingId,
        title = title,
        description = description,
        count = count,
        type = type.toDynamicContentItemType(),
        theme = render.color.toDynamicContentItemTheme(),
        tags = tags,
        links = links
    )

private fun ApiDynamicContentViewsList.ApiDynamicContentViewItem.toDynamicContentView() =
    DynamicContentViewList.DynamicContentView(
        count = count,
        id = id,
        title = title,
        trackingId = trackingId,
        links = links
    )

/**
 * Matching ignores case. Null or an unknown string gives null instead of a fallback, unlike
 * toBannerElementType.
 */
private fun String?.toBannerElementTargetType(): BannerElementTargetType? =
    BannerElementTargetType.values().find { it.type.equals(this, ignoreCase = true) }

// Unknown element types fall back to the last declared BannerElementType
private fun String?.toBannerElementType(): BannerElementType =
    BannerElementType.values().find { it.type.equals(this, ignoreCase = true) }
        ?: BannerElementType.values().last()

/**
 * Banner elements keep the response order.
 */
private fun ApiDynamicBanner.toDynamicBanner() = DynamicBanner(
    id = id,
    trackingId = trackingId,
    items = dynamicBannerElements.map {
        // The target is null both when the element has none and when its type matches no
        // BannerElementTargetType, so an unrecognised target silently drops its link.
        DynamicBannerElement(
            type = it.type.toBannerElementType(),
            style = it.style.toBannerElementStyle(it.type),
            target = it.dynamicBannerElementTarget?.let { elementTarget ->
                elementTarget.type.toBannerElementTargetType()?.let { targetType ->
                    DynamicBannerElementTarget(
                        type = targetType,
                        link = elementTarget.link,
                        trackingId = elementTarget.trackingId
                    )
                }
            },
            value = it.value
        )
    }
)

/**
 * The parent type is compared case-sensitively against "title", "text" and "button", while element
 * types are matched ignoring case, so "Title" still resolves a type but gets a null style. Any
 * other or null parent type yields null.
 */
fun String?.toBannerElementStyle(parentType: String?): BannerElementStyle? =
    when (parentType) {
        "title", "text" -> {
            // Title and text elements share one lookup. Title styles are tried first, so a name
            // present in both enums resolves to the title style. Anything unmatched becomes
            // BannerElementTextStyle.Default, even for title elements.
            BannerElementTitleStyle.values().find {
                it.style.equals(this, ignoreCase = true)
            } ?: BannerElementTextStyle.values().find {
                it.style.equals(this, ignoreCase = true)
            } ?: BannerElementTextStyle.Default
        }

        "button" -> {
            // Unknown or unmatched button styles fall back to Default rather than null.
            BannerElementButtonStyle.values().find { it.style.equals(this, ignoreCase = true) }
                ?: BannerElementButtonStyle.Default
        }

        else -> null
    }
