/*
 * Reads and writes ApiDynamicContentItem.ApiRender, whose only JSON key is "color", using the same
 * mask-and-constructor scheme as the item adapter. An absent color leaves bit 1 set, so Kotlin's
 * defaults constructor supplies the value, while an explicit null is rejected.
 */
package com.jalvolin.api.dynamiccontent

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ApiDynamicContentItem_ApiRenderJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentItem.ApiRender>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "color",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "color",
    )

    @Volatile
    private var constructorRef: Constructor<ApiDynamicContentItem.ApiRender>? = null

    override fun fromJson(reader: JsonReader): ApiDynamicContentItem.ApiRender {
        var mask0 = -1
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Clearing bit 1 leaves mask0 at -2, which selects the direct constructor below; a
                // repeated "color" key just overwrites the value.
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Only -1 and -2 can reach this point; -1 means color was absent, and the reflective path
        // passes that mask so the declared default is used.
        return if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiDynamicContentItem.ApiRender(
                color = color as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ApiDynamicContentItem.ApiRender> =
                this.constructorRef ?: ApiDynamicContentItem.ApiRender::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                color,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes the single color key; a null ApiRender throws, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicContentItem.ApiRender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    /**
     * 53 equals the length of the text: 21 + 31 + 1 characters.
     */
    override fun toString(): String {
        return buildString(53){ append("GeneratedJsonAdapter(ApiDynamicContentItem.ApiRender)") }
    }
}
