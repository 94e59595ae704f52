/*
 * Holds a Links value with a list of titled entity interests.
 */
package com.jalvolin.domainmodels.dalrorel

import com.jalvolin.domainmodels.Links

data class DalroRelInterests(
    val links: Links,
    val interests: List<Interest>
) {
    data class Interest(
        val entityType: String,
        val entityId: String,
        val title: String,
        val isLiked: Boolean? = null
    )
}
