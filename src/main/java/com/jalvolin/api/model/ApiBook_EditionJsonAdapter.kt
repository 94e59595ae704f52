/*
 * Converts ApiBook.Edition objects to and from JSON with Moshi, handing each value to a field
 * adapter fetched once from the Moshi instance at construction. fromJson gathers values into local
 * variables and records in a bit mask which of the four defaulted parameters appeared. It then
 * calls the constructor directly, or, when any of those four is absent, reflectively calls the
 * synthetic defaults constructor so Kotlin fills in the missing defaults. That constructor is
 * looked up on first need and cached in constructorRef. toJson writes all eleven keys in a fixed
 * order.
 */
package com.jalvolin.api.model

import com.jalvolin.api.converters.NullToEmptyList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiBook_EditionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBook.Edition>() {
    /**
     * Each name's position here is the index selectName returns, so the branch numbers in fromJson
     * depend on this order; "availablefrom" and "previewenabled" are spelled in lowercase, unlike
     * their properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "isbn",
            "format",
            "published",
            "availablefrom",
            "jalvoLinPublishDate",
            "jalvoLinUnpublishDate",
            "copyrightOwners",
            "contributors",
            "previewenabled",
            "publisher",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "isbn",
        )

    /**
     * This one adapter serves both format and publisher, just as nullableDateTimeAdapter serves
     * all four date properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "format",
        )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter<DateTime?>(
            DateTime::class.java,
            emptySet(),
            "published",
        )

    /**
     * Looked up with the NullToEmptyList qualifier, so Moshi picks the adapter registered for that
     * annotation rather than the plain list adapter.
     */
    private val listOfCopyrightOwnerAtNullToEmptyListAdapter:
        JsonAdapter<List<ApiBook.CopyrightOwner>> =
        moshi.adapter<List<ApiBook.CopyrightOwner>>(
            Types.newParameterizedType(
                List::class.java,
                ApiBook.CopyrightOwner::class.java,
            ),
            setOf(NullToEmptyList()),
            "copyrightOwners",
        )

    private val listOfContributorAtNullToEmptyListAdapter: JsonAdapter<List<ApiBook.Contributor>> =
        moshi.adapter<List<ApiBook.Contributor>>(
            Types.newParameterizedType(
                List::class.java,
                ApiBook.Contributor::class.java,
            ),
            setOf(NullToEmptyList()),
            "contributors",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "previewEnabled",
        )

    @Volatile
    private var constructorRef: Constructor<ApiBook.Edition>? = null

    /**
     * 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15 for
     * "ApiBook.Edition" and 1 for ")".
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("ApiBook.Edition").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiBook.Edition {
        var id: Int? = null
        var isbn: String? = null
        var format: String? = null
        var published: DateTime? = null
        var availableFrom: DateTime? = null
        var jalvoLinPublishDate: DateTime? = null
        var jalvoLinUnpublishDate: DateTime? = null
        var copyrightOwners: List<ApiBook.CopyrightOwner>? = null
        var contributors: List<ApiBook.Contributor>? = null
        // This false never reaches the result: previewEnabled is read directly only after bit
        // 0x200 was cleared by a real assignment, and otherwise the defaults constructor ignores
        // it because the bit is still set.
        var previewEnabled: Boolean? = false
        var publisher: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards a nested object or array under an unknown name,
                    // leaving the reader at the next name.
                    reader.skipValue()
                }

                0 -> {
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    isbn =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isbn",
                            "isbn",
                            reader,
                        )
                }

                // Indices 2 to 6 touch no mask bit, so these nullable properties are passed as
                // null when absent instead of being defaulted.
                2 -> format = nullableStringAdapter.fromJson(reader)

                3 -> published = nullableDateTimeAdapter.fromJson(reader)

                4 -> availableFrom = nullableDateTimeAdapter.fromJson(reader)

                5 -> jalvoLinPublishDate = nullableDateTimeAdapter.fromJson(reader)

                6 -> jalvoLinUnpublishDate = nullableDateTimeAdapter.fromJson(reader)

                7 -> {
                    copyrightOwners =
                        listOfCopyrightOwnerAtNullToEmptyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "copyrightOwners",
                            "copyrightOwners",
                            reader,
                        )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    contributors =
                        listOfContributorAtNullToEmptyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contributors",
                            "contributors",
                            reader,
                        )
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    previewEnabled =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "previewEnabled",
                            "previewenabled",
                            reader,
                        )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    // An explicit JSON null still clears the bit, so publisher then becomes null
                    // instead of taking its default.
                    publisher = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff87f is -1 with exactly bits 7 to 10 cleared, so this holds only when all four
        // defaulted keys were read, and the !! below cannot fail. Example: if only previewenabled
        // and publisher are missing, mask0 is 0xfffffe7f and the reflective branch runs.
        if (mask0 == 0xfffff87f.toInt()) {
            // All parameters with defaults are set, invoke the constructor
            // directly
            return ApiBook.Edition(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                format = format,
                published = published,
                availableFrom = availableFrom,
                jalvoLinPublishDate = jalvoLinPublishDate,
                jalvoLinUnpublishDate = jalvoLinUnpublishDate,
                copyrightOwners = copyrightOwners!!,
                contributors = contributors!!,
                previewEnabled = previewEnabled!!,
                publisher = publisher,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ApiBook.Edition> =
                this.constructorRef ?: ApiBook.Edition::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    DateTime::class.java,
                    DateTime::class.java,
                    DateTime::class.java,
                    DateTime::class.java,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Set bits in mask0 make the constructor use its own defaults at those positions and
            // discard the values passed there; exceptions thrown inside the constructor reach the
            // caller wrapped by reflection.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                format,
                published,
                availableFrom,
                jalvoLinPublishDate,
                jalvoLinUnpublishDate,
                copyrightOwners,
                contributors,
                previewEnabled,
                publisher,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Keys use the JSON spellings in the same order as options; whether null-valued keys appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBook.Edition?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("isbn")
        stringAdapter.toJson(writer, value.isbn)
        writer.name("format")
        nullableStringAdapter.toJson(writer, value.format)
        writer.name("published")
        nullableDateTimeAdapter.toJson(writer, value.published)
        writer.name("availablefrom")
        nullableDateTimeAdapter.toJson(writer, value.availableFrom)
        writer.name("jalvoLinPublishDate")
        nullableDateTimeAdapter.toJson(writer, value.jalvoLinPublishDate)
        writer.name("jalvoLinUnpublishDate")
        nullableDateTimeAdapter.toJson(writer, value.jalvoLinUnpublishDate)
        writer.name("copyrightOwners")
        listOfCopyrightOwnerAtNullToEmptyListAdapter.toJson(writer, value.copyrightOwners)
        writer.name("contributors")
        listOfContributorAtNullToEmptyListAdapter.toJson(writer, value.contributors)
        writer.name("previewenabled")
        booleanAdapter.toJson(writer, value.previewEnabled)
        writer.name("publisher")
        nullableStringAdapter.toJson(writer, value.publisher)
        writer.endObject()
    }
}
