/*
 * Maps the links object to ApiRecommendationSeedLinks, whose only recognised key is
 * "recommendationsview", parsed by whatever Link adapter the Moshi instance supplies. Other keys
 * are skipped. A missing or null value makes fromJson throw, and toJson writes back an object
 * holding just that key.
 */
package com.jalvolin.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRecommendationSeeds_ApiRecommendationSeedLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRecommendationSeeds.ApiRecommendationSeedLinks>() {
    /**
     * With one option, selectName returns only 0 or -1, so the when in fromJson needs just those
     * two branches.
     */
    private val options = JsonReader.Options.of("recommendationsview")
    private val linkAdapter = moshi.adapter<Link>(Link::class.java, emptySet(), "recommendationsView")
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(").append("ApiRecommendationSeeds.ApiRecommendationSeedLinks")
        append(')')
    }
    override fun fromJson(reader: JsonReader): ApiRecommendationSeeds.ApiRecommendationSeedLinks {
        var recommendationsView: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull straight away, instead of waiting for the
                // missing-property check after the loop.
                0 -> recommendationsView =
                        linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendationsView",
                    "recommendationsview", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRecommendationSeeds.ApiRecommendationSeedLinks(
            recommendationsView = recommendationsView ?: throw Util.missingProperty("recommendationsView",
                "recommendationsview", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiRecommendationSeeds.ApiRecommendationSeedLinks?
    ) {
        // A null links object is refused; a caller must wrap the adapter with nullSafe() to write
        // a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendationsview")
        linkAdapter.toJson(writer, value.recommendationsView)
        writer.endObject()
    }
}
