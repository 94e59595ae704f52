/*
 * Maps JSON objects with keys "type", "style", "target", "value" and "data" to
 * ApiDynamicBannerElement and back, reading "target" and "data" through the Moshi adapters for
 * their own types. fromJson keeps each field in a local and clears one bit in an int mask for each
 * optional key it meets. It then builds the object directly when all four optional keys were seen,
 * or otherwise through Kotlin's default-arguments constructor, so absent keys take the class
 * defaults. That reflective constructor is looked up once and kept in a field that later calls
 * share. toJson writes the five keys in a fixed order.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiDynamicBannerElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDynamicBannerElement>() {
    /**
     * The key order here fixes the indexes that selectName returns, from 0 for "type" to 4 for
     * "data".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "style", "target", "value", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "style")

    private val nullableApiDynamicBannerElementTargetAdapter:
        JsonAdapter<ApiDynamicBannerElementTarget?> =
            moshi.adapter(
                ApiDynamicBannerElementTarget::class.java,
                emptySet(),
                "dynamicBannerElementTarget"
            )

    private val nullableApiBannerDataAdapter: JsonAdapter<ApiBannerData?> =
        moshi.adapter(ApiBannerData::class.java, emptySet(), "data")

    /**
     * Filled on the first use of the default-arguments branch in fromJson; volatile so a reference
     * cached by one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDynamicBannerElement>? =
        null

    override fun fromJson(reader: JsonReader): ApiDynamicBannerElement {
        var type: String? = null
        var style: String? = null
        var dynamicBannerElementTarget: ApiDynamicBannerElementTarget? = null
        var value: String? = null
        var data: ApiBannerData? = null
        // Starts with all bits set; bit n stays set while the n-th constructor parameter has not
        // been found, and the synthetic constructor reads a set bit as "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for "type" fails here, while a missing "type" fails
                    // later with missingProperty.
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                1 -> {
                    style = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 marks "style" as present even when its value is null, so an
                    // explicit null replaces the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    dynamicBannerElementTarget =
                        nullableApiDynamicBannerElementTargetAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    data = nullableApiBannerDataAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 1 to 4 cleared (2+4+8+16 = 30), meaning every optional key was
        // present; a body with only "type" and "style" leaves the mask at -3 and takes the
        // reflective branch.
        return if (mask == -31) {
            ApiDynamicBannerElement(
                type = type ?: throw missingProperty("type", "type", reader),
                style = style,
                dynamicBannerElementTarget = dynamicBannerElementTarget,
                value = value,
                data = data
            )
        } else {
            // The parameter list gives the five properties, then the mask int and the marker type,
            // in the form Kotlin's default-arguments constructor takes them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiDynamicBannerElement> =
                this.constructorRef ?: ApiDynamicBannerElement::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ApiDynamicBannerElementTarget::class.java,
                    String::class.java,
                    ApiBannerData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which parameters to replace with defaults; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                type ?: throw missingProperty("type", "type", reader),
                style,
                dynamicBannerElementTarget,
                value,
                data,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiDynamicBannerElement?) {
        // Null input throws here, so callers that need null support must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        // A null property is written as a JSON null, which Moshi's writer drops together with its
        // name unless serializeNulls is enabled.
        writer.name("style")
        nullableStringAdapter.toJson(writer, value.style)
        writer.name("target")
        nullableApiDynamicBannerElementTargetAdapter.toJson(writer, value.dynamicBannerElementTarget)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("data")
        nullableApiBannerDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiDynamicBannerElement)"
}
