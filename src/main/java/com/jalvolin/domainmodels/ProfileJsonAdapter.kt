/*
 * Converts a Profile to and from a JSON object with the keys id, name, isactive, isprimary,
 * iscurrent and icon. Each value is handled by an adapter taken from the Moshi instance at
 * construction, and the nested icon object goes through Moshi's Profile.Icon adapter. fromJson
 * collects the values into nullable locals and skips unknown keys. It builds the Profile only
 * after the object closes, and throws if any key was missing or held null.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    /**
     * selectName returns positions in this list, so the cases 0 to 5 in fromJson must keep this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isactive", "isprimary",
            "iscurrent", "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * One boolean adapter serves all three flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isActive")

    private val iconAdapter: JsonAdapter<Profile.Icon> = moshi.adapter(Profile.Icon::class.java,
            emptySet(), "icon")

    /**
     * A null Profile throws instead of writing JSON null. The keys are written in a fixed order,
     * with the icon as a nested object last.
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isactive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("isprimary")
        booleanAdapter.toJson(writer, value_.isPrimary)
        writer.name("iscurrent")
        booleanAdapter.toJson(writer, value_.isCurrent)
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Profile {
        // Null here means the key has not been seen yet. If a key appears twice, the later value
        // replaces the earlier one.
        var id: Int? = null
        var name: String? = null
        var isActive: Boolean? = null
        var isPrimary: Boolean? = null
        var isCurrent: Boolean? = null
        var icon: Profile.Icon? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once. A key that never appears is
                // reported later, by missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                2 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isActive", "isactive", reader)
                3 -> isPrimary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPrimary", "isprimary", reader)
                4 -> isCurrent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isCurrent", "iscurrent", reader)
                5 -> icon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value are consumed; for example, "extra":
                    // {"a": 1} is skipped entirely and the loop moves on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails after the whole object is read, and the error names both the
        // property and the JSON key, such as isActive and isactive.
        return Profile(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                isActive = isActive ?: throw Util.missingProperty("isActive", "isactive", reader),
                isPrimary = isPrimary ?: throw Util.missingProperty("isPrimary", "isprimary",
                        reader),
                isCurrent = isCurrent ?: throw Util.missingProperty("isCurrent", "iscurrent",
                        reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    /**
     * Gives a fixed label for the adapter when it is logged or debugged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile)"
    }

}
