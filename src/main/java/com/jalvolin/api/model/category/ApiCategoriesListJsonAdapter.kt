/*
 * Reads and writes ApiCategoriesList as a JSON object with keys _links and _embedded, delegating
 * each value to an adapter obtained from the Moshi instance. fromJson tracks in a bitmask which
 * constructor parameters were present, accepts null for _links but not for _embedded, and skips
 * unknown keys. When both keys appear it calls the constructor directly; otherwise it calls a
 * cached reflective default-arguments constructor so missing values take their declared defaults.
 */
package com.jalvolin.api.model.category

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCategoriesListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCategoriesList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_links",
        "_embedded")

    private val nullableLinksAdapter: JsonAdapter<Links?> =
            moshi.adapter(Links::class.java, emptySet(), "links")

    private val embeddedCategoriesAdapter: JsonAdapter<ApiCategoriesList.EmbeddedCategories> =
            moshi.adapter(ApiCategoriesList.EmbeddedCategories::class.java, emptySet(),
                "embedded")

    @Volatile
    private var constructorRef: Constructor<ApiCategoriesList>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiCategoriesList").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCategoriesList {
        var links: Links? = null
        var embedded: ApiCategoriesList.EmbeddedCategories? = null
        // Bit 0 stands for links and bit 1 for embedded; a bit stays set while its key is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    // An explicit JSON null for _links still clears bit 0, so that null is passed
                    // through rather than the default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    embedded = embeddedCategoriesAdapter.fromJson(reader)
                    if (embedded == null) {
                        throw Util.unexpectedNull("embedded", "_embedded", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared; a body with only _embedded leaves mask0 at
        // 0xFFFFFFFE and takes the reflective path.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            ApiCategoriesList(
                links = links,
                embedded = embedded!!
            )
        } else {
            val localConstructor: Constructor<ApiCategoriesList> =
                this.constructorRef ?:
                        ApiCategoriesList::class.java.getDeclaredConstructor(Links::class.java,
                            ApiCategoriesList.EmbeddedCategories::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // The trailing null fills the marker parameter; embedded can be null here only when
            // bit 1 is set, so the constructor substitutes EmbeddedCategories().
            localConstructor.newInstance(
                links,
                embedded,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiCategoriesList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        embeddedCategoriesAdapter.toJson(writer, value.embedded)
        writer.endObject()
    }
}
