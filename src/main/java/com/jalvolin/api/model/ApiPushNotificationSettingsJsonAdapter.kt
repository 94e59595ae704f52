/*
 * Converts ApiPushNotificationSettings to and from a JSON object whose lowercase keys differ from
 * the Kotlin property names. Reading walks the object once, matches each key against a fixed
 * options table, and decodes every value through one shared Boolean adapter. It also records in a
 * bitmask which of the two defaulted series flags appeared. When both appeared the data class
 * constructor is called directly; otherwise a reflectively found constructor that takes the same
 * bitmask lets Kotlin fill in defaults for the missing flags. Writing emits all seven keys in a
 * fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UnusedImports", "ImportOrdering", "RedundantSuppression", "unused", "Deprecation")
class ApiPushNotificationSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPushNotificationSettings>() {

    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on it: reordering these names without renumbering the branches would route
     * values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "upcomingebookspush",
            "upcomingaudiobookspush",
            "seriesebookspush",
            "seriesaudiobookspush",
            "marketingpush",
            "recommendationspush",
            "bookbeatinfopush",
        )

    /**
     * One adapter serves all seven flags, since every property has the same Boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "upcomingEbookPush")

    @Volatile private var constructorRef: Constructor<ApiPushNotificationSettings>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiPushNotificationSettings"})"

    /**
     * A required key that is absent throws missingProperty after the object is closed, while a key
     * present with a null result throws unexpectedNull as soon as it is read; unknown keys are
     * skipped and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiPushNotificationSettings? {
        var upcomingEbookPush: Boolean? = null
        var upcomingAudioBookPush: Boolean? = null
        // Defaulted flags start as false placeholders; when their mask bit stays set the
        // constructor ignores the passed value and applies the declared default.
        var seriesEbookPush: Boolean = false
        var seriesAudioBookPush: Boolean = false
        var marketingPush: Boolean? = null
        var recommendationsPush: Boolean? = null
        var jalvolinInfoPush: Boolean? = null
        // Starts with all bits set; bit 2 is cleared when seriesebookspush is read and bit 3 when
        // seriesaudiobookspush is read, so a set bit marks a parameter whose default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    upcomingEbookPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "upcomingEbookPush",
                                "upcomingebookspush",
                                reader,
                            )
                }

                1 -> {
                    upcomingAudioBookPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "upcomingAudioBookPush",
                                "upcomingaudiobookspush",
                                reader,
                            )
                }

                2 -> {
                    seriesEbookPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "seriesEbookPush",
                                "seriesebookspush",
                                reader,
                            )
                    // 0xfffffffb is every bit but bit 2 (value 4), so only the seriesEbookPush bit
                    // is cleared; reading the key twice gives the same mask.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    seriesAudioBookPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "seriesAudioBookPush",
                                "seriesaudiobookspush",
                                reader,
                            )
                    // Clears bit 3 (value 8), the seriesAudioBookPush bit, the same way.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    marketingPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "marketingPush",
                                "marketingpush",
                                reader,
                            )
                }

                5 -> {
                    recommendationsPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "recommendationsPush",
                                "recommendationspush",
                                reader,
                            )
                }

                6 -> {
                    jalvolinInfoPush =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "jalvolinInfoPush",
                                "bookbeatinfopush",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 2 and 3 cleared, reached only when both series keys were read; e.g.
        // with only seriesebookspush present mask0 is -5, so the reflective path below supplies
        // the default for seriesAudioBookPush.
        return if (mask0 == -13) {
            // All parameters with defaults are set, invoke the constructor directly
            ApiPushNotificationSettings(
                upcomingEbookPush = upcomingEbookPush
                    ?: throw Util.missingProperty(
                        "upcomingEbookPush",
                        "upcomingebookspush",
                        reader,
                    ),
                upcomingAudioBookPush = upcomingAudioBookPush
                    ?: throw Util.missingProperty(
                        "upcomingAudioBookPush",
                        "upcomingaudiobookspush",
                        reader,
                    ),
                seriesEbookPush = seriesEbookPush,
                seriesAudioBookPush = seriesAudioBookPush,
                marketingPush = marketingPush
                    ?: throw Util.missingProperty("marketingPush", "marketingpush", reader),
                recommendationsPush = recommendationsPush
                    ?: throw Util.missingProperty(
                        "recommendationsPush",
                        "recommendationspush",
                        reader,
                    ),
                jalvolinInfoPush = jalvolinInfoPush
                    ?: throw Util.missingProperty(
                        "jalvolinInfoPush",
                        "bookbeatinfopush",
                        reader,
                    ),
            )
        } else {
            // We use a cached ctor if some parameters are not set
            val localConstructor: Constructor<ApiPushNotificationSettings> =
                this.constructorRef ?: {
                    // Kotlin's defaults-aware constructor takes the seven Booleans, then the Int
                    // mask, then a marker argument; the parameter types must match that signature
                    // exactly or getDeclaredConstructor throws NoSuchMethodException.
                    val lConstructor =
                        ApiPushNotificationSettings::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    // Stored so later reads skip the reflective lookup.
                    this.constructorRef = lConstructor
                    lConstructor
                }()
            // Allocate an array of all the arguments
            val constructorArguments = arrayOfNulls<Any>(9)
            // Fill the array adding default values if necessary
            constructorArguments[0] = upcomingEbookPush
                    ?: throw Util.missingProperty(
                "upcomingEbookPush",
                "upcomingebookspush",
                reader,
            )
            // Required flags are checked exactly as on the direct path, so a missing key fails the
            // same way whichever constructor is chosen.
            constructorArguments[1] = upcomingAudioBookPush
                    ?: throw Util.missingProperty(
                "upcomingAudioBookPush",
                "upcomingaudiobookspush",
                reader,
            )
            // Passed even when their mask bit is set; the constructor then uses the declared
            // default false instead.
            constructorArguments[2] = seriesEbookPush
            constructorArguments[3] = seriesAudioBookPush
            constructorArguments[4] = marketingPush
                    ?: throw Util.missingProperty("marketingPush", "marketingpush", reader)
            constructorArguments[5] = recommendationsPush
                    ?: throw Util.missingProperty(
                "recommendationsPush",
                "recommendationspush",
                reader,
            )
            constructorArguments[6] = jalvolinInfoPush
                    ?: throw Util.missingProperty(
                "jalvolinInfoPush",
                "bookbeatinfopush",
                reader,
            )
            // The mask tells the constructor which parameters to replace with defaults; the marker
            // slot takes null.
            constructorArguments[7] = mask0
            constructorArguments[8] = null
            // Call the constructor using the helper and return the new object
            localConstructor.newInstance(*constructorArguments)
        }
    }

    /**
     * Throws rather than writing JSON null for a null value; callers needing null support wrap the
     * adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPushNotificationSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, the two series flags included, so reading this output back takes
        // the direct constructor path.
        writer.beginObject()
        writer.name("upcomingebookspush")
        booleanAdapter.toJson(writer, value_.upcomingEbookPush)
        writer.name("upcomingaudiobookspush")
        booleanAdapter.toJson(writer, value_.upcomingAudioBookPush)
        writer.name("seriesebookspush")
        booleanAdapter.toJson(writer, value_.seriesEbookPush)
        writer.name("seriesaudiobookspush")
        booleanAdapter.toJson(writer, value_.seriesAudioBookPush)
        writer.name("marketingpush")
        booleanAdapter.toJson(writer, value_.marketingPush)
        writer.name("recommendationspush")
        booleanAdapter.toJson(writer, value_.recommendationsPush)
        writer.name("bookbeatinfopush")
        booleanAdapter.toJson(writer, value_.jalvolinInfoPush)
        writer.endObject()
    }
}
