/*
 * Converts an ApiContributor into the domain Contributor, copying its fields and renaming
 * displayName to name. Each role string is turned into a domain role in two steps, by way of the
 * API role type.
 */
@file:JvmName("ApiContributorMapper")

package com.jalvolin.api.contributor

import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.toContributorRole
import contributorroles.toApiContributorRole

fun ApiContributor.toContributor(): Contributor {
    return Contributor(
        id = id,
        roles = roles.map {
            val role = it.toApiContributorRole()
            role.toContributorRole()
        },
        initials = initials,
        name = displayName,
        followCount = followCount,
        description = description,
        links = Contributor.Links(
            followLink = links.followLink,
            unfollowLink = links.unfollowLink,
            dynamicContentUrl = links.dynamicContent
        )
    )
}
