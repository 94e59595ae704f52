/*
 * Converts a parsed inbox API response into a domain InboxItemList. It copies the count and the
 * three links, and maps each API item one to one into an InboxItem. Each item's optional target
 * has its type string translated into a TargetType. An item whose target type is not recognised
 * keeps its place in the list but gets a null target, and an error is logged.
 */
package com.jalvolin.api.inbox

import com.jalvolin.domainmodels.inbox.InboxItem
import com.jalvolin.domainmodels.inbox.InboxItemList
import com.jalvolin.domainmodels.target.Target
import vh.Logger

fun ApiInboxItemList.toInboxItemList(): InboxItemList {
    val links = InboxItemList.InboxLinks(
        self = this.links.self,
        read = this.links.read,
        next = this.links.next
    )
    val inboxItems = embeddedItems.inboxItems.map { apiInboxItem ->
        val target = apiInboxItem.target?.let {
            // Matching is exact and case-sensitive, so "Popup" or "link" falls through to else and
            // yields null.
            val detectedTargetType = when (it.type) {
                "deeplink" -> Target.TargetType.Deeplink
                "popup" -> Target.TargetType.Popup
                "weblink" -> Target.TargetType.Weblink
                else -> null
            }
            val targetType = detectedTargetType ?: run {
                Logger.e("Unsupported target type: ${it.type}")
                // return@let null makes the whole let block evaluate to null, so Target below is
                // never built while the surrounding item is still mapped.
                return@let null
            }

            Target(
                type = targetType,
                link = it.link,
                trackingId = it.trackingId
            )
        }

        InboxItem(
            id = apiInboxItem.id,
            title = apiInboxItem.title,
            body = apiInboxItem.body,
            read = apiInboxItem.read,
            imageUrl = apiInboxItem.imageUrl,
            createdAt = apiInboxItem.createdAt,
            target = target
        )
    }
    return InboxItemList(
        count = this.count,
        links = links,
        inboxItems = inboxItems
    )
}
