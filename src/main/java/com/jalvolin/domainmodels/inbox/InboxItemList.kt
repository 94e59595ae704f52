/*
 * Bundles a count, a set of links and the inbox items into one immutable value.
 */
package com.jalvolin.domainmodels.inbox

import com.jalvolin.domainmodels.Link

data class InboxItemList(
    val count: Int,
    val links: InboxLinks,
    val inboxItems: List<InboxItem>,
) {
    /**
     * next defaults to null when omitted, while self and read must always be supplied.
     */
    data class InboxLinks(
        val self: Link,
        val read: Link,
        val next: Link? = null,
    )
}
