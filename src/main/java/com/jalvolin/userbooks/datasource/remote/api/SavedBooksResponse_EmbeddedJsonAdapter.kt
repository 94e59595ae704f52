/*
 * Reads and writes the embedded wrapper whose only recognised key, "savedBooks", holds an array of
 * saved-book entries stored in the apiSavedBooks property. Element parsing is handled by a List
 * adapter that Moshi builds for ApiSavedBook, so an entry that throws fails the whole list. Other
 * keys are skipped.
 */
package com.jalvolin.userbooks.datasource.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

internal class SavedBooksResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<SavedBooksResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("savedBooks")

    /**
     * The list adapter is looked up by the parameterised List<ApiSavedBook> type, so each element
     * goes through the adapter Moshi has for ApiSavedBook.
     */
    private val listOfApiSavedBookAdapter: JsonAdapter<List<SavedBooksResponse.ApiSavedBook>>
            = moshi.adapter<List<SavedBooksResponse.ApiSavedBook>>(Types.newParameterizedType(List::class.java,
            SavedBooksResponse.ApiSavedBook::class.java), emptySet(), "apiSavedBooks")
    
    override fun fromJson(reader: JsonReader): SavedBooksResponse.Embedded {
        var apiSavedBooks: List<SavedBooksResponse.ApiSavedBook>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list.
                    apiSavedBooks = listOfApiSavedBookAdapter.fromJson(reader)
                    if (apiSavedBooks == null) {
                        throw Util.unexpectedNull("apiSavedBooks", "savedBooks", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {}, the loop never runs, apiSavedBooks stays null, and missingProperty names
        // "savedBooks".
        return SavedBooksResponse.Embedded(
            apiSavedBooks = apiSavedBooks ?: throw Util.missingProperty("apiSavedBooks", "savedBooks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedBooksResponse.Embedded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("savedBooks")
        // toJson writes the list back under the JSON key "savedBooks", not under the property
        // name.
        listOfApiSavedBookAdapter.toJson(writer, value_.apiSavedBooks)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SavedBooksResponse.Embedded").append(')')
        }
}
