/*
 * Reads and writes the _embedded wrapper, whose only key is items, a list of DynamicContent read
 * and written by a parameterized List adapter from Moshi. fromJson uses a one-bit mask to record
 * whether items appeared. It builds the object through the cached default-argument constructor, so
 * an absent items key yields an empty list. toJson writes the list under items.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DynamicContentViews_EmbeddedItemsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicContentViews.EmbeddedItems>() {
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("DynamicContentViews.EmbeddedItems").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps the element type, so each element goes through the
     * DynamicContent adapter.
     */
    private val listOfDynamicContentAdapter: JsonAdapter<List<DynamicContent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DynamicContent::class.java),
        emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<DynamicContentViews.EmbeddedItems>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DynamicContentViews.EmbeddedItems {
        // Bit 0 stays set when items is absent, telling the constructor to use emptyList();
        // finding the key clears it to 0xfffffffe.
        var mask = -1
        var items: List<DynamicContent>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null list is rejected rather than defaulted.
                    items = listOfDynamicContentAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<DynamicContentViews.EmbeddedItems> = constructorRef ?:
                DynamicContentViews.EmbeddedItems::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The null last argument fills the marker parameter that distinguishes this synthetic
        // constructor from the public one.
        return localConstructor.newInstance(items, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DynamicContentViews.EmbeddedItems?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfDynamicContentAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
