/*
 * Reads and writes ApiBook.Contributor as a JSON object with the keys id, displayname, role and
 * booksurl, all of which are required. fromJson collects the values into nullable locals and then
 * calls the constructor directly, since no parameter has a default and no mask or reflection is
 * needed. toJson writes the same four keys in the same order.
 */
package com.jalvolin.api.book

import com.jalvolin.api.book.ApiBook.Contributor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiBook_ContributorJsonAdapter(moshi: Moshi) : JsonAdapter<Contributor>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "displayname",
        "role",
        "booksurl",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * One non-null string adapter serves displayName, role and booksUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "displayName",
    )

    override fun fromJson(reader: JsonReader): Contributor? {
        reader.beginObject()
        var id: Int? = null
        var displayName: String? = null
        var role: String? = null
        var booksUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here at once. An absent key is only detected when the
                    // Contributor is built.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id",
                        reader,
                    )
                }

                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "displayName", "displayname",
                        reader,
                    )
                }

                2 -> {
                    role = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "role", "role",
                        reader,
                    )
                }

                3 -> {
                    booksUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "booksUrl", "booksurl",
                        reader,
                    )
                }

                -1 -> {
                    // selectName returned -1 without consuming the unknown name, so it is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"displayname":"x","role":"y"} leaves booksUrl null, so missingProperty
        // is thrown for booksUrl/booksurl. A repeated key keeps its last value.
        return Contributor(
            id = id ?: throw missingProperty("id", "id", reader),
            displayName = displayName ?: throw missingProperty("displayName", "displayname", reader),
            role = role ?: throw missingProperty("role", "role", reader),
            booksUrl = booksUrl ?: throw missingProperty("booksUrl", "booksurl", reader),
        )
    }

    /**
     * A null contributor is rejected; wrap with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, contributor: Contributor?) {
        if (contributor == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, contributor.id)
        writer.name("displayname")
        stringAdapter.toJson(writer, contributor.displayName)
        writer.name("role")
        stringAdapter.toJson(writer, contributor.role)
        writer.name("booksurl")
        stringAdapter.toJson(writer, contributor.booksUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 41 is the exact length of the returned text: 20 + 1 + 19 + 1 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter")
                .append('(')
            append("ApiBook.Contributor")
            append(')')
        }
    }
}
