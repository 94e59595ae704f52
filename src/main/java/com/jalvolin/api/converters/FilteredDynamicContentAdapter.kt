/*
 * Drops dynamic content items whose type is not in ApiDynamicContentItem.ITEM_TYPES when Moshi
 * reads a list marked FilteredDynamicContent.
 */
package com.jalvolin.api.converters

import com.jalvolin.api.dynamiccontent.ApiDynamicContentItem
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi converter to filter out DynamicContentItems of unsupported types
 *
 */
internal class FilteredDynamicContentAdapter {
    @FromJson
    @FilteredDynamicContent
    fun fromJson(json: List<ApiDynamicContentItem>): List<ApiDynamicContentItem> {
        // Surviving items keep their order, and a list with no known types becomes empty.
        return json.filter { it.type in ApiDynamicContentItem.ITEM_TYPES }
    }

    @ToJson
    fun toJson(@FilteredDynamicContent value: List<ApiDynamicContentItem>): String {
        return value.toString()
    }
}
