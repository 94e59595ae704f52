/*
 * Reads and writes ApiEmbeddedEditions as a JSON object with added and deleted string lists, both
 * handled by one shared list adapter. fromJson clears one mask bit per key it reads. When both
 * keys are present it calls the primary constructor. Otherwise it calls a cached reflective
 * constructor that fills each missing list with its empty default.
 */
package com.jalvolin.api.owned_editions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOwnedEditionsResponse_ApiEmbeddedEditionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiOwnedEditionsResponse.ApiEmbeddedEditions>() {
    /**
     * selectName returns 0 for added, 1 for deleted and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("added", "deleted")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "added")

    @Volatile
    private var constructorRef:
            Constructor<ApiOwnedEditionsResponse.ApiEmbeddedEditions>? = null

    override fun fromJson(reader: JsonReader): ApiOwnedEditionsResponse.ApiEmbeddedEditions {
        // Bit 1 tracks added and bit 2 tracks deleted, and both parameters have defaults.
        var mask0 = -1
        var added: List<String>? = null
        var deleted: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    added = listOfStringAdapter.fromJson(reader)
                    if (added == null) {
                        throw Util.unexpectedNull("added", "added", reader)
                    }
                    // The bit is cleared only after the null check, which is why the casts below
                    // hold.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    deleted = listOfStringAdapter.fromJson(reader)
                    if (deleted == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This matches only when both bits are cleared. For example, a body holding only added
        // gives ...11110, which goes to the else branch, where deleted becomes an empty list.
        if (mask0 == 0b11111111111111111111111111111100.toInt()) {
            return ApiOwnedEditionsResponse.ApiEmbeddedEditions(
                added = added as List<String>,
                deleted = deleted as List<String>
            )
        } else {
            val constructor = constructorRef ?:
            ApiOwnedEditionsResponse.ApiEmbeddedEditions::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            // The mask's set bits tell the constructor which of the null arguments to replace with
            // defaults.
            return constructor.newInstance(added, deleted, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_:
        ApiOwnedEditionsResponse.ApiEmbeddedEditions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("added")
        listOfStringAdapter.toJson(writer, value_.added)
        writer.name("deleted")
        listOfStringAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }

    /**
     * The capacity is 21 + 44 + 1 = 66, the exact length of the result.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ApiOwnedEditionsResponse.ApiEmbeddedEditions").append(')')
    }
}
