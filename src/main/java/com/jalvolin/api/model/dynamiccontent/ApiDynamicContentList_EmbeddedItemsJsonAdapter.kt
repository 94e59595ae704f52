/*
 * Reads and writes the "_embedded" wrapper object, whose only recognised key is "items". fromJson
 * records in mask0 whether "items" appeared. If it did, the primary constructor runs; otherwise
 * the cached synthetic defaults constructor supplies the declared emptyList(). toJson writes the
 * list through the same qualified adapter.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.converters.FilteredDynamicContent
import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentList.EmbeddedItems
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentList_EmbeddedItemsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmbeddedItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Passing FilteredDynamicContent as a qualifier makes Moshi resolve the list adapter
     * registered for that annotation instead of the plain list adapter.
     */
    private val listOfApiDynamicContentItemAtFilteredDynamicContentAdapter:
        JsonAdapter<List<ApiDynamicContentItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiDynamicContentItem::class.java,
            ),
            setOf(FilteredDynamicContent()),
            "items",
        )

    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentList.EmbeddedItems>? =
        null

    override fun fromJson(reader: JsonReader): EmbeddedItems {
        var items: List<ApiDynamicContentItem>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items =
                        listOfApiDynamicContentItemAtFilteredDynamicContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                    // A present but null "items" throws above, so bit 0 is cleared only for a
                    // non-null list. The cast below relies on this.
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return EmbeddedItems(items = items as List<ApiDynamicContentItem>)
        }
        // For example, {} or {"other":1} keeps mask0 at -1, so the defaults constructor receives a
        // null items with bit 0 set and substitutes emptyList().
        val localConstructor =
            constructorRef
                ?: EmbeddedItems::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        return localConstructor.newInstance(items, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EmbeddedItems?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        listOfApiDynamicContentItemAtFilteredDynamicContentAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * 57 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("ApiDynamicContentList.EmbeddedItems")
        append(')')
    }
}
