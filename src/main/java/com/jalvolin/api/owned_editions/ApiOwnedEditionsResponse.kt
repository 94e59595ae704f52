/*
 * Models the owned-editions response: links, an embedded pair of added and deleted string lists,
 * and an optional nextToken, each mapped to its JSON name through Moshi annotations.
 */
package com.jalvolin.api.owned_editions

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiOwnedEditionsResponse(
    @Json(name = "_links")
    val links: Links,
    @Json(name = "_embedded")
    val embedded: ApiEmbeddedEditions,
    @Json(name = "nextToken")
    val nextToken: String? = null,
) {

    /**
     * Both lists default to empty when their key is absent, but the adapter rejects an explicit
     * JSON null.
     */
    @JsonClass(generateAdapter = true)
    data class ApiEmbeddedEditions(
        @Json(name = "added")
        val added: List<String> = emptyList(),
        @Json(name = "deleted")
        val deleted: List<String> = emptyList(),
    )
}
