/*
 * Reads and writes Link objects as JSON through Moshi, matching the three known keys by index
 * through a prebuilt options table. Reading collects each field into a local, skips unknown keys,
 * then checks that href and method were seen before building the Link. Writing always emits the
 * three fields in the same order. Both string adapters are fetched once at construction and reused
 * on every call.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Link>() {
    /**
     * Key order here sets the indexes selectName returns: href 0, method 1, title 2, and -1 for
     * any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("href", "method", "title")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Link? {
        reader.beginObject()
        var href: String? = null
        var method: String? = null
        var title: String? = null
        // Records whether the title key appeared, since a null title alone cannot tell a missing
        // key from an explicit JSON null.
        var title_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for href or method fails here; a repeated key simply
                // overwrites the earlier value.
                0 -> href = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'href' was null at ${reader.path}")
                1 -> method = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'method' was null at ${reader.path}")
                2 -> { title = nullableStringAdapter.fromJson(reader); title_set = true }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails only here, after the whole object has been consumed.
        if (href == null) throw JsonDataException("Required property 'href' missing at ${reader.path}")
        if (method == null) throw JsonDataException("Required property 'method' missing at ${reader.path}")
        val link = Link(href, method, null)
        // Only take the title if it was present in the JSON
        return link.copy(href = link.href, method = link.method, title = if (title_set) title else link.title)
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("href"); stringAdapter.toJson(writer, value.href)
            name("method"); stringAdapter.toJson(writer, value.method)
            name("title"); nullableStringAdapter.toJson(writer, value.title)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Link)"
}
