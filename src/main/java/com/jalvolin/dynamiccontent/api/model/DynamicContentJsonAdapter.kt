/*
 * Reads and writes DynamicContent as JSON for Moshi. fromJson gathers the seven fields into locals
 * and clears a mask bit for each optional key present. It then calls the Kotlin default-arguments
 * constructor, which fills every parameter whose bit is still set from its declared default. The
 * constructor found by reflection is cached in constructorRef, and toJson emits the same keys in a
 * fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DynamicContent>() {
    /**
     * The position in this list is the index selectName returns, and it must stay aligned with the
     * when branches, the mask bits and the constructor parameter order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "trackingid",
            "title",
            "description",
            "type",
            "count",
            "_links",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    /**
     * The same String adapter serves trackingId, title and description, because all three share
     * one type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "trackingId",
        )

    /**
     * Whatever adapter Moshi holds for DynamicContentType handles the type key, so an unrecognized
     * value fails there rather than in this class.
     */
    private val nullableDynamicContentTypeAdapter: JsonAdapter<DynamicContentType?> =
        moshi.adapter(
            DynamicContentType::class.java,
            emptySet(),
            "type",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "count",
        )

    private val nullableLinksAdapter: JsonAdapter<Links?> =
        moshi.adapter(
            Links::class.java,
            emptySet(),
            "links",
        )

    @Volatile
    private var constructorRef: Constructor<DynamicContent>? = null

    override fun fromJson(reader: JsonReader): DynamicContent {
        var id: Int? = null
        var trackingId: String? = null
        var title: String? = null
        var description: String? = null
        var type: DynamicContentType? = null
        var count: Int? = null
        var links: Links? = null
        // Bit n corresponds to constructor parameter n; -1 sets all bits, so every optional
        // property starts out defaulted until its key is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id throws unexpectedNull here, while an absent id throws
                // missingProperty when the object is built.
                0 ->
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    trackingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    type = nullableDynamicContentTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    links = nullableLinksAdapter.fromJson(reader)
                    // links is parameter 6, so the mask 0xFFFFFFBF clears bit 6 alone; an explicit
                    // JSON null still counts as present.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameters are the seven properties, then the mask, then the default-constructor
        // marker, matching Kotlin's synthetic defaults constructor.
        val localConstructor: Constructor<DynamicContent> =
            this.constructorRef ?: DynamicContent::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                DynamicContentType::class.java,
                Int::class.javaObjectType,
                Links::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
        // For example, JSON with id, type and count gives -1 and 0xFFFFFFEF and 0xFFFFFFDF, which
        // is 0xFFFFFFCF. trackingId, title, description and links then take their null defaults,
        // and the trailing null fills the marker.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            trackingId,
            title,
            description,
            type,
            count,
            links,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DynamicContent?,
    ) {
        // Null input is rejected here; callers needing null output must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("trackingid")
        nullableStringAdapter.toJson(writer, value.trackingId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("type")
        nullableDynamicContentTypeAdapter.toJson(writer, value.type)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DynamicContent)"
}
