/*
 * Converts between JSON objects and EmbeddedSeries values, mapping the JSON key series to the
 * apiSeries property and passing its contents to the ApiSeries adapter obtained from Moshi.
 * Because apiSeries has a default, fromJson uses a one-bit mask to track whether the key appeared.
 * It then chooses the primary constructor, or a cached reflective constructor that applies the
 * default.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.api.model.promo.ApiSeriesPromo.ApiSeries
import com.jalvolin.api.model.promo.ApiSeriesPromo.EmbeddedSeries
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSeriesPromo_EmbeddedSeriesJsonAdapter(moshi: Moshi) : JsonAdapter<EmbeddedSeries>() {
    private val options: JsonReader.Options = JsonReader.Options.of("series")

    private val nullableApiSeriesAdapter: JsonAdapter<ApiSeries?> =
            moshi.adapter(ApiSeries::class.java, emptySet(), "apiSeries")

    @Volatile
    private var constructorRef: Constructor<EmbeddedSeries>? = null

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ApiSeriesPromo.EmbeddedSeries").append(')')
    }

    override fun fromJson(reader: JsonReader): EmbeddedSeries {
        var apiSeries: ApiSeries? = null
        // Bit 0 is cleared only when the series key is read; every other bit stays set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    apiSeries = nullableApiSeriesAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
            }
        }
        reader.endObject()
        // The defaulted property was read, so the primary constructor can be used
        return if (mask0 == 0xfffffffe.toInt()) {
            EmbeddedSeries(
                    apiSeries = apiSeries
            )
        } else {
            // Looked up once and cached in constructorRef; bit 0 still being set in mask0 makes
            // this constructor substitute the default for the null passed as apiSeries.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<EmbeddedSeries> = this.constructorRef ?:
            EmbeddedSeries::class.java.getDeclaredConstructor(ApiSeries::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    apiSeries,
                    mask0,
                    null
            )
        }
    }

    /**
     * The series name is always written, even when apiSeries is null; whether a null value then
     * appears is left to the writer.
     */
    override fun toJson(writer: JsonWriter, value_: EmbeddedSeries?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        nullableApiSeriesAdapter.toJson(writer, value_.apiSeries)
        writer.endObject()
    }
}
