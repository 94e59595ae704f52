/*
 * Reads and writes BookmarksResponse.Link objects, which hold an href and a method. fromJson
 * requires href and fills method with "GET" when that property is absent. toJson always writes
 * both properties as strings.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class BookmarksResponse_LinkJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarksResponse.Link>() {

    /**
     * Position 0 is href and 1 is method, matching the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("href", "method")

    /**
     * Non-nullable String adapter shared by href and method.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "href")

    override fun fromJson(reader: JsonReader): BookmarksResponse.Link {
        var href: String? = null
        var method: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    href = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'href' was null at ${reader.path}")
                }
                1 -> {
                    // An explicit null method is an error here, unlike an absent method, which
                    // falls back to "GET" below.
                    method = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'method' was null at ${reader.path}")
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing href is reported only after the whole object has been consumed.
        val localHref = href ?: throw JsonDataException("Required property 'href' missing at ${reader.path}")
        // "GET" is the base value for method, and copy keeps it only when method was never read.
        // For example, {"href":"/x"} gives Link("/x", "GET"), while adding "method":"POST" gives
        // Link("/x", "POST").
        val link = BookmarksResponse.Link(localHref, "GET")
        return link.copy(link.href, method ?: link.method)
    }

    /**
     * A null value is rejected with an exception instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BookmarksResponse.Link?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarksResponse.Link)"
    }
}
