/*
 * Holds one inbox message as immutable data; imageUrl and target are null when absent.
 */
package com.jalvolin.domainmodels.inbox

import com.jalvolin.domainmodels.target.Target
import org.joda.time.DateTime

data class InboxItem(
    val id: String,
    val title: String,
    val body: String,
    val read: Boolean,
    val imageUrl: String?,
    val createdAt: DateTime,
    val target: Target?,
)
