/*
 * Holds one contributor as read from the API, with each property bound to its JSON key. Followers
 * and description may be null. Moshi builds an adapter for this class and for the nested links
 * class.
 */
package com.jalvolin.api.contributor

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiContributor(
    @Json(name = "id") val id: Int,
    @Json(name = "displayname") val displayName: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "roles") val roles: List<String>,
    @Json(name = "followers") val followCount: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "_links") val links: ApiLinks,
) {

    /**
     * All three links are nullable, so a contributor can lack any of follow, unfollow or dynamic
     * content.
     */
    @JsonClass(generateAdapter = true)
    data class ApiLinks(
        @Json(name = "follow") val followLink: Link?,
        @Json(name = "unfollow") val unfollowLink: Link?,
        @Json(name = "dynamiccontent") val dynamicContent: Link?,

    )

}
