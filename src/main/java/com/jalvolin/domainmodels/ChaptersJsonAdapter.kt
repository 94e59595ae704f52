/*
 * Converts Chapters to and from a JSON object with type and items keys. It hands the enum value
 * and the chapter list to adapters obtained from the Moshi instance.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChaptersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Chapters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "items")

    private val typeAdapter: JsonAdapter<Chapters.Type> = moshi.adapter(Chapters.Type::class.java, emptySet(), "type")

    /**
     * A parameterized List<Chapter> type is needed because List::class.java alone carries no
     * element type.
     */
    private val listOfChapterAdapter: JsonAdapter<List<Chapter>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Chapter::class.java),
        emptySet(),
        "items"
    )

    override fun toJson(writer: JsonWriter, value_: Chapters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("items")
        listOfChapterAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Chapters? {
        var type: Chapters.Type? = null
        var items: List<Chapter>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for type, 1 for items and -1 for any other key, which is
            // skipped together with its value.
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> items = listOfChapterAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is absent, this throws missingProperty; an explicit JSON null was already
        // rejected inside the loop.
        return Chapters(
            type = type
                ?: throw Util.missingProperty("type", "type", reader),
            items = items
                ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    /**
     * Capacity 30 is the exact length of GeneratedJsonAdapter(Chapters): 20 + 1 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Chapters")
        append(')')
    }
}
