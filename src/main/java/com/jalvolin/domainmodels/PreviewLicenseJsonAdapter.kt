/*
 * Converts PreviewLicense to and from JSON with the keys streamurl and _links, both optional.
 * fromJson records which keys it saw in a bit mask. When both appear it calls the two-argument
 * constructor directly. Otherwise it looks up, caches and calls Kotlin's default-arguments
 * constructor, which takes the mask so that PreviewLicense fills in its own defaults for the
 * fields that were missing.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreviewLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewLicense>() {

    private val options: JsonReader.Options = JsonReader.Options.of("streamurl", "_links")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "streamUrl")

    private val linksAdapter: JsonAdapter<PreviewLicense.Links?> =
        moshi.adapter(PreviewLicense.Links::class.java, emptySet(), "links")

    /**
     * The constructor is looked up once and cached; if two threads race, the reflective lookup
     * only runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<PreviewLicense>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PreviewLicense").append(')')
    }

    override fun fromJson(reader: JsonReader): PreviewLicense {
        var streamUrl: String? = null
        var links: PreviewLicense.Links? = null

        // The mask starts with all bits set; bit 0 stands for streamurl and bit 1 for links, and a
        // cleared bit means that value came from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streamUrl = stringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null is passed through
                    // instead of the default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    links = linksAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, bits 0 and 1 are cleared, giving 0xfffffffc (-4). If only
        // streamurl appears, the mask is -2 (0xfffffffe), bit 1 stays set, and the constructor
        // uses its default for links.
        return if (mask == 0xfffffffc.toInt()) {
            PreviewLicense(streamUrl, links)
        } else {
            val localConstructor = constructorRef ?: PreviewLicense::class.java.getDeclaredConstructor(
                String::class.java,
                PreviewLicense.Links::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor's signature
            // apart.
            localConstructor.newInstance(
                streamUrl,
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviewLicense?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamurl")
        stringAdapter.toJson(writer, value_.streamUrl)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
