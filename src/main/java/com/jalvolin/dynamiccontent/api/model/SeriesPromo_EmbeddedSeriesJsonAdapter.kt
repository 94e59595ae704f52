/*
 * Converts the JSON object {"series": ...} to and from SeriesPromo.EmbeddedSeries, handing the
 * inner value to Moshi's adapter for nullable Series. Decoding skips unknown keys and notes in a
 * one-bit mask whether "series" appeared. It then builds the instance through a constructor found
 * by reflection, which receives the value, that mask and a marker argument and is cached in
 * constructorRef after the first decode.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.dynamiccontent.api.model.SeriesPromo.EmbeddedSeries
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SeriesPromo_EmbeddedSeriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbeddedSeries>() {
    /**
     * selectName returns 0 for "series" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("series")

    private val nullableSeriesAdapter: JsonAdapter<Series?> =
        moshi.adapter(Series::class.java, emptySet(), "series")

    @Volatile
    private var constructorRef: Constructor<EmbeddedSeries>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SeriesPromo.EmbeddedSeries").append(')')
    }

    override fun fromJson(reader: JsonReader): EmbeddedSeries {
        var series: Series? = null
        // All bits start set, so every parameter takes its default. Clearing bit 0 marks series as
        // read from JSON, even when that value was null. So {"series": null} yields null, while {}
        // leaves the choice to the constructor's own default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    series = nullableSeriesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<EmbeddedSeries> = this.constructorRef ?:
            EmbeddedSeries::class.java.getDeclaredConstructor(Series::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            series, 
            mask0, 
            null
        )
    }

    /**
     * A null value throws rather than writing JSON null. Whether a null series is written as an
     * explicit null depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: EmbeddedSeries?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value_.series)
        writer.endObject()
    }
}
