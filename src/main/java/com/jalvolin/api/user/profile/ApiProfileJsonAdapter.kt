/*
 * Converts ApiProfile to and from a JSON object with six required keys. fromJson collects values
 * into nullable locals as keys appear in any order, skips unknown keys, and checks for missing
 * keys only after the object closes. The nested icon object is handed to a separate Icon adapter
 * obtained from Moshi, so any failure inside it surfaces from this read. toJson writes every key
 * in a fixed order and refuses a null profile.
 */
package com.jalvolin.api.user.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProfile>() {

    /**
     * Branch numbers in fromJson follow this list: "id" is 0 and "icon" is 5. Any other key yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "isactive", "isprimary", "iscurrent", "icon"
    )

    /**
     * Reads with nextInt, so an id such as 3.5 or 2147483648 fails instead of being coerced.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * One adapter serves isActive, isPrimary and isCurrent, since all three are plain booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isActive"
    )

    /**
     * The whole icon object, braces included, is delegated here, so this adapter never sees Icon's
     * inner keys.
     */
    private val iconAdapter: JsonAdapter<ApiProfile.Icon> = moshi.adapter(
        ApiProfile.Icon::class.java,
        emptySet(),
        "icon"
    )

    override fun fromJson(reader: JsonReader): ApiProfile {
        // Null marks a key not yet seen. If a key repeats, the later value replaces the earlier
        // one.
        var id: Int? = null
        var name: String? = null
        var isActive: Boolean? = null
        var isPrimary: Boolean? = null
        var isCurrent: Boolean? = null
        var icon: ApiProfile.Icon? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isActive", "isactive", reader)
                3 -> isPrimary = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPrimary", "isprimary", reader)
                4 -> isCurrent = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCurrent", "iscurrent", reader)
                // A JSON null for icon fails here, and so does an icon object without its id,
                // which fails inside the Icon adapter.
                5 -> icon = iconAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // The unmatched name is still pending, so it must be skipped before its value,
                    // which may be a whole nested structure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run top to bottom, so a body missing both name and icon reports name.
        return ApiProfile(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isActive = isActive ?: throw Util.missingProperty("isActive", "isactive", reader),
            isPrimary = isPrimary ?: throw Util.missingProperty("isPrimary", "isprimary", reader),
            isCurrent = isCurrent ?: throw Util.missingProperty("isCurrent", "iscurrent", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    /**
     * A null value is refused; wrapping the adapter with nullSafe lets null be written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: ApiProfile?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The output key order is fixed; unknown keys dropped while reading are not reproduced.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("isactive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("isprimary")
        booleanAdapter.toJson(writer, value.isPrimary)
        writer.name("iscurrent")
        booleanAdapter.toJson(writer, value.isCurrent)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 32) {
        append("GeneratedJsonAdapter(")
        append("ApiProfile")
        append(')')
    }
}
