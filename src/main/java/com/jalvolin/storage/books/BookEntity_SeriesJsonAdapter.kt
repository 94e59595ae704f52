/*
 * Converts a book series between a JSON object and BookEntity.Series, in which id and name are
 * required while partNumber and numberOfBooks may be null or absent. fromJson collects keys in any
 * order into nullable locals and checks the required ones only after the object is closed. toJson
 * writes all four keys in a fixed order.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class BookEntity_SeriesJsonAdapter(moshi: Moshi) : JsonAdapter<BookEntity.Series>() {
    private val options: Options = Options.of("id", "name", "partNumber",
            "numberOfBooks")

    private final val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")
    private final val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Asking for the boxed Integer class gives an adapter that accepts JSON null, which the
     * primitive int adapter above would reject.
     */
    private final val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "partNumber")

    public override fun toJson(writer: JsonWriter, value_: BookEntity.Series?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("partNumber")
    nullableIntAdapter.toJson(writer, value_.partNumber)
    writer.name("numberOfBooks")
    nullableIntAdapter.toJson(writer, value_.numberOfBooks)
    writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): BookEntity.Series {
        var id: Int? = null
        var name: String? = null
        var partNumber: Int? = null
        var numberOfBooks: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                // For the required fields an explicit JSON null throws at once, unlike the two
                // optional counts below.
                id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                2 -> {
                // A JSON null here and an absent key both leave partNumber null, so the two cannot
                // be told apart afterwards.
                partNumber = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                numberOfBooks = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Unknown keys are skipped together with their values.
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before name, so when both are missing the error names id.
        return BookEntity.Series(
                
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            partNumber = partNumber,
            numberOfBooks = numberOfBooks
            )
    }

    public override fun toString(): String = "GeneratedJsonAdapter(BookEntity.Series)"
}
