/*
 * Converts an ApiDynamicContentList into the domain DynamicContentItemList, copying the list's id,
 * count, title and links and mapping each embedded item one to one. Type strings become
 * DynamicContentType values only by exact, case-sensitive match, and an unrecognized type throws.
 * Render color and render type instead fall back to Default for any value that is not recognized.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList

/**
 * Items keep their API order, and count comes from the list's count, not from items.size.
 */
internal fun ApiDynamicContentList.toDynamicContentItemList(): DynamicContentItemList =
  DynamicContentItemList(
    id = this.id,
    contentItems = this.embeddedItems.items.map {
      // Id, tracking id, title, description, count, tags and links are copied unchanged. An
      // unknown type such as "Foo" throws IllegalArgumentException, which aborts the conversion of
      // the whole list, not just this item.
      DynamicContentItem(
        id = it.id,
        trackingId = it.trackingId,
        title = it.title,
        description = it.description,
        count = it.count,
        dynamicContentType =
          when (it.type) {
            "ReviewPrompt" -> DynamicContentItem.DynamicContentType.ReviewPrompt
            "ConsumableBookPromo" -> DynamicContentItem.DynamicContentType.ConsumableBookPromo
            "InspirationAppLink" -> DynamicContentItem.DynamicContentType.InspirationAppLink
            "SeededRecommendation" -> DynamicContentItem.DynamicContentType.SeededRecommendation
            "BookPromo" -> DynamicContentItem.DynamicContentType.BookPromo
            "SeriesPromo" -> DynamicContentItem.DynamicContentType.SeriesPromo
            "TitleItem" -> DynamicContentItem.DynamicContentType.TitleItem
            "BrowseButton" -> DynamicContentItem.DynamicContentType.BrowseButton
            "BookTopList" -> DynamicContentItem.DynamicContentType.BookTopList
            "CategoryList" -> DynamicContentItem.DynamicContentType.CategoryList
            "DynamicBanner" -> DynamicContentItem.DynamicContentType.DynamicBanner
            "SearchAppLink" -> DynamicContentItem.DynamicContentType.SearchAppLink
            "SearchSampleList" -> DynamicContentItem.DynamicContentType.SearchSampleList
            "BookList" -> DynamicContentItem.DynamicContentType.BookList
            else ->
              throw IllegalArgumentException(
                "Unsupported types should be filtered in moshi",
              )
          },
        renderColor =
          if (it.render.color == "dark") {
            // Only the exact string "dark" selects Dark; "Dark" or any other value does not.
            DynamicContentItem.RenderColor.Dark
          } else {
            // Render type works the same way: only "NumberedList" and "TopList" are recognized, so
            // a value such as "Grid" also ends up as RenderType.Default.
            DynamicContentItem.RenderColor.Default
          },
        renderType =
          when (it.renderType) {
            "NumberedList" -> DynamicContentItem.RenderType.NumberedList
            "TopList" -> DynamicContentItem.RenderType.TopList
            else -> DynamicContentItem.RenderType.Default
          },
        tags = it.tags,
        links = it.links,
      )
    },
    count = this.count,
    title = this.title,
    links = this.links,
  )
