/*
 * Holds one list of dynamic content items, with an optional count, title and links.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.Links

data class DynamicContentItemList(
    val id: Int,
    val contentItems: List<DynamicContentItem>,
    val count: Int?,
    val title: String?,
    val links: Links?,
)
