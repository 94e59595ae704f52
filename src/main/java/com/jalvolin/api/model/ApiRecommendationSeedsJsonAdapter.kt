/*
 * Reads and writes ApiRecommendationSeeds by handing each field to a child adapter obtained from
 * the Moshi instance: a List adapter for seeds and an object adapter for the links. fromJson walks
 * the object once, collecting fields in any order, and builds the model only after endObject.
 * toJson writes both fields in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRecommendationSeedsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRecommendationSeeds>() {
    /**
     * Positions in this list are what selectName returns: 0 for "seeds", 1 for "_links", and -1
     * for any other name.
     */
    private val options = JsonReader.Options.of(
        "seeds",
        "_links"
    )
    /**
     * Built from List plus the element type, so each element is parsed by the
     * ApiRecommendationSeed adapter that Moshi resolves.
     */
    private val listOfApiRecommendationSeedAdapter =
        moshi.adapter<List<ApiRecommendationSeeds.ApiRecommendationSeed>>(
            Types.newParameterizedType(List::class.java, ApiRecommendationSeeds.ApiRecommendationSeed::class.java),
            emptySet(),
            "seeds"
        )
    private val apiRecommendationSeedLinksAdapter =
        moshi.adapter<ApiRecommendationSeeds.ApiRecommendationSeedLinks>(
            ApiRecommendationSeeds.ApiRecommendationSeedLinks::class.java, emptySet(), "apiLinks")
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiRecommendationSeeds")
        append(')')
    }
    override fun fromJson(reader: JsonReader): ApiRecommendationSeeds {
        var seeds: List<ApiRecommendationSeeds.ApiRecommendationSeed>? = null
        var apiLinks: ApiRecommendationSeeds.ApiRecommendationSeedLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a repeated key simply overwrites
                // the earlier value.
                0 -> seeds =
                        listOfApiRecommendationSeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seeds",
                    "seeds", reader)
                1 -> apiLinks =
                        apiRecommendationSeedLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiLinks",
                    "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so this throws missingProperty naming
        // both the Kotlin property and the JSON key; seeds is checked before apiLinks.
        return ApiRecommendationSeeds(
            seeds = seeds ?: throw Util.missingProperty("seeds", "seeds", reader),
            apiLinks = apiLinks ?: throw Util.missingProperty("apiLinks", "_links", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiRecommendationSeeds?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seeds")
        listOfApiRecommendationSeedAdapter.toJson(writer, value.seeds)
        writer.name("_links")
        apiRecommendationSeedLinksAdapter.toJson(writer, value.apiLinks)
        writer.endObject()
    }
}
