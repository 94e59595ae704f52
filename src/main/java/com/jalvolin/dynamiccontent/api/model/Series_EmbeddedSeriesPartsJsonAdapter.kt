/*
 * Converts the JSON object {"parts": [...]} to and from Series.EmbeddedSeriesParts, reading and
 * writing the list through Moshi's adapter for List<SeriesPart>. Decoding skips unknown keys and
 * notes in a one-bit mask whether "parts" was present. It then builds the instance through a
 * constructor found by reflection and cached in constructorRef after the first decode.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.dynamiccontent.api.model.Series.EmbeddedSeriesParts
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Series_EmbeddedSeriesPartsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbeddedSeriesParts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("parts")

    private val listOfSeriesPartAdapter: JsonAdapter<List<SeriesPart>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SeriesPart::class.java), emptySet(),
            "seriesParts")

    @Volatile
    private var constructorRef: Constructor<EmbeddedSeriesParts>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Series.EmbeddedSeriesParts").append(')')
    }

    override fun fromJson(reader: JsonReader): EmbeddedSeriesParts {
        var seriesParts: List<SeriesPart>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "parts": null fails with an error that names both the property
                    // seriesParts and the key parts. A missing key instead leaves bit 0 set, so
                    // the constructor supplies its own default list.
                    seriesParts =
                            listOfSeriesPartAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesParts",
                        "parts", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup needs a constructor taking the list, the int mask and a marker argument. If
        // the fields of EmbeddedSeriesParts change, this parameter list must change with them, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<EmbeddedSeriesParts> = this.constructorRef ?:
            EmbeddedSeriesParts::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        return localConstructor.newInstance(
            seriesParts, 
            mask0, 
            null
        )
    }

    /**
     * Callers that want null written as JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EmbeddedSeriesParts?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parts")
        listOfSeriesPartAdapter.toJson(writer, value_.seriesParts)
        writer.endObject()
    }
}
