/*
 * Fetches the banner for one content item by passing that item's self link URL to fetchBanner.
 */
package app.banner

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl

internal suspend fun DynamicBannerViewModel.fetchItemLink(item: DynamicContentItem) = fetchBanner(item.selfLinkUrl)
