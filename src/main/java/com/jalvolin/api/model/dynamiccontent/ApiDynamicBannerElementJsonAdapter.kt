/*
 * Converts ApiDynamicBannerElement to and from JSON objects for Moshi. fromJson matches each key
 * to its index in options and reads the value through a delegate adapter taken from the Moshi
 * instance. It also records in a bit mask which optional keys appeared. If all of them appeared,
 * it calls the plain constructor; otherwise it calls Kotlin's default-argument constructor with
 * that mask, so absent fields take their declared defaults. toJson writes the four keys in a fixed
 * order and leaves null handling to the writer.
 */
package com.jalvolin.api.model.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiDynamicBannerElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDynamicBannerElement>() {
    /**
     * The order here fixes the indexes that selectName returns in fromJson: 0 type, 1 style, 2
     * target, 3 value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "style", "target", "value")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "style")

    private val nullableApiDynamicBannerElementTargetAdapter:
            JsonAdapter<ApiDynamicBannerElementTarget?> =
            moshi.adapter(ApiDynamicBannerElementTarget::class.java, emptySet(), "dynamicBannerElementTarget")

    @Volatile
    private var constructorRef: Constructor<ApiDynamicBannerElement>? = null

    override fun fromJson(reader: JsonReader): ApiDynamicBannerElement? {
        val result: ApiDynamicBannerElement
        var type: String? = null
        var style: String? = null
        var dynamicBannerElementTarget: ApiDynamicBannerElementTarget? = null
        var value: String? = null

        reader.beginObject()
        // All bits start set, and bits 1, 2 and 3 are cleared when style, target and value are
        // read. A set bit tells the default constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                1 -> {
                    style = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the constructor receives that
                    // null as given rather than using the default.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    dynamicBannerElementTarget =
                            nullableApiDynamicBannerElementTargetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0xf equals -1 with bits 0x2, 0x4 and 0x8 cleared, so this branch runs only when all
        // three optional keys appeared. For example, if only style is present, mask0 is -3 and the
        // else branch runs.
        if (mask0 ==
            -0xf) {
            result =
                ApiDynamicBannerElement(
                    type = type ?: throw missingProperty("type", "type", reader),
                    style = style,
                    dynamicBannerElementTarget = dynamicBannerElementTarget,
                    value = value,
                )
        } else {
            // The signature is the four properties, then an int mask, then Moshi's constructor
            // marker, matching the Kotlin default-argument constructor.
            val localConstructor: Constructor<ApiDynamicBannerElement> =
                constructorRef
                    ?: ApiDynamicBannerElement::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, ApiDynamicBannerElementTarget::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter. A missing type fails here as it would in
            // the direct branch.
            result =
                localConstructor.newInstance(
                    type ?: throw missingProperty("type", "type", reader),
                    style,
                    dynamicBannerElementTarget,
                    value,
                    mask0,
                    null
                )
        }

        return result
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDynamicBannerElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("style")
        nullableStringAdapter.toJson(writer, value_.style)
        writer.name("target")
        nullableApiDynamicBannerElementTargetAdapter.toJson(writer,
                value_.dynamicBannerElementTarget)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 45 is only the initial StringBuilder capacity, which fits the fixed 45-character result.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ApiDynamicBannerElement").append(')') }
}
