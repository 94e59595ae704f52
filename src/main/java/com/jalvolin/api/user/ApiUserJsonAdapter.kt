/*
 * Converts between JSON objects and ApiUser by streaming over Moshi's JsonReader and JsonWriter.
 * Reading walks the object's names and matches each one against a fixed key list. Each value goes
 * to a per-type adapter fetched once from the Moshi instance at construction. Values collect in
 * nullable locals, and the user is built only after the whole object has been consumed. Writing
 * goes through the same delegate adapters in a fixed key order.
 */
package com.jalvolin.api.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import org.joda.time.DateTime

class ApiUserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUser>() {
    override fun toString(): String = "GeneratedJsonAdapter(ApiUser)"

    /**
     * selectName returns a position in this list, and the branches in fromJson use those positions
     * as their case numbers. Reordering or inserting keys here requires renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email",
        "firstname",
        "lastname",
        "market",
        "userid",
        "timestamp",
        "iskid",
        "_embedded",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "email",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fistName",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "userId",
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "timestamp",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isKid",
    )

    private val nullableApiEmbeddedInfoAdapter: JsonAdapter<ApiUser.ApiEmbeddedInfo?> =
        moshi.adapter(
            ApiUser.ApiEmbeddedInfo::class.java,
            emptySet(),
            "embeddedInfo",
        )

    override fun fromJson(reader: JsonReader): ApiUser? {
        reader.beginObject()

        // Every local starts as null, so after the loop null means the key never appeared. For
        // required fields, an explicit JSON null is already rejected inside the loop, so a null
        // left at the end can only mean the key was absent.
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var market: String? = null
        var userId: Int? = null
        var timestamp: DateTime? = null
        var isKid: Boolean? = null
        var embeddedInfo: ApiUser.ApiEmbeddedInfo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "email": null fails here with unexpectedNull, which names both the
                // property and the JSON key. A repeated key simply overwrites the earlier value.
                0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "email",
                    "email",
                    reader,
                )

                // For nullable fields, a JSON null and an absent key both end as null.
                1 -> firstName = nullableStringAdapter.fromJson(reader)

                2 -> lastName = nullableStringAdapter.fromJson(reader)

                3 -> market = nullableStringAdapter.fromJson(reader)

                4 -> userId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "userId",
                    "userid",
                    reader,
                )

                5 ->
                    timestamp = nullableDateTimeAdapter.fromJson(reader)

                6 ->
                    isKid = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isKid",
                        "iskid",
                        reader,
                    )

                7 -> embeddedInfo = nullableApiEmbeddedInfoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, so the reader lands on the
                    // next name. Without this, the next read would be out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required field still null here was missing from the JSON. For example,
        // {"email":"a@b","userid":5} reaches this point with isKid null and throws missingProperty
        // for isKid.
        return ApiUser(
            email = email ?: throw missingProperty("email", "email", reader),
            fistName = firstName,
            lastName = lastName,
            market = market,
            userId = userId ?: throw missingProperty("userId", "userid", reader),
            timestamp = timestamp,
            isKid = isKid ?: throw missingProperty("isKid", "iskid", reader),
            embeddedInfo = embeddedInfo,
        )
    }

    /**
     * Throws on a null value instead of writing JSON null. Callers that need null output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.fistName)

        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("market")
        nullableStringAdapter.toJson(writer, value.market)

        writer.name("userid")
        intAdapter.toJson(writer, value.userId)

        writer.name("timestamp")
        nullableDateTimeAdapter.toJson(writer, value.timestamp)

        writer.name("iskid")
        booleanAdapter.toJson(writer, value.isKid)

        writer.name("_embedded")
        nullableApiEmbeddedInfoAdapter.toJson(writer, value.embeddedInfo)

        writer.endObject()
    }
}
