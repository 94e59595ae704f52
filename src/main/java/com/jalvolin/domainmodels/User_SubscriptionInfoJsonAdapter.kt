/*
 * Converts User.SubscriptionInfo to and from a JSON object with seven lowercase keys, handing each
 * value to a Boolean, DateTime or Int adapter taken from the given Moshi. While reading, fromJson
 * records in a bit mask which optional keys appeared. If all of them did, it calls the ordinary
 * constructor; otherwise it calls a defaults-aware constructor, found by reflection and cached in
 * constructorRef.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class User_SubscriptionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<User.SubscriptionInfo>() {
    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "validsubscription", "subscriptionvalidto", "listeningcapreached", "minutesleft",
        "nextperiodstarts", "cancelled", "periodid"
    )

    /**
     * Shared by both required flags; java.lang.Boolean.TYPE is the primitive boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isValid")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "validToDate")

    /**
     * Boxed Integer type, so minutesLeft and periodId can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minutesLeft")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCancelled")

    /**
     * Looked up on the first read that needs defaults, then reused; two concurrent first reads
     * just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<User.SubscriptionInfo>? = null
    override fun toString() = "GeneratedJsonAdapter(User.SubscriptionInfo)"

    override fun fromJson(reader: JsonReader): User.SubscriptionInfo? {
        reader.beginObject()
        // A cleared bit marks an optional property that was present in the JSON;
        // the synthetic constructor uses the default value for every bit still set.
        var mask = -1
        // A repeated key overwrites its local, so the last occurrence wins.
        var isValid: Boolean? = null
        var validToDate: DateTime? = null
        var isCapReached: Boolean? = null
        var minutesLeft: Int? = null
        var nextPeriodStartsDate: DateTime? = null
        var isCancelled: Boolean? = null
        var periodId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here; an absent key fails later with missingProperty.
                    isValid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isValid",
                        "validsubscription",
                        reader
                    )
                }
                1 -> {
                    validToDate = nullableDateTimeAdapter.fromJson(reader)
                    // Clears bit 1 even when the value is JSON null, so an explicit null overrides
                    // the default and only an absent key keeps it.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    isCapReached =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isCapReached",
                            "listeningcapreached",
                            reader
                        )
                }
                3 -> {
                    minutesLeft = nullableIntAdapter.fromJson(reader)
                    // Clears bit 3.
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    nextPeriodStartsDate = nullableDateTimeAdapter.fromJson(reader)
                    // Clears bit 4.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    isCancelled = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 5.
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    periodId = nullableIntAdapter.fromJson(reader)
                    // Clears bit 6.
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF85 is -1 with bits 1 and 3 to 6 cleared, meaning every optional key was seen.
        // Bits 0 and 2 belong to the required flags and stay set. With only minutesleft missing,
        // mask is 0xFFFFFF8D and the else branch runs.
        if (mask == 0xFFFFFF85.toInt()) {
            return User.SubscriptionInfo(
                isValid ?: throw Util.missingProperty(
                    "isValid",
                    "validsubscription",
                    reader
                ),
                validToDate,
                isCapReached ?: throw Util.missingProperty(
                    "isCapReached",
                    "listeningcapreached",
                    reader
                ),
                minutesLeft,
                nextPeriodStartsDate,
                isCancelled,
                periodId
            )
        } else {
            val localConstructor: Constructor<User.SubscriptionInfo>? = constructorRef
            // Seven property types, then a primitive int for the mask and the marker type,
            // matching the nine newInstance arguments.
            val constructor: Constructor<User.SubscriptionInfo> = localConstructor
                ?: User.SubscriptionInfo::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    DateTime::class.java,
                    java.lang.Boolean.TYPE,
                    Int::class.javaObjectType,
                    DateTime::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required flags are checked before the reflective call; the mask selects which
            // properties take defaults, and null fills the marker slot.
            return constructor.newInstance(
                isValid
                    ?: throw Util.missingProperty("isValid", "validsubscription", reader),
                validToDate,
                isCapReached ?: throw Util.missingProperty(
                    "isCapReached",
                    "listeningcapreached",
                    reader
                ),
                minutesLeft,
                nextPeriodStartsDate,
                isCancelled,
                periodId,
                mask,
                null
            )
        }
    }

    /**
     * Writes the seven keys in option-table order through the same adapters used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: User.SubscriptionInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validsubscription")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.name("subscriptionvalidto")
        nullableDateTimeAdapter.toJson(writer, value_.validToDate)
        writer.name("listeningcapreached")
        booleanAdapter.toJson(writer, value_.isCapReached)
        writer.name("minutesleft")
        nullableIntAdapter.toJson(writer, value_.minutesLeft)
        writer.name("nextperiodstarts")
        nullableDateTimeAdapter.toJson(writer, value_.nextPeriodStartsDate)
        writer.name("cancelled")
        nullableBooleanAdapter.toJson(writer, value_.isCancelled)
        writer.name("periodid")
        nullableIntAdapter.toJson(writer, value_.periodId)
        writer.endObject()
    }
}
