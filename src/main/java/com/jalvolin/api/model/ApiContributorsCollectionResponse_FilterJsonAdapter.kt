/*
 * Reads and writes a Filter as a JSON object with two string-list keys, "languages" and "formats",
 * using Moshi. fromJson tracks which keys it saw in a bitmask. If both were present it calls the
 * two-argument constructor directly. Otherwise it calls a cached reflective constructor that takes
 * the mask, so Kotlin's default values fill whichever fields the JSON left out.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContributorsCollectionResponse_FilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiContributorsCollectionResponse.Filter>() {
    /**
     * The order here fixes the index that selectName returns: 0 is "languages", 1 is "formats",
     * and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languages", "formats")

    /**
     * One list adapter serves both fields, because both have the same List<String> type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "languages")

    @Volatile
    private var constructorRef: Constructor<ApiContributorsCollectionResponse.Filter>? = null

    override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Filter {
        var languages: List<String>? = null
        var formats: List<String>? = null
        // Each bit starts set, meaning "not seen". Bit 0 is cleared by languages and bit 1 by
        // formats.
        var mask3 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected rather than defaulted. A repeated key
                    // overwrites the earlier value, and its bit stays cleared.
                    languages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languages", "languages", reader)
                    mask3 = mask3 and 1.inv()
                }
                1 -> {
                    formats = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formats", "formats", reader)
                    mask3 = mask3 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is ...11111100, which is -4. So this branch runs only when
        // both keys appeared, which makes the !! below hold.
        return if (mask3 == -4) {
            ApiContributorsCollectionResponse.Filter(languages!!, formats!!)
        } else {
            // If a key is absent, its variable is still null and its bit is still set. The
            // constructor's mask argument tells Kotlin to use that parameter's default instead of
            // the null.
            val localConstructor: Constructor<ApiContributorsCollectionResponse.Filter>? = constructorRef
                ?: ApiContributorsCollectionResponse.Filter::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            localConstructor!!.newInstance(languages, formats, mask3, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Filter?) {
        // A null Filter cannot be written directly. Callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languages")
        listOfStringAdapter.toJson(writer, value.languages)
        writer.name("formats")
        listOfStringAdapter.toJson(writer, value.formats)
        writer.endObject()
    }

    /**
     * The capacity 62 equals the exact length of the resulting label.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ApiContributorsCollectionResponse.Filter").append(')')
    }
}
