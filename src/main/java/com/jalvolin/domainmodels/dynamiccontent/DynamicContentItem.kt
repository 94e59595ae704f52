/*
 * Describes one dynamic content entry: its id, optional tracking id, text and count, its tags and
 * links, and three nested enums that set its kind, colour and render type.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.Links

data class DynamicContentItem(
    val id: Int,
    val trackingId: String?,
    val title: String?,
    val description: String?,
    val count: Int?,
    val dynamicContentType: DynamicContentType,
    val renderColor: RenderColor,
    val renderType: RenderType,
    val tags: List<String>,
    val links: Links,
) {
    /**
     * Nesting the enums keeps their names scoped to DynamicContentItem.
     */
    enum class RenderColor {
        Dark,
        Default,
    }

    enum class RenderType {
        NumberedList,
        TopList,
        Default,
    }

    enum class DynamicContentType {
        BookList,
        BookTopList,
        BookPromo,
        ConsumableBookPromo,
        CategoryList,
        SeriesPromo,
        ReviewPrompt,
        BrowseButton,
        SearchAppLink,
        InspirationAppLink,
        SeededRecommendation,
        SearchSampleList,
        DynamicBanner,
        TitleItem,
    }
}
