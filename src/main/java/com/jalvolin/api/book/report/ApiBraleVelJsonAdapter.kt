/*
 * Converts between JSON objects and ApiBraleVel without reflection. fromJson walks the keys once
 * and matches each against the options table by index. It sends each value through one of three
 * shared delegate adapters into a local variable. Only after the closing brace does it check that
 * every non-null property was seen, and then it builds the instance. toJson writes all eleven keys
 * back in a fixed order using the same delegates.
 */
package com.jalvolin.api.book.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBraleVelJsonAdapter(moshi: Moshi) : JsonAdapter<com.jalvolin.api.book.report.ApiBraleVel>() {
    /**
     * Index order here is what the when branches in fromJson rely on: position 0 is Isbn and
     * position 10 is BuildNumber. Inserting or reordering a name without renumbering the branches
     * would store values in the wrong properties. Matching is exact, so "isbn" counts as an
     * unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Isbn", "AssetId", "Progress", "ReasonKey", "Description", "Format", "DeviceModel", "DeviceOs", "DeviceOSVersion", "AppVersion", "BuildNumber")
    /**
     * Shared by all nine non-null string properties; it returns null for a JSON null, and each
     * branch turns that into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "isbn")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "assetId")
    /**
     * The boxed Double type is requested so the delegate can return null; a primitive double
     * adapter would reject a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "progress")

    /**
     * Capacity 35 is 21 for "GeneratedJsonAdapter(" plus 13 for "ApiBraleVel" plus 1 for ')'.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ApiBraleVel").append(')') }

    /**
     * Expects the reader to be on an object start. For example, if Progress is 0.5, AssetId is
     * absent and the required strings are present, the result has assetId = null and progress =
     * 0.5.
     */
    override fun fromJson(reader: JsonReader): com.jalvolin.api.book.report.ApiBraleVel {
        reader.beginObject()
        var isbn: String? = null
        var assetId: String? = null
        var progress: Double? = null
        var reasonKey: String? = null
        var description: String? = null
        var format: String? = null
        var deviceModel: String? = null
        var deviceOs: String? = null
        var deviceOSVersion: String? = null
        var appVersion: String? = null
        var buildNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null for this or any
                // other required key fails at once with an exception naming both the property and
                // the JSON key.
                0 -> isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn", "Isbn", reader)
                // For the two nullable properties, null and absence give the same result, so no
                // check follows.
                1 -> assetId = nullableStringAdapter.fromJson(reader)
                2 -> progress = nullableDoubleAdapter.fromJson(reader)
                3 -> reasonKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonKey", "ReasonKey", reader)
                4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                5 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "Format", reader)
                6 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
                        "DeviceModel", reader)
                7 -> deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs",
                        "DeviceOs", reader)
                8 -> deviceOSVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOSVersion",
                        "DeviceOSVersion", reader)
                9 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion", "AppVersion", reader)
                10 -> buildNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildNumber", "BuildNumber", reader)
                -1 -> {
                    // Unknown keys (index -1) are consumed name and value both, so the next loop
                    // pass starts on a fresh name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its local null and raises a missing-property
        // exception here. Checks run in parameter order, so the first missing one in that order is
        // the one reported.
        return com.jalvolin.api.book.report.ApiBraleVel(
            isbn = isbn ?: throw Util.missingProperty("isbn", "Isbn", reader),
            assetId = assetId,
            progress = progress,
            reasonKey = reasonKey ?: throw Util.missingProperty("reasonKey", "ReasonKey", reader),
            description = description ?: throw Util.missingProperty("description", "Description", reader),
            format = format ?: throw Util.missingProperty("format", "Format", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "DeviceModel", reader),
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "DeviceOs", reader),
            deviceOSVersion = deviceOSVersion ?: throw Util.missingProperty("deviceOSVersion",
                    "DeviceOSVersion", reader),
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "AppVersion", reader),
            buildNumber = buildNumber ?: throw Util.missingProperty("buildNumber", "BuildNumber", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: com.jalvolin.api.book.report.ApiBraleVel?) {
        // Null input is rejected rather than written; wrap the adapter with nullSafe() to write
        // null. Whether a null AssetId or Progress appears as JSON null or is dropped depends on
        // the writer's serializeNulls setting.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Isbn")
        stringAdapter.toJson(writer, value.isbn)
        writer.name("AssetId")
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.name("Progress")
        nullableDoubleAdapter.toJson(writer, value.progress)
        writer.name("ReasonKey")
        stringAdapter.toJson(writer, value.reasonKey)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.name("Format")
        stringAdapter.toJson(writer, value.format)
        writer.name("DeviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("DeviceOs")
        stringAdapter.toJson(writer, value.deviceOs)
        writer.name("DeviceOSVersion")
        stringAdapter.toJson(writer, value.deviceOSVersion)
        writer.name("AppVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("BuildNumber")
        stringAdapter.toJson(writer, value.buildNumber)
        writer.endObject()
    }
}
