/*
 * Reads and writes Embedded.RecommendationInput as a JSON object with the keys entityId,
 * entityType, title, description and _embedded. Each value goes through a String, nullable String
 * or EmbeddedBooks adapter obtained from Moshi once, at construction. fromJson gathers fields into
 * locals in any key order and tracks in a bit mask which of title and description appeared. When
 * both did, it calls the constructor directly; otherwise it uses a cached defaults constructor.
 * toJson writes all five keys in a fixed order.
 */
package com.jalvolin.api.dalrorel

import com.jalvolin.api.dalrorel.ApiDalroRelBooks.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class ApiDalroRelBooks_Embedded_RecommendationInputJsonAdapter(moshi: Moshi) : JsonAdapter<Embedded.RecommendationInput>() {
    /**
     * selectName returns the index of a matching name in this list, so the order here fixes the
     * branch numbers in fromJson; an unknown name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entityId", "entityType", "title",
            "description", "_embedded")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "entityId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "title")

    private val embeddedBooksAdapter: JsonAdapter<Embedded.EmbeddedBooks> =
            moshi.adapter<Embedded.EmbeddedBooks>(Embedded.EmbeddedBooks::class.java, emptySet(),
            "embedded")

    @Volatile
    private var constructorRef: Constructor<Embedded.RecommendationInput>? = null

    public override fun toString(): String = buildString(71) {
            append("GeneratedJsonAdapter(").append("ApiDalroRelBooks.Embedded.RecommendationInput").append(')') }

    public override fun fromJson(reader: JsonReader): Embedded.RecommendationInput {
        var entityId: String? = null
        var entityType: String? = null
        var title: String? = null
        var description: String? = null
        var embedded: Embedded.EmbeddedBooks? = null
        // All bits start set, and reading a defaulted parameter clears its bit: bit 2 for title
        // and bit 3 for description, matching their constructor positions. A JSON null still
        // clears the bit, so an explicit null gives null rather than the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null fails here with unexpectedNull, while a
                    // repeated key just overwrites the earlier value.
                    entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId",
                            "entityId", reader)
                }
                1 -> {
                    entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType",
                            "entityType", reader)
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    embedded = embeddedBooksAdapter.fromJson(reader) ?: throw unexpectedNull("embedded",
                            "_embedded", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both title and description were
        // seen. For example, a body with only title gives 0xfffffffb, which fails this check and
        // takes the reflective path.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Embedded.RecommendationInput(
                entityId = entityId ?: throw missingProperty("entityId", "entityId", reader),
                entityType = entityType ?: throw missingProperty("entityType", "entityType", reader),
                title = title,
                description = description,
                embedded = embedded ?: throw missingProperty("embedded", "_embedded", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (has DefaultConstructorMarker)
            val localConstructor: Constructor<Embedded.RecommendationInput> =
                this.constructorRef ?:
                    (Embedded.RecommendationInput::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Embedded.EmbeddedBooks::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // The trailing mask tells the defaults constructor which parameters still need their
            // declared defaults (bits left set), and the final null fills the marker slot.
            // Required keys that never appeared fail with missingProperty before the call.
            return localConstructor.newInstance(
                entityId ?: throw missingProperty("entityId", "entityId", reader),
                entityType ?: throw missingProperty("entityType", "entityType", reader),
                title,
                description,
                embedded ?: throw missingProperty("embedded", "_embedded", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Embedded.RecommendationInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entityType")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("_embedded")
        embeddedBooksAdapter.toJson(writer, value_.embedded)
        writer.endObject()
    }
}
