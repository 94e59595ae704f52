/*
 * Converts between ApiDynamicBanner and JSON objects with keys "id", "trackingid", "colorscheme"
 * and "elements". "elements" goes through a Moshi list adapter, which turns each array entry into
 * an ApiDynamicBannerElement with the adapter Moshi finds for that type. fromJson collects the
 * fields into locals and tracks only "colorscheme" in a bit mask. When that key was seen the
 * banner is built directly; otherwise it is built through Kotlin's default-arguments constructor,
 * which is resolved by reflection once and cached for later calls. toJson writes the four keys in
 * a fixed order.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiDynamicBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDynamicBanner>() {
    /**
     * selectName indexes follow this order: 0 for id, 1 for trackingid, 2 for colorscheme and 3
     * for elements.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "trackingid", "colorscheme", "elements")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "trackingId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "colorScheme")

    /**
     * The parameterized type lets Moshi find the element adapter for
     * List<ApiDynamicBannerElement>.
     */
    private val listOfApiDynamicBannerElementAdapter:
        JsonAdapter<List<ApiDynamicBannerElement>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java, ApiDynamicBannerElement::class.java
                ), emptySet(), "dynamicBannerElements"
            )

    /**
     * Set on the first use of the reflective branch; volatile so other threads see the cached
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDynamicBanner>? =
        null

    override fun fromJson(reader: JsonReader): ApiDynamicBanner {
        var id: Int? = null
        var trackingId: String? = null
        var colorScheme: String? = null
        var dynamicBannerElements: List<ApiDynamicBannerElement>? = null
        // Starts with all bits set; only bit 2, for the third parameter colorScheme, is ever
        // cleared, so any bits left set select defaults in the synthetic constructor.
        var mask =
            -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unknown key, which is skipped along with its value; a repeated key
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for "id" fails here, while an absent "id" fails later as a
                    // missing property.
                    id = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    trackingId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "trackingId",
                        "trackingid", reader
                    )
                }

                2 -> {
                    colorScheme = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null
                    // overrides the colorScheme default.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    // An empty JSON array is accepted and gives an empty list; only a null is
                    // rejected.
                    dynamicBannerElements =
                        listOfApiDynamicBannerElementAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "dynamicBannerElements", "elements", reader
                            )
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 (value 4) cleared; for example,
        // {"id":1,"trackingid":"a","elements":[]} leaves the mask at -1 and goes through the
        // reflective constructor.
        return if (mask == -5) {
            ApiDynamicBanner(
                id = id ?: throw missingProperty("id", "id", reader),
                trackingId = trackingId ?: throw missingProperty(
                    "trackingId", "trackingid",
                    reader
                ),
                colorScheme = colorScheme,
                dynamicBannerElements = dynamicBannerElements ?: throw missingProperty(
                    "dynamicBannerElements", "elements", reader
                )
            )
        } else {
            // The parameter list gives the four properties, then the mask int and the marker type,
            // as Kotlin's default-arguments constructor takes them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiDynamicBanner> =
                this.constructorRef ?: ApiDynamicBanner::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Required fields are checked here as well, so a missing id, trackingid or elements
            // fails the same way in both branches.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                trackingId ?: throw
                missingProperty(
                    "trackingId",
                    "trackingid", reader
                ),
                colorScheme,
                dynamicBannerElements ?: throw
                missingProperty(
                    "dynamicBannerElements", "elements",
                    reader
                ),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiDynamicBanner?) {
        // Null input throws here; wrap this adapter with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("trackingid")
        stringAdapter.toJson(writer, value.trackingId)
        writer.name("colorscheme")
        nullableStringAdapter.toJson(writer, value.colorScheme)
        writer.name("elements")
        listOfApiDynamicBannerElementAdapter.toJson(writer, value.dynamicBannerElements)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiDynamicBanner)"
}
