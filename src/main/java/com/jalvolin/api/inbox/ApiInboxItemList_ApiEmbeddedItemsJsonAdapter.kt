/*
 * Reads and writes the embedded-items JSON object with Moshi, handing its single "inboxItems"
 * array to a list adapter obtained from the Moshi instance. fromJson records in a bitmask whether
 * the key appeared. If it did, the plain constructor is called. If it did not, the code falls back
 * to a reflective constructor that takes the mask, so the class's own default fills the missing
 * list.
 */
package com.jalvolin.api.inbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiInboxItemList_ApiEmbeddedItemsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInboxItemList.ApiEmbeddedItems>() {
    @Volatile
    private var constructorRef: Constructor<ApiInboxItemList.ApiEmbeddedItems>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("inboxItems")

    private val listOfApiInboxItemAdapter: JsonAdapter<List<ApiInboxItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiInboxItem::class.java), kotlin.collections.emptySet(),
            "inboxItems"
        )

    override fun toJson(writer: JsonWriter, value: ApiInboxItemList.ApiEmbeddedItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inboxItems")
        listOfApiInboxItemAdapter.toJson(writer, value.inboxItems)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiInboxItemList.ApiEmbeddedItems {
        reader.beginObject()
        // Bit 0 stands for inboxItems; every bit starts set (-1), and clearing bit 0 when the key
        // is read leaves -2.
        var mask0 = -1
        var inboxItems: List<ApiInboxItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    inboxItems = listOfApiInboxItemAdapter.fromJson(reader)
                    if (inboxItems == null) {
                        // An explicit JSON null is rejected here, whereas a missing key falls back
                        // to the default.
                        throw Util.unexpectedNull("inboxItems", "inboxItems", reader)
                    }
                    mask0 = mask0 and -2 // 0xfffffffe
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            // The cast holds because bit 0 is cleared only after the null check above has passed.
            ApiInboxItemList.ApiEmbeddedItems(inboxItems as List<ApiInboxItem>)
        } else {
            // Fields left unset fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<ApiInboxItemList.ApiEmbeddedItems> = this.constructorRef
                ?: ApiInboxItemList.ApiEmbeddedItems::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For a body of {}, mask0 stays -1, so bit 0 is still set and tells the constructor to
            // use the default for inboxItems; the trailing null fills the marker parameter.
            localConstructor.newInstance(inboxItems, mask0, null)
        }
    }

    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(ApiInboxItemList.ApiEmbeddedItems)") }
}
