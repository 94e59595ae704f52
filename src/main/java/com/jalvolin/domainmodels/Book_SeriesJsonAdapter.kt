/*
 * Reads and writes Book.Series as a JSON object by streaming through Moshi's reader and writer.
 * fromJson matches each name to an index in options and stores the value in a local nullable
 * variable. It builds the Series only after endObject, so the order of fields in the input does
 * not matter. id and name must be present and non-null, while partNumber and numberOfBooks may be
 * missing or null. toJson writes all four names in one fixed order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Book_SeriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Book.Series>() {

    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "partNumber", "numberOfBooks")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A boxed Int lets this adapter return null, and both partNumber and numberOfBooks use it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "partNumber")

    override fun fromJson(reader: JsonReader): Book.Series {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var partNumber: Int? = null
        var numberOfBooks: Int? = null
        // A repeated name is not rejected, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws unexpectedNull here. An absent id fails only later,
                // through missingProperty, when the Series is built.
                0 ->
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                2 -> partNumber = nullableIntAdapter.fromJson(reader)
                3 -> numberOfBooks = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader on the next name; without it
                    // the loop would read the value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Book.Series(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            name = name
                ?: throw Util.missingProperty("name", "name", reader),
            partNumber = partNumber,
            numberOfBooks = numberOfBooks,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Book.Series?,
    ) {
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

    override fun toString(): String = "GeneratedJsonAdapter(Book.Series)"
}
