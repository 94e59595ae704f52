/*
 * Converts EmbeddedViewItems to and from a JSON object whose one known key, "views", holds a list
 * handled by Moshi's list adapter for ApiDynamicContentViewItem. fromJson records in a bitmask
 * whether "views" was present. It then builds the object either directly or through a reflective
 * constructor that lets the class supply its own default. toJson always writes "views".
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentViewsList.ApiDynamicContentViewItem
import com.jalvolin.api.model.dynamiccontent.ApiDynamicContentViewsList.EmbeddedViewItems
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentViewsList_EmbeddedViewItemsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmbeddedViewItems>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("views")

    private val listOfApiDynamicContentViewItemAdapter: JsonAdapter<List<ApiDynamicContentViewItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                ApiDynamicContentViewItem::class.java), emptySet(), "views")

    @Volatile
    private var constructorRef: Constructor<EmbeddedViewItems>? = null

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("ApiDynamicContentViewsList.EmbeddedViewItems")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EmbeddedViewItems {
        var views_: List<ApiDynamicContentViewItem>? = null
        // All bits set means nothing has been read yet. Reading "views" clears bit 0, so
        // {"views":[]} leaves 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "views" is rejected here rather than falling back
                    // to a default.
                    views_ = listOfApiDynamicContentViewItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("views", "views", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            EmbeddedViewItems(
                views = views_!!
            )
        } else {
            // This branch runs only when "views" was absent. views_ is then null and bit 0 is
            // still set, which tells the Kotlin defaults constructor to use the declared default
            // for views. The trailing null fills the marker parameter.
            val localConstructor: Constructor<EmbeddedViewItems> = this.constructorRef ?:
                EmbeddedViewItems::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
            localConstructor.newInstance(
                views_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EmbeddedViewItems?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("views")
        listOfApiDynamicContentViewItemAdapter.toJson(writer, value_.views)
        writer.endObject()
    }
}
