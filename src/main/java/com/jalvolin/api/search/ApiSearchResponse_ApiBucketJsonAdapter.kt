/*
 * Reads and writes one search-result bucket as a JSON object, mapping the keys value, displayname,
 * count, isselected and _links onto ApiSearchResponse.ApiBucket. fromJson walks the object once
 * and stores each recognized field in a local variable. It then builds the bucket through the
 * primary constructor, or, when _links was absent, through the defaults-aware constructor, which
 * is found by reflection and cached in constructorRef. toJson writes the same five keys in a fixed
 * order, handing each value to a child adapter taken from the Moshi instance at construction time.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiSearchResponse_ApiBucketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSearchResponse.ApiBucket>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "value",
            "displayname",
            "count",
            "isselected",
            "_links",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "value",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "count",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isSelected",
        )

    private val nullableApiBucketLinksAdapter: JsonAdapter<ApiSearchResponse.ApiBucketLinks?> =
        moshi.adapter<ApiSearchResponse.ApiBucketLinks?>(
            ApiSearchResponse.ApiBucketLinks::class.java,
            emptySet(),
            "links",
        )

    @Volatile
    private var constructorRef: Constructor<ApiSearchResponse.ApiBucket>? = null

    override fun fromJson(reader: JsonReader): ApiSearchResponse.ApiBucket {
        var value__: String? = null
        var displayName: String? = null
        var count: Int? = null
        var isSelected: Boolean? = null
        var links: ApiSearchResponse.ApiBucketLinks? = null
        // Every bit starts set, which means use the default; reading _links clears bit 4, the
        // fifth constructor parameter, and no other bit is ever cleared here.
        var mask = -1
        reader.beginObject()

        // A repeated key overwrites the earlier value, and an unknown key is skipped together with
        // its whole value, nested objects included.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails right away, with an error naming both
                    // the property and the JSON key, instead of being reported later as missing.
                    value__ =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    displayName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayName", "displayname", reader)
                }
                2 -> {
                    count =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                }
                3 -> {
                    isSelected =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSelected", "isselected", reader)
                }
                4 -> {
                    // An explicit null is kept as null and still clears the bit, so it replaces
                    // whatever default the class declares for links.
                    links = nullableApiBucketLinksAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with _links present, mask is -1 and 0xffffffef, which equals 0xffffffef, so the
        // plain constructor is used; without _links, mask stays -1 and the other branch lets the
        // class fill in its default links.
        return if (mask == 0xffffffef.toInt()) {
            ApiSearchResponse.ApiBucket(
                value__ ?: throw Util.missingProperty("value__", "value", reader),
                displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                isSelected
                    ?: throw Util.missingProperty("isSelected", "isselected", reader),
                links,
            )
        } else {
            // The parameter list mirrors the bucket's five properties followed by the int mask and
            // the marker type; if the bucket's constructor changes, this list must change too, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?: ApiSearchResponse.ApiBucket::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                ApiSearchResponse.ApiBucketLinks::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; required fields that are absent still
            // throw before the reflective call is made.
            localConstructor.newInstance(
                value__ ?: throw Util.missingProperty("value__", "value", reader),
                displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                isSelected
                    ?: throw Util.missingProperty("isSelected", "isselected", reader),
                links,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiSearchResponse.ApiBucket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("displayname")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("isselected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("_links")
        // A null links value goes to the nullable adapter, which writes a JSON null; whether the
        // _links pair then appears depends on the writer's serializeNulls setting.
        nullableApiBucketLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length of the label built below: 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiSearchResponse.ApiBucket")
        append(')')
    }
}
