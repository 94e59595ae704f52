/*
 * Converts ApiSeries to and from JSON by hand with Moshi. fromJson reads keys in any order into
 * local nullable slots and checks the required fields. It then builds the object through the
 * primary constructor, or through a reflective constructor that applies the Kotlin default when
 * _embedded was absent. toJson writes all seven keys in a fixed order. Each value goes through a
 * per-type adapter that is created once from the supplied Moshi instance.
 */
package com.jalvolin.api.model.series

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ApiSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSeries>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson, so reordering it
     * means updating the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "count", "name", "image", "description",
            "_links", "_embedded")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")
    private val seriesLinksAdapter: JsonAdapter<ApiSeries.SeriesLinks> = moshi.adapter(ApiSeries.SeriesLinks::class.java, emptySet(), "seriesLinks")
    private val embeddedSeriesPartsAdapter: JsonAdapter<ApiSeries.EmbeddedSeriesParts> = moshi.adapter(ApiSeries.EmbeddedSeriesParts::class.java, emptySet(), "embeddedSeriesParts")

    /**
     * Holds the reflective default-argument constructor after its first lookup, so later decodes
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSeries>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ApiSeries {
        var id: Int? = null
        var count: Int? = null
        var name: String? = null
        var image: String? = null
        var description: String? = null
        var seriesLinks: ApiSeries.SeriesLinks? = null
        var embeddedSeriesParts: ApiSeries.EmbeddedSeriesParts? = null
        // Bit 6 (0x40) stands for the defaulted embeddedSeriesParts parameter. A set bit tells the
        // constructor to use the default, so every bit starts set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed as both name and value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull. A key
                // that never appears fails later with missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // image and description accept null and stay null when their keys are absent.
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> seriesLinks = seriesLinksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seriesLinks", "_links", reader)
                6 -> {
                    embeddedSeriesParts = embeddedSeriesPartsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("embeddedSeriesParts", "_embedded",
                            reader)
                    // Clearing bit 6 records that _embedded was supplied.
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // When _embedded is present, -1 and not 0x40 gives 0xffffffbf, so this branch runs. The
        // cast below holds because the bit is cleared only after a non-null assignment. When
        // _embedded is absent, mask stays -1 and the else branch lets the constructor substitute
        // EmbeddedSeriesParts().
        if (mask == 0xffffffbf.toInt()) {
            // Every defaulted parameter was present, so the primary constructor can be called directly
            return ApiSeries(id ?: throw Util.missingProperty("id", "id", reader),
                    count ?: throw Util.missingProperty("count", "count", reader), name ?:
                    throw Util.missingProperty("name", "name", reader), image,
                    description,
                    seriesLinks ?: throw Util.missingProperty("seriesLinks", "_links", reader),
                    embeddedSeriesParts as ApiSeries.EmbeddedSeriesParts)
        } else {
            // Reflection with default parameter support
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiSeries> = this.constructorRef ?:
                ApiSeries::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, ApiSeries.SeriesLinks::class.java,
                ApiSeries.EmbeddedSeriesParts::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask and null fill the extra int and marker parameters of the
            // constructor looked up above. embeddedSeriesParts is null here and is ignored because
            // its mask bit is set.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    count ?: throw Util.missingProperty("count", "count", reader), name ?:
                    throw Util.missingProperty("name", "name", reader), image,
                    description,
                    seriesLinks ?: throw Util.missingProperty("seriesLinks", "_links", reader),
                    embeddedSeriesParts, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ApiSeries?) {
        if (value == null) {
            // Null values are rejected, so callers that want null output must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("_links")
        seriesLinksAdapter.toJson(writer, value.seriesLinks)
        writer.name("_embedded")
        embeddedSeriesPartsAdapter.toJson(writer, value.embeddedSeriesParts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSeries)"
}
