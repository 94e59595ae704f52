/*
 * Reads and writes ApiCategoriesList while keeping its constructor defaults. fromJson records in a
 * bit mask which properties arrived. When both did, it calls the constructor directly. Otherwise
 * it calls the Kotlin default-arguments constructor through reflection, cached in constructorRef,
 * and passes the mask so that missing properties take their defaults.
 */
package com.jalvolin.api.category

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCategoriesListJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCategoriesList>() {
    /**
     * Volatile so that a constructor looked up by one thread is visible to others; racing threads
     * may each look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ApiCategoriesList>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")
    private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter<Links?>(Links::class.java, emptySet(), "links")
    private val embeddedCategoriesAdapter: JsonAdapter<ApiCategoriesList.EmbeddedCategories> = moshi.adapter<ApiCategoriesList.EmbeddedCategories>(ApiCategoriesList.EmbeddedCategories::class.java, emptySet(), "embedded")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ApiCategoriesList").append(')') }

    override fun fromJson(reader: JsonReader): ApiCategoriesList {
        reader.beginObject()
        var links: Links? = null
        var embedded: ApiCategoriesList.EmbeddedCategories? = null
        // One bit per property; a bit still set means the constructor default is used
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    // An explicit null still clears bit 0, giving links = null, which matches the
                    // default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    embedded = embeddedCategoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
                            "_embedded", reader)
                    // An explicit null here throws instead, since embedded is non-null.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is binary ...11100, which is -4, so this branch runs only
        // when both keys were read.
        if (mask == -4) {
            return ApiCategoriesList(links=links, embedded=embedded as ApiCategoriesList.EmbeddedCategories)
        } else {
            val localConstructor: Constructor<ApiCategoriesList> = this.constructorRef
                ?: ApiCategoriesList::class.java.getDeclaredConstructor(Links::class.java,
                        ApiCategoriesList.EmbeddedCategories::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only "_links" is present, mask stays at -2 with bit 1 set. The
            // constructor then ignores the null embedded argument and builds the default wrapper,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(links, embedded, mask, null)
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
