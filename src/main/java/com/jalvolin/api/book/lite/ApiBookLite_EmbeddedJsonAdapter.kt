/*
 * Reads and writes the embedded contributors object of a lite book, passing the list itself to a
 * nullable contributor-list adapter from Moshi. Reading records in a bitmask whether the
 * "contributors" key appeared. If it did, the plain constructor is called. Otherwise a constructor
 * taking the mask is looked up by reflection and cached across calls, so the class's own default
 * applies.
 */
package com.jalvolin.api.book.lite

import com.jalvolin.api.book.ApiBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBookLite_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookLite.Embedded>() {

    /**
     * selectName yields 0 for "contributors" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contributors")

    private val nullableListOfContributorAdapter =
        moshi.adapter<List<ApiBook.Contributor>?>(Types.newParameterizedType(List::class.java, ApiBook.Contributor::class.java), emptySet(), "contributors")

    /**
     * Filled on first need; racing threads find the same constructor, so whichever write lands
     * serves.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBookLite.Embedded>? = null

    override fun fromJson(reader: JsonReader): ApiBookLite.Embedded? {
        reader.beginObject()
        var contributors: List<ApiBook.Contributor>? = null
        // Bit 0 is cleared once "contributors" has been read
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contributors = nullableListOfContributorAdapter.fromJson(reader)
                    // -1 and 0xfffffffe gives -2, so only bit 0 is cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True even when the value was JSON null, because the key's presence, not its content,
        // clears the bit.
        if (mask0 == 0xfffffffe.toInt()) {
            return ApiBookLite.Embedded(contributors)
        }
        // Missing fields fall back to the constructor's default values
        val localConstructor = this.constructorRef
            ?: ApiBookLite.Embedded::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 is still -1, so bit 0 tells the constructor to ignore the passed null and use
        // its default.
        return localConstructor.newInstance(contributors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiBookLite.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contributors")
        nullableListOfContributorAdapter.toJson(writer, value.contributors)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiBookLite.Embedded)"
    }
}
