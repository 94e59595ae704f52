/*
 * Turns a JSON object into an ApiBelvoVel and back with Moshi. fromJson matches each key against a
 * fixed name table, passes the value to a per-type delegate adapter and keeps the result in a
 * nullable local. Only after the object closes does it build the model, and it fails on any key
 * that never appeared. toJson writes the same six keys in table order through the same delegates.
 * The delegates are fetched once from the Moshi instance in the constructor and reused on every
 * call.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

/**
 * Maps six JSON keys one-to-one onto ApiBelvoVel's constructor parameters, all
 * required.
 */
class ApiBelvoVelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiBelvoVel>() {

    /**
     * The index order here is what selectName returns, so it must stay in step with the when
     * branches in fromJson; for example, "totalminutes" yields 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isunlimited", "paiduntil", "validsubscription", "subscriptionproductdisplayname",
        "totalminutes", "hourlimit")

    /**
     * Shared by both Boolean fields, isUnlimited and validSubscription.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isUnlimited")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "paidUntilDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subscriptionType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "totalMinutes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "hourLimit")

    override fun fromJson(reader: JsonReader): ApiBelvoVel {
        var isUnlimited: Boolean? = null
        var paidUntilDate: DateTime? = null
        var validSubscription: Boolean? = null
        var subscriptionType: String? = null
        var totalMinutes: Long? = null
        var hourLimit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, and that key is then skipped along with its
            // value, so extra keys are ignored; a repeated key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws right away, unlike an absent key, which is only
                // caught after the loop.
                0 -> isUnlimited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isUnlimited", "isunlimited", reader)
                1 -> paidUntilDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paidUntilDate", "paiduntil", reader)
                2 -> validSubscription = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("validSubscription", "validsubscription",
                            reader)
                3 -> subscriptionType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subscriptionType",
                            "subscriptionproductdisplayname", reader)
                4 -> totalMinutes = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalMinutes", "totalminutes", reader)
                5 -> hourLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hourLimit", "hourlimit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Because the object is closed before the checks run, a missing key is reported only once
        // the whole object has been read.
        reader.endObject()
        return ApiBelvoVel(isUnlimited = isUnlimited ?: throw Util.missingProperty(
            "isUnlimited", "isunlimited", reader),
            paidUntilDate = paidUntilDate ?: throw Util.missingProperty("paidUntilDate",
                "paiduntil", reader),
            validSubscription = validSubscription ?: throw Util.missingProperty(
                "validSubscription", "validsubscription", reader),
            subscriptionType = subscriptionType ?: throw Util.missingProperty(
                "subscriptionType", "subscriptionproductdisplayname", reader),
            totalMinutes = totalMinutes ?: throw Util.missingProperty("totalMinutes",
                "totalminutes", reader), hourLimit = hourLimit ?: throw Util.missingProperty(
                "hourLimit", "hourlimit", reader))
    }

    /**
     * A null value is rejected instead of being written as JSON null; key order in the output
     * follows the options table.
     */
    override fun toJson(writer: JsonWriter, value: ApiBelvoVel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * Returns GeneratedJsonAdapter(ApiBelvoVel); 45 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiBelvoVel")
        append(')')
    }
}
