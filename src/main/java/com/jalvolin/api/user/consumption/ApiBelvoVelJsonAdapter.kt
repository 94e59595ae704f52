/*
 * Converts ApiBelvoVel to and from a JSON object, matching keys by exact lowercase name. fromJson
 * reads keys in any order into nullable locals and skips unknown keys. It builds the object only
 * after the closing brace: a null value fails at once, while an absent key fails after the whole
 * object has been read. toJson writes all six keys in a fixed order. Each value passes through a
 * sub-adapter taken from the Moshi instance at construction, so that instance decides how DateTime
 * and the primitives are encoded.
 */
package com.jalvolin.api.user.consumption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ApiBelvoVelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiBelvoVel>() {

    /**
     * The index order here fixes the when branches in fromJson. selectName returns 0 for
     * "isunlimited" through 5 for "hourlimit" and -1 for any other key, so reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isunlimited", "paiduntil", "validsubscription",
        "subscriptionproductdisplayname", "totalminutes", "hourlimit"
    )

    /**
     * Shared by isUnlimited and validSubscription; the string argument names a field for Moshi's
     * messages and is not the JSON key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isUnlimited"
    )

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "paidUntilDate"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subscriptionType"
    )

    /**
     * Asking for the primitive type makes Moshi read with nextLong, so a fractional number such as
     * 12.5 fails instead of being truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "totalMinutes"
    )

    /**
     * Reading goes through nextInt, so 2147483648 fails because it does not fit in an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "hourLimit"
    )

    override fun fromJson(reader: JsonReader): ApiBelvoVel {
        // Null in these locals means "not seen yet"; they are resolved only after the loop, which
        // is what lets keys arrive in any order.
        var isUnlimited: Boolean? = null
        var paidUntilDate: DateTime? = null
        var validSubscription: Boolean? = null
        var subscriptionType: String? = null
        var totalMinutes: Long? = null
        var hourLimit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null ends in an exception instead of counting as absent,
                // because the property cannot hold null.
                0 -> isUnlimited = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isUnlimited", "isunlimited", reader)
                1 -> paidUntilDate = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paidUntilDate", "paiduntil", reader)
                2 -> validSubscription = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("validSubscription", "validsubscription", reader)
                3 -> subscriptionType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "subscriptionType", "subscriptionproductdisplayname", reader
                    )
                4 -> totalMinutes = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalMinutes", "totalminutes", reader)
                5 -> hourLimit = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hourLimit", "hourlimit", reader)
                -1 -> {
                    // Both calls are needed: selectName leaves an unmatched name unconsumed, so
                    // skipName drops it and skipValue drops its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in argument order; if both isunlimited and hourlimit are
        // absent, the error names isUnlimited.
        return ApiBelvoVel(
            isUnlimited = isUnlimited ?: throw Util.missingProperty("isUnlimited", "isunlimited", reader),
            paidUntilDate = paidUntilDate ?: throw Util.missingProperty("paidUntilDate", "paiduntil", reader),
            validSubscription = validSubscription
                ?: throw Util.missingProperty("validSubscription", "validsubscription", reader),
            subscriptionType = subscriptionType
                ?: throw Util.missingProperty(
                    "subscriptionType", "subscriptionproductdisplayname", reader
                ),
            totalMinutes = totalMinutes
                ?: throw Util.missingProperty("totalMinutes", "totalminutes", reader),
            hourLimit = hourLimit ?: throw Util.missingProperty("hourLimit", "hourlimit", reader)
        )
    }

    /**
     * Null is rejected instead of being written as JSON null; callers holding nullable values must
     * wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ApiBelvoVel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The keys always come out in this order, whatever order they were read in, and keys that
        // fromJson skipped are not written back.
        writer.beginObject()
        writer.name("isunlimited")
        booleanAdapter.toJson(writer, value.isUnlimited)
        writer.name("paiduntil")
        dateTimeAdapter.toJson(writer, value.paidUntilDate)
        writer.name("validsubscription")
        booleanAdapter.toJson(writer, value.validSubscription)
        writer.name("subscriptionproductdisplayname")
        stringAdapter.toJson(writer, value.subscriptionType)
        writer.name("totalminutes")
        longAdapter.toJson(writer, value.totalMinutes)
        writer.name("hourlimit")
        intAdapter.toJson(writer, value.hourLimit)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 45) {
        append("GeneratedJsonAdapter(")
        append("ApiBelvoVel")
        append(')')
    }
}
