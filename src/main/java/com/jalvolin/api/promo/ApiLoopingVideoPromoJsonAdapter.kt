/*
 * Converts ApiLoopingVideoPromo to and from JSON with Moshi, handing each nested object and
 * primitive to an adapter fetched once from the Moshi instance at construction. fromJson reads the
 * keys in any order, and a repeated key keeps its last value. It then checks that every required
 * property was seen and builds the object. Because coverUrl is the only parameter with a default,
 * a bit mask records whether it was read: if so, the plain constructor is called, otherwise a
 * cached reflective constructor applies the default. toJson writes all ten keys in a fixed order.
 */
package com.jalvolin.api.promo

import com.jalvolin.api.promo.ApiLoopingVideoPromo.ApiControllerSettings
import com.jalvolin.api.promo.ApiLoopingVideoPromo.ApiLabel
import com.jalvolin.api.promo.ApiLoopingVideoPromo.ApiTarget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiLoopingVideoPromoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLoopingVideoPromo>() {
    /**
     * Key order fixes the index selectName returns, which the when branches in fromJson match;
     * e.g. "coverUrl" is index 6, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "title", "body", "target", "videoUrl", "coverUrl", "controls", "hideCoverOnMobile", "trackingId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val apiLabelAdapter: JsonAdapter<ApiLabel> = moshi.adapter(ApiLabel::class.java, emptySet(), "label")
    /**
     * One instance serves title, body, videoUrl and trackingId; any null it returns is turned into
     * an error by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val apiTargetAdapter: JsonAdapter<ApiTarget> = moshi.adapter(ApiTarget::class.java, emptySet(), "target")
    /**
     * Same String type as stringAdapter, but its result is kept even when null, because coverUrl
     * is nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "coverUrl")
    private val apiControllerSettingsAdapter: JsonAdapter<ApiControllerSettings> = moshi.adapter(ApiControllerSettings::class.java, emptySet(), "controllerSettings")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideCoverOnMobile")
    @Volatile
    private var constructorRef: Constructor<ApiLoopingVideoPromo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiLoopingVideoPromo)"
    }

    override fun fromJson(reader: JsonReader): ApiLoopingVideoPromo {
        // Every local starts null so that, after the loop, null means the key never appeared; the
        // primitives are boxed for the same reason.
        var id: Int? = null
        var label: ApiLabel? = null
        var title: String? = null
        var body: String? = null
        var target: ApiTarget? = null
        var videoUrl: String? = null
        var coverUrl: String? = null
        var controllerSettings: ApiControllerSettings? = null
        var hideCoverOnMobile: Boolean? = null
        var trackingId: String? = null
        // One bit per constructor parameter, all set at first, where a set bit means use the
        // default; only bit 6 (coverUrl, the seventh parameter) is ever cleared, e.g. -1 and
        // 0xffffffbf gives 0xffffffbf, which is -65 as an Int.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
                // selectName gives the index of the key in options, or -1 when the key is not
                // listed.
                when(reader.selectName(options)) {
                    -1 -> {
                                                // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // A present but null value for a required key fails here with
                        // unexpectedNull (property name, then JSON key); an absent key fails later
                        // with missingProperty.
                        id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    }
                    1 -> {
                        label = apiLabelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    }
                    2 -> {
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    }
                    3 -> {
                        body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    }
                    4 -> {
                        target = apiTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                    }
                    5 -> {
                        videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl", "videoUrl", reader)
                    }
                    6 -> {
                                                // An explicit JSON null is stored as it is and still
                                                // clears the bit, since the key was present.
                                                coverUrl = nullableStringAdapter.fromJson(reader)
                                                // coverUrl was read, so clear its default bit.
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        controllerSettings = apiControllerSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controllerSettings", "controls", reader)
                    }
                    8 -> {
                        hideCoverOnMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideCoverOnMobile", "hideCoverOnMobile", reader)
                    }
                    9 -> {
                        trackingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingId", "trackingId", reader)
                    }
                }
        }
        reader.endObject()
        // Because coverUrl is the only parameter with a default, the mask equals 0xffffffbf
        // exactly when coverUrl was read, whatever its value; otherwise bit 6 is still set and the
        // else branch runs.
        if (mask0 == 0xffffffbf.toInt()) {
                        // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ApiLoopingVideoPromo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                body = body ?: throw Util.missingProperty("body", "body", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
                coverUrl = coverUrl,
                controllerSettings = controllerSettings ?: throw Util.missingProperty("controllerSettings", "controls", reader),
                hideCoverOnMobile = hideCoverOnMobile ?: throw Util.missingProperty("hideCoverOnMobile", "hideCoverOnMobile", reader),
                trackingId = trackingId ?: throw Util.missingProperty("trackingId", "trackingId", reader)
            )
        } else {
                        // Reflectively invoke the synthetic defaults constructor; the ctor
            // marker is null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiLoopingVideoPromo> = this.constructorRef ?:
                ApiLoopingVideoPromo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, ApiLabel::class.java, String::class.java, String::class.java, ApiTarget::class.java, String::class.java, String::class.java, ApiControllerSettings::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the primary constructor's parameter order, then the mask and the
            // marker; with bit 6 set, the constructor ignores the passed coverUrl and uses its
            // declared default. Required properties are checked in order, so the first missing one
            // is the one reported.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                label ?: throw Util.missingProperty("label", "label", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                body ?: throw Util.missingProperty("body", "body", reader),
                target ?: throw Util.missingProperty("target", "target", reader),
                videoUrl ?: throw Util.missingProperty("videoUrl", "videoUrl", reader),
                coverUrl,
                controllerSettings ?: throw Util.missingProperty("controllerSettings", "controls", reader),
                hideCoverOnMobile ?: throw Util.missingProperty("hideCoverOnMobile", "hideCoverOnMobile", reader),
                trackingId ?: throw Util.missingProperty("trackingId", "trackingId", reader),
                mask0,
                null // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes every property, coverUrl included when it is null; whether that null key actually
     * appears is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiLoopingVideoPromo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("label")
        apiLabelAdapter.toJson(writer, value_.label)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("target")
        apiTargetAdapter.toJson(writer, value_.target)
        writer.name("videoUrl")
        stringAdapter.toJson(writer, value_.videoUrl)
        writer.name("coverUrl")
        nullableStringAdapter.toJson(writer, value_.coverUrl)
        writer.name("controls")
        apiControllerSettingsAdapter.toJson(writer, value_.controllerSettings)
        writer.name("hideCoverOnMobile")
        booleanAdapter.toJson(writer, value_.hideCoverOnMobile)
        writer.name("trackingId")
        stringAdapter.toJson(writer, value_.trackingId)
        writer.endObject()
    }
}
