/*
 * Converts between JSON objects and ApiSubscriptionInfo. Reading matches each name against seven
 * wire keys and decodes values through three shared delegate adapters: Boolean, nullable DateTime
 * and nullable Int. The three required Booleans are checked only after the object ends. Writing
 * emits the seven keys in the same fixed order.
 */
package com.jalvolin.api.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import org.joda.time.DateTime

class ApiUser_ApiEmbeddedInfo_ApiSubscriptionInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo>() {
    override fun toString(): String = "GeneratedJsonAdapter(ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo)"

    /**
     * Positions 0 to 6 in this list are the case numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "validsubscription",
        "subscriptionvalidto",
        "listeningcapreached",
        "minutesleft",
        "nextperiodstarts",
        "cancelled",
        "periodid",
    )

    /**
     * Shared by the three required flags: validsubscription, listeningcapreached and cancelled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isValid",
    )

    /**
     * Shared by subscriptionvalidto and nextperiodstarts.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "validToDate",
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, so minutesleft and periodid can hold
     * null. This differs from the primitive Int::class.java used for the required userid in the
     * user adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "minutesLeft",
    )

    override fun fromJson(reader: JsonReader): ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo? {
        reader.beginObject()

        // A null here marks a key not yet seen. Only the three Booleans are checked after the
        // loop.
        var isValid: Boolean? = null
        var validToDate: DateTime? = null
        var isCapReached: Boolean? = null
        var minutesLeft: Int? = null
        var nextPeriodStartsDate: DateTime? = null
        var isCancelled: Boolean? = null
        var periodId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required flag fails immediately with unexpectedNull,
                // instead of waiting for the missing-property check.
                0 -> isValid = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isValid",
                    "validsubscription",
                    reader,
                )

                1 -> validToDate = nullableDateTimeAdapter.fromJson(reader)

                2 -> isCapReached = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isCapReached",
                    "listeningcapreached",
                    reader,
                )

                // minutesleft and periodid treat null and absence alike.
                3 -> minutesLeft = nullableIntAdapter.fromJson(reader)

                4 -> nextPeriodStartsDate = nullableDateTimeAdapter.fromJson(reader)

                5 -> isCancelled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isCancelled",
                    "cancelled",
                    reader,
                )

                6 -> periodId = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"validsubscription":true,"listeningcapreached":false} ends here with
        // isCancelled null, so missingProperty is thrown for isCancelled. Adding "cancelled":false
        // instead gives an object whose four optional fields are null.
        return ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo(
            isValid = isValid ?: throw missingProperty("isValid", "validsubscription", reader),
            validToDate = validToDate,
            isCapReached = isCapReached
                ?: throw missingProperty(
                    "isCapReached",
                    "listeningcapreached",
                    reader,
                ),
            minutesLeft = minutesLeft,
            nextPeriodStartsDate = nextPeriodStartsDate,
            isCancelled = isCancelled
                ?: throw missingProperty("isCancelled", "cancelled", reader),
            periodId = periodId,
        )
    }

    /**
     * Writes all seven keys in the order of options, through the same delegate adapters used for
     * reading. A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApiUser.ApiEmbeddedInfo.ApiSubscriptionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("validsubscription")
        booleanAdapter.toJson(writer, value.isValid)

        writer.name("subscriptionvalidto")
        nullableDateTimeAdapter.toJson(writer, value.validToDate)

        writer.name("listeningcapreached")
        booleanAdapter.toJson(writer, value.isCapReached)

        writer.name("minutesleft")
        nullableIntAdapter.toJson(writer, value.minutesLeft)

        writer.name("nextperiodstarts")
        nullableDateTimeAdapter.toJson(writer, value.nextPeriodStartsDate)

        writer.name("cancelled")
        booleanAdapter.toJson(writer, value.isCancelled)

        writer.name("periodid")
        nullableIntAdapter.toJson(writer, value.periodId)

        writer.endObject()
    }
}
