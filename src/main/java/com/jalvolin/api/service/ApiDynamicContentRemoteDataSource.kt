/*
 * Turns responses from DynamicContentApi into domain models for DynamicContentRemoteDataSource.
 * Each fetch method makes one API call, passing its id or query as the url argument, and maps the
 * response with mapSuccess. Banner responses go through a chain of private converters:
 * toDynamicBanner maps each element with toDynamicBannerElement, which uses toBannerElementType,
 * toBannerElementStyle and toTargetType to turn loose strings into enums. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapSuccess

import com.jalvolin.api.DynamicContentApi
import com.jalvolin.api.dynamiccontent.ApiBannerData
import com.jalvolin.api.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.dynamiccontent.ApiDynamicBannerElement
import com.jalvolin.api.dynamiccontent.ApiDynamicContentViewsList
import com.jalvolin.api.dynamiccontent.ApiListRowText
import com.jalvolin.api.dynamiccontent.toDynamicContentItemList
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domainmodels.RecommendationSeed
import com.jalvolin.domainmodels.RecommendationSeedLinks
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.dynamiccontent.BannerColorScheme
import com.jalvolin.domainmodels.dynamiccontent.BannerElementButtonStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTextStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementTitleStyle
import com.jalvolin.domainmodels.dynamiccontent.BannerElementType
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme
import com.jalvolin.domainmodels.dynamiccontent.ChartDataPoint
import com.jalvolin.domainmodels.dynamiccontent.ChartType
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList
import com.jalvolin.domainmodels.dynamiccontent.ListRowText
import com.jalvolin.domainmodels.target.Target

class ApiDynamicContentRemoteDataSource(
    private val api: DynamicContentApi
) : DynamicContentRemoteDataSource {

    // Each embedded item's type is matched in toDynamicContentItemList, so one unsupported type
    // string fails the entire list.
    override suspend fun fetchContentItemList(itemsId: String): FetchResult<DynamicContentItemList> =
        api.fetchContentItemList(url = itemsId).mapSuccess { it.toDynamicContentItemList() }

    /**
     * Only the banner's color scheme and its elements are converted here; id and trackingId are
     * copied as they are.
     */
    override suspend fun fetchDynamicBanner(bannerId: String): FetchResult<DynamicBanner> =
        api.fetchDynamicBanner(url = bannerId).mapSuccess {
            it.toDynamicBanner()
        }

    /**
     * The count and links come straight from the response, and each embedded view becomes one
     * DynamicContentView in the same order.
     */
    override suspend fun fetchInspirationViewList(): FetchResult<DynamicContentViewList> =
        api.fetchInspirationViewList().mapSuccess {
            with(it) {
                DynamicContentViewList(
                    count = count,
                    links = links,
                    views = embedded.views.map { view ->
                        view.toDynamicContentView()
                    }
                )
            }
        }

    /**
     * The result is a list of image URLs, one for each cover in the response, in the same order.
     */
    override suspend fun fetchMediaCoverImageUrls(mediaListId: String) =
        api.fetchMediaCoverUrls(url = mediaListId).mapSuccess {
            it.images.map { cover -> cover.imageUrl }
        }

    /**
     * Seeds keep their order and only their key, value and title; of the response links, only
     * recommendationsView is kept.
     */
    override suspend fun fetchRecommendationSeeds(recommendationSeedsId: String) =
        api.fetchRecommendationSeeds(url = recommendationSeedsId).mapSuccess {
            with(it) {
                RecommendationSeeds(
                    recommendationSeeds = this.seeds.map { seed ->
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

    /**
     * The filter list is sent as the languages parameter and the availability flag as
     * includeEroticContent.
     */
    override suspend fun fetchSearchSampleList(
        query: String,
        filter: ArrayList<String>,
        availability: Boolean
    ): FetchResult<List<SearchSample>> =
        api.fetchSearchSampleList(
            url = query,
            languages = filter,
            includeEroticContent = availability
        ).mapSuccess { response ->
            with(response) {
                // Samples keep their order, and each one takes its search link from
                // links.tabSearch.href.
                embedded.samples.map {
                    SearchSample(
                        type = it.type,
                        id = it.id,
                        value = it.value,
                        searchLink = it.links.tabSearch.href
                    )
                }
            }
        }
}

/**
 * Copies each field one to one, with no lookups or defaults.
 */
private fun ApiDynamicContentViewsList.ApiDynamicContentViewItem.toDynamicContentView() =
    DynamicContentViewList.DynamicContentView(
        count = count,
        id = id,
        title = title,
        trackingId = trackingId,
        links = links,
        key = key,
    )

/**
 * Compares each TargetType's type string, ignoring case; a null or unmatched string gives null
 * instead of a fallback.
 */
private fun String?.toTargetType(): Target.TargetType? =
    Target.TargetType.values().find { it.type.equals(this, ignoreCase = true) }

// Unknown element types fall back to the last declared BannerElementType
private fun String?.toBannerElementType(): BannerElementType =
    BannerElementType.values().find { it.type.equals(this, ignoreCase = true) }
        ?: BannerElementType.values().last()

// Enum names are matched ignoring case; an unknown or missing scheme takes the first one.
private fun String?.toBannerColorScheme(): BannerColorScheme =
    BannerColorScheme.values().find { it.name.equals(this, ignoreCase = true) }
        ?: BannerColorScheme.values().first()

/**
 * Elements keep their order, and none is dropped, because unknown types become Unknown rather than
 * being filtered out.
 */
private fun ApiDynamicBanner.toDynamicBanner() = DynamicBanner(
    id = id,
    trackingId = trackingId,
    bannerColorScheme = colorScheme.toBannerColorScheme(),
    dynamicBannerElements = dynamicBannerElements.map { it.toDynamicBannerElement() }
)

/**
 * Uses "text" as the parent type, so the style lookup never returns null and the elvis default is
 * only a fallback for the compiler's type check.
 */
private fun ApiListRowText.toListRowText() =
    ListRowText(text = text, style = style.toBannerElementStyle("text") ?: BannerElementTextStyle.Default)

/**
 * An element that carries data is a list, a row or a chart; any other element is read by its type.
 */
private fun ApiDynamicBannerElement.toDynamicBannerElement(): DynamicBannerElement =
    when (val elementData = data) {
        is ApiBannerData.ApiSimpleList -> DynamicBannerElement.SimpleList(
            style = style.toBannerElementStyle("text") ?: BannerElementTextStyle.Default,
            items = elementData.items,
        )
        is ApiBannerData.ApiImageTextRow -> DynamicBannerElement.ImageTextRow(
            imageUrl = elementData.imageUrl,
            primaryText = elementData.primaryText.toListRowText(),
            secondaryText = elementData.secondaryText.toListRowText(),
        )
        is ApiBannerData.ApiChart -> DynamicBannerElement.Chart(
            // A value that is not a number is drawn as 0.
            dataPoints = elementData.dataPoints.map { ChartDataPoint(it.label, it.value.toFloatOrNull() ?: 0f) },
            chartType = ChartType.values().find { it.name.equals(elementData.type, ignoreCase = true) } ?: ChartType.UNKNOWN,
            colorScheme = ChartColorScheme.values().find { it.name.equals(elementData.colorScheme, ignoreCase = true) }
                ?: ChartColorScheme.values().first(),
        )
        // Elements without data are resolved by their type string; since the when must be
        // exhaustive, these six branches cover every BannerElementType.
        null -> when (type.toBannerElementType()) {
            // Titles and texts share one model and differ only by the style found for their raw
            // type string.
            BannerElementType.Title, BannerElementType.Text ->
                DynamicBannerElement.Text(text = value, style = style.toBannerElementStyle(type))
            // For images, value holds the image URL.
            BannerElementType.Image -> DynamicBannerElement.Image(url = value)
            // The raw type string is passed to toBannerElementStyle, which compares it exactly. So
            // type "Button" still resolves to Button here, but toBannerElementStyle("Button")
            // returns null, and the as? cast then yields the Default style.
            BannerElementType.Button -> DynamicBannerElement.Button(
                text = value,
                style = style.toBannerElementStyle(type) as? BannerElementButtonStyle ?: BannerElementButtonStyle.Default,
                // The target is null both when the element has none and when its type matches no
                // TargetType, so an unrecognised target silently drops its link.
                target = dynamicBannerElementTarget?.let { elementTarget ->
                    elementTarget.type.toTargetType()?.let { targetType ->
                        Target(
                            type = targetType,
                            linkHref = elementTarget.link,
                            trackingId = elementTarget.trackingId
                        )
                    }
                },
            )
            // For spacers, value is passed through unchanged.
            BannerElementType.Spacer -> DynamicBannerElement.Spacer(value = value)
            // Among types that resolve to Unknown, the raw string "divider" in any case is still
            // told apart and turned into Divider.
            BannerElementType.Unknown ->
                if (type.equals("divider", ignoreCase = true)) DynamicBannerElement.Divider else DynamicBannerElement.Unknown
        }
    }

/**
 * Only "title", "text" and "button" are recognised as parent types, compared with case; any other
 * parent type, including null, gives null. For text and button parents the result is never null,
 * because each falls back to a Default.
 */
fun String?.toBannerElementStyle(parentType: String?): BannerElementStyle? =
    when (parentType) {
        "title", "text" -> {
            // Title styles are searched before text styles, so a style string matching both takes
            // the title style.
            BannerElementTitleStyle.values().find {
                it.style.equals(this, ignoreCase = true)
            } ?: BannerElementTextStyle.values().find {
                // A text-style match is tried only when no title style matched.
                it.style.equals(this, ignoreCase = true)
            } ?: BannerElementTextStyle.Default
        }

        "button" -> {
            // Button parents look only at button styles; a title or text style string falls back
            // to the Default button style.
            BannerElementButtonStyle.values().find { it.style.equals(this, ignoreCase = true) }
                ?: BannerElementButtonStyle.Default
        }

        else -> null
    }
