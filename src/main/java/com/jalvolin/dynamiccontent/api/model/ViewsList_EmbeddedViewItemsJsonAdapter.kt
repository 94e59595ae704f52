/*
 * Reads and writes ViewsList.EmbeddedViewItems as a JSON object with one views array of ViewItem,
 * using a list adapter built from the parameterized type List<ViewItem>. Decoding skips unknown
 * keys and records in a bit mask whether views appeared. It then creates the object through a
 * cached reflective constructor, which applies the declared default when the list is absent.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ViewsList_EmbeddedViewItemsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ViewsList.EmbeddedViewItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("views")

    private val listOfViewItemAdapter: JsonAdapter<List<ViewItem>> =
        moshi.adapter<List<ViewItem>>(
            Types.newParameterizedType(
                List::class.java,
                ViewItem::class.java,
            ),
            emptySet(),
            "views",
        )

    @Volatile
    private var constructorRef: Constructor<ViewsList.EmbeddedViewItems>? = null

    override fun fromJson(reader: JsonReader): ViewsList.EmbeddedViewItems {
        var views: List<ViewItem>? = null
        // Bit 0 stands for views. If the key never appears, the mask stays -1, and the constructor
        // uses the declared default even though null is passed as the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for views throws instead of falling back to the
                    // default.
                    views =
                        listOfViewItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "views",
                                "views",
                                reader,
                            )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is looked up once and cached; concurrent first decodes may both do the
        // lookup.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ViewsList.EmbeddedViewItems> =
            this.constructorRef ?: ViewsList.EmbeddedViewItems::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
        // The trailing null fills the marker parameter of the default-argument constructor.
        return localConstructor.newInstance(
            views,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ViewsList.EmbeddedViewItems?,
    ) {
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("views")
        listOfViewItemAdapter.toJson(
            writer,
            value.views,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ViewsList.EmbeddedViewItems)"
}
