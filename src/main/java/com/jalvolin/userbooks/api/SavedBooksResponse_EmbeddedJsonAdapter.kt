/*
 * Handles the _embedded wrapper, whose single savedBooks key holds the array of saved-book
 * entries. The list adapter is requested from Moshi with a parameterized List<ApiSavedBook> type,
 * so Moshi's collection support reads each element through whatever adapter it resolves for
 * ApiSavedBook. This class only unwraps and rewraps the surrounding object.
 */
package com.jalvolin.userbooks.api

import com.jalvolin.userbooks.api.SavedBooksResponse.ApiSavedBook
import com.jalvolin.userbooks.api.SavedBooksResponse.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SavedBooksResponse_EmbeddedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Embedded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("savedBooks")

    /**
     * Types.newParameterizedType keeps the element type that List::class.java alone would erase,
     * so elements are not read as untyped maps.
     */
    private val listOfApiSavedBookAdapter: JsonAdapter<List<ApiSavedBook>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ApiSavedBook::class.java
        ),
        emptySet(),
        "apiSavedBooks"
    )

    override fun fromJson(reader: JsonReader): Embedded {
        var apiSavedBooks: List<ApiSavedBook>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and is accepted. Only a null value or an
                // absent savedBooks key makes the parse fail.
                0 -> apiSavedBooks = listOfApiSavedBookAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("apiSavedBooks", "savedBooks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Embedded(
            apiSavedBooks = apiSavedBooks ?: throw Util.missingProperty(
                "apiSavedBooks",
                "savedBooks",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("savedBooks")
        listOfApiSavedBookAdapter.toJson(writer, value.apiSavedBooks)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(SavedBooksResponse.Embedded)")
    }
}
