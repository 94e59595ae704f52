/*
 * Reads and writes a UserDeviceToken as a JSON object with the string keys deviceToken and
 * platform. fromJson walks the object's names, rejects null for either key and skips unknown keys.
 * It records in a bitmask whether platform was supplied. It then calls the primary constructor
 * when platform was present, or a cached reflective default-arguments constructor when it was not.
 * toJson writes both keys in the same fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDeviceTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDeviceToken>() {
    /**
     * Index order matters: selectName returns 0 for deviceToken and 1 for platform, matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken",
        "platform")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "deviceToken")

    /**
     * Filled on first use of the default-arguments path; volatile so a constructor stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<UserDeviceToken>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserDeviceToken").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDeviceToken {
        var deviceToken: String? = null
        var platform: String? = null
        // Each set bit marks a parameter whose default must be used; -1 starts with all bits set,
        // and only bit 1 (platform) is ever cleared, since deviceToken is required in both
        // branches.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw Util.unexpectedNull("deviceToken", "deviceToken",
                            reader)
                    }
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD is -1 with bit 1 cleared, so this branch runs exactly when platform was read;
        // a missing deviceToken throws here and in the else branch alike.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            UserDeviceToken(
                deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken",
                    "deviceToken", reader),
                platform = platform!!
            )
        } else {
            val localConstructor: Constructor<UserDeviceToken> =
                this.constructorRef ?:
                        UserDeviceToken::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
                platform,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserDeviceToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceToken)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
