/*
 * Page of inbox items with a count, navigation links and the embedded items.
 */
package com.jalvolin.api.inbox

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiInboxItemList(
  @Json(name = "count") val count: Int,
  @Json(name = "_links") val links: ApiInboxLinks,
  @Json(name = "_embedded") val embeddedItems: ApiEmbeddedItems = ApiEmbeddedItems()
) {
  /**
   * next is the only link with a default, which is null.
   */
  @JsonClass(generateAdapter = true)
  data class ApiInboxLinks(
    @Json(name = "self") val self: Link,
    @Json(name = "read") val read: Link,
    @Json(name = "next") val next: Link? = null
  )

  /**
   * These defaults let a page with no embedded items be built with an empty list.
   */
  @JsonClass(generateAdapter = true)
  data class ApiEmbeddedItems(
    @Json(name = "inboxItems") val inboxItems: List<ApiInboxItem> = emptyList()
  )
}
