/*
 * Reads and writes the Embedded wrapper, passing the array to a Moshi list adapter that uses the
 * bookmark adapter for each element. When the userbookmarks key is absent, fromJson builds the
 * object through the Kotlin defaults constructor, so the list becomes empty. That constructor is
 * found by reflection once and cached in constructorRef.
 */
package com.jalvolin.api.user.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserBookmarksResponse_EmbeddedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserBookmarksResponse.Embedded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userbookmarks")

    /**
     * The parameterized List type makes Moshi supply a collection adapter whose elements go
     * through ApiUserBookmark's adapter.
     */
    private val listOfApiUserBookmarkAdapter: JsonAdapter<List<ApiUserBookmark>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiUserBookmark::class.java),
        emptySet(),
        "userbookmarks",
    )

    @Volatile
    private var constructorRef: Constructor<ApiUserBookmarksResponse.Embedded>? = null

    override fun fromJson(reader: JsonReader): ApiUserBookmarksResponse.Embedded {
        var userbookmarks: List<ApiUserBookmark>? = null
        // Bit still set means the list was absent, so its default applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is an error and does not select the empty default;
                    // only an absent key yields the default.
                    userbookmarks = listOfApiUserBookmarkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userbookmarks", "userbookmarks", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals ~1 only when bit 0 was cleared, that is, when the key was read; an absent
        // key leaves -1 and takes the defaults branch.
        if (mask0 == 0x1.inv()) {
            // The cast holds because bit 0 is cleared only in the same step that assigns a
            // non-null list.
            return ApiUserBookmarksResponse.Embedded(
                userbookmarks as List<ApiUserBookmark>,
            )
        } else {
            // The synthetic defaults constructor fills in the absent list
            val localConstructor: Constructor<ApiUserBookmarksResponse.Embedded> = this.constructorRef
                ?: ApiUserBookmarksResponse.Embedded::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Passes null for the list, the mask -1 so that bit 0 selects the empty default, and
            // null for the marker parameter.
            return localConstructor.newInstance(userbookmarks, mask0, null)
        }
    }

    /**
     * For a non-null value, the userbookmarks key is always written, even when the list is empty.
     */
    override fun toJson(writer: JsonWriter, value: ApiUserBookmarksResponse.Embedded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("userbookmarks")
            listOfApiUserBookmarkAdapter.toJson(writer, value.userbookmarks)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiUserBookmarksResponse.Embedded)"
}
