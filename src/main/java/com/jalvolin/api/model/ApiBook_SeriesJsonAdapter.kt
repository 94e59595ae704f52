/*
 * Converts ApiBook.Series objects to and from JSON with Moshi. fromJson reads fields by their
 * index in options, requires id and name, allows partnumber and count to be absent or null, and
 * constructs the Series directly; toJson writes the four keys back in the same order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBook_SeriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBook.Series>() {
    /**
     * Index order here must match the when branches in fromJson; "partnumber" is lowercase in JSON
     * but feeds partNumber.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "partnumber", "count")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * One boxed Int adapter serves both partNumber and count; javaObjectType yields an adapter
     * that accepts JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "partNumber",
        )

    /**
     * 36 is the exact result length: 21 for "GeneratedJsonAdapter(", 14 for "ApiBook.Series" and 1
     * for ")".
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("ApiBook.Series").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiBook.Series {
        var id: Int? = null
        var name: String? = null
        var partNumber: Int? = null
        var count: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // For id and name, a JSON null throws unexpectedNull right away, while a missing
                // key is caught after endObject by missingProperty.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> partNumber = this.nullableIntAdapter.fromJson(reader)
                3 -> count = this.nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiBook.Series(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            partNumber = partNumber,
            count = count,
        )
    }

    /**
     * All four keys are written, and a null partNumber or count is emitted or dropped according to
     * the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBook.Series?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("partnumber")
        this.nullableIntAdapter.toJson(writer, value.partNumber)
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
