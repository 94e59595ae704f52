/*
 * Reads and writes a book contributor JSON object as BookDto.Contributor with Moshi, using the
 * same scheme as the book adapter. Lowercase keys map to camel-case properties, and id is
 * required. Presence flags on the six string properties let absent keys keep the class defaults
 * while explicit nulls are kept as null. Two delegate adapters obtained from the constructor's
 * Moshi serve both directions.
 */
package com.jalvolin.userbooks.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookDto_ContributorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDto.Contributor>() {
    /**
     * Each position is the branch number 0–6 in fromJson's when, so the two must change together.
     * Keys must match exactly; a JSON key such as "firstName" falls to -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "firstname",
        "lastname",
        "displayname",
        "role",
        "description",
        "booksurl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Shared by all six String? properties, despite being requested under the firstName label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    override fun fromJson(reader: JsonReader): BookDto.Contributor {
        var id: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var role: String? = null
        var description: String? = null
        var booksUrl: String? = null

        // Each flag is 1 once its key has been read, even if the value was null; id needs no flag
        // because a null id throws.
        var firstNameSet = 0
        var lastNameSet = 0
        var displayNameSet = 0
        var roleSet = 0
        var descriptionSet = 0
        var booksUrlSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id fails here, while a missing id fails after the loop with a
                // different message.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    firstNameSet = 1
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    lastNameSet = 1
                }
                3 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    displayNameSet = 1
                }
                4 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    roleSet = 1
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = 1
                }
                6 -> {
                    booksUrl = nullableStringAdapter.fromJson(reader)
                    booksUrlSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are discarded, so extra fields in the payload
                    // are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"role":"x"}, with no id key, parsing fails here after the object is fully consumed.
        if (id == null) {
            throw JsonDataException("Required property 'id' missing at ${reader.path}")
        }
        // Only id is passed; the constructor's defaults supply the starting values that the copy
        // keeps for absent keys.
        val result = BookDto.Contributor(
            id = id
        )

        // For {"id":3,"role":null}, role becomes null while firstName, which was absent, stays at
        // the class default.
        return result.copy(
            firstName = if (firstNameSet == 1) firstName else result.firstName,
            lastName = if (lastNameSet == 1) lastName else result.lastName,
            displayName = if (displayNameSet == 1) displayName else result.displayName,
            role = if (roleSet == 1) role else result.role,
            description = if (descriptionSet == 1) description else result.description,
            booksUrl = if (booksUrlSet == 1) booksUrl else result.booksUrl
        )
    }

    /**
     * Writes all seven keys in the key-table order, using the lowercase names that fromJson reads.
     * A null contributor throws; callers that need to write null must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: BookDto.Contributor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("displayname")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("booksurl")
        nullableStringAdapter.toJson(writer, value.booksUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookDto.Contributor)"
}
