/*
 * Reads and writes the JSON object that holds the embedded `items` list of
 * ApiDynamicContentList.EmbeddedItems. fromJson walks the object's names and hands the items array
 * to a list adapter looked up with the FilteredDynamicContent qualifier. A bit mask records
 * whether items was seen, and that mask then picks between the plain constructor and the defaults
 * constructor. The defaults constructor's lookup is cached in constructorRef. toJson always writes
 * the items field through the same qualified adapter.
 */
package com.jalvolin.api.dynamiccontent

import com.jalvolin.api.converters.FilteredDynamicContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentList_EmbeddedItemsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentList.EmbeddedItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Looked up with the FilteredDynamicContent qualifier, so whichever adapter Moshi holds for
     * that annotation on List<ApiDynamicContentItem> does the list work in both directions.
     */
    private val listOfApiDynamicContentItemAtFilteredDynamicContentAdapter:
        JsonAdapter<List<ApiDynamicContentItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiDynamicContentItem::class.java),
        setOf(FilteredDynamicContent()),
        "items"
    )

    @Volatile private var constructorRef: Constructor<ApiDynamicContentList.EmbeddedItems>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiDynamicContentList.EmbeddedItems)"

    override fun fromJson(reader: JsonReader): ApiDynamicContentList.EmbeddedItems {
        reader.beginObject()
        var items_: List<ApiDynamicContentItem>? = null
        // Every bit starts set; bit 0 is cleared once items is read, and a bit still set later
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items_ = listOfApiDynamicContentItemAtFilteredDynamicContentAdapter.fromJson(
                        reader
                    )
                    // A JSON null for items is rejected here rather than falling back to a
                    // default.
                    if (items_ == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only if items appeared, so the direct constructor gets it; an
        // object without items leaves the mask at -1 and takes the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            ApiDynamicContentList.EmbeddedItems(
                items = items_ as List<ApiDynamicContentItem>
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiDynamicContentList.EmbeddedItems> =
                this.constructorRef
                    ?: ApiDynamicContentList.EmbeddedItems::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { this.constructorRef = it }
            localConstructor.newInstance(
                items_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiDynamicContentList.EmbeddedItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        listOfApiDynamicContentItemAtFilteredDynamicContentAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
