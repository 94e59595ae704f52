/*
 * Converts ApiDiscovery to and from JSON with Moshi's streaming reader and writer. The two nested
 * values go to adapters fetched once from the Moshi instance at construction. fromJson collects
 * them into nullable locals while walking the object and builds the result only after the whole
 * object has been consumed. As a result both keys are required, and an explicit null for either is
 * rejected.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiDiscoveryJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDiscovery>() {
    /**
     * selectName returns a position in this list, so 0 means marketsettings and 1 means _links;
     * reordering the list means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "marketsettings",
        "_links"
    )

    private val apiMarketAdapter: JsonAdapter<ApiMarket> =
        moshi.adapter(ApiMarket::class.java, emptySet(), "market")

    private val apiRoutesAdapter: JsonAdapter<ApiDiscovery.ApiRoutes> =
        moshi.adapter(ApiDiscovery.ApiRoutes::class.java, emptySet(), "routes")

    override fun fromJson(reader: JsonReader): ApiDiscovery {
        var market: ApiMarket? = null
        var routes: ApiDiscovery.ApiRoutes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier local, so the last occurrence wins, and key
            // order in the input does not matter.
            when (reader.selectName(options)) {
                0 -> {
                    market = apiMarketAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "market", "marketsettings", reader
                    )
                }

                1 -> {
                    routes = apiRoutesAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "routes", "_links", reader
                    )
                }

                -1 -> {
                    // unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDiscovery(
            market = market ?: throw missingProperty("market", "marketsettings", reader),
            routes = routes ?: throw missingProperty("routes", "_links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDiscovery?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketsettings")
        apiMarketAdapter.toJson(writer, value.market)
        writer.name("_links")
        apiRoutesAdapter.toJson(writer, value.routes)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact final length: 21 characters for the prefix, 12 for ApiDiscovery and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApiDiscovery").append(')')
    }
}
