/*
 * Reads and writes the embedded object of a user-badges response with Moshi. Its one handled key,
 * "badges", holds a list of ApiUserBadge, which is converted by a list adapter obtained from the
 * Moshi instance. fromJson walks the object once, fills the list and builds Embedded at the end.
 * toJson writes the same single key back.
 */
package com.jalvolin.api.book.badges

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class ApiUserBadgesResponse_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiUserBadgesResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("badges")

    private val listOfApiUserBadgeAdapter: JsonAdapter<List<ApiUserBadge>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiUserBadge::class.java), emptySet(),
            "badges")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ApiUserBadgesResponse.Embedded").append(')') }

    override fun fromJson(reader: JsonReader): ApiUserBadgesResponse.Embedded {
        var badges: List<ApiUserBadge>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, while an absent key throws only when Embedded
                // is built. A repeated key keeps the last list.
                0 -> badges = listOfApiUserBadgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badges",
                    "badges", reader)
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        return ApiUserBadgesResponse.Embedded(
            badges = badges ?: throw Util.missingProperty("badges", "badges", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiUserBadgesResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badges")
        listOfApiUserBadgeAdapter.toJson(writer, value.badges)
        writer.endObject() } }
