/*
 * Converts Contributor to and from JSON with Moshi, reading the keys id, _links, name and roles
 * and writing them in that order. fromJson collects each field into a nullable local, throws on
 * explicit nulls and on missing required fields, and uses a bit mask to record whether roles
 * appeared. If roles appeared, the constructor is called directly. Otherwise a cached reflective
 * constructor is used, which lets Contributor's own default fill in roles.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** @suppress */
@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "REDUNDANT_ELSE_IN_WHEN",
    "SpreadOperator",
    "unused",
)
class ContributorJsonAdapter(moshi: Moshi) : JsonAdapter<Contributor>() {
    /**
     * The position of each name in this list is the number that selectName returns in fromJson, so
     * this order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "_links", "name", "roles")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    /**
     * The third argument is the property name used in error messages, which is why the JSON key
     * _links is reported as bookLinks.
     */
    private val bookLinksAdapter: JsonAdapter<Contributor.BookLinks> = moshi.adapter(
        Contributor.BookLinks::class.java,
        emptySet(),
        "bookLinks",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Built from the parameterized type List<String>, so each element is parsed with the String
     * adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "roles")
    /**
     * Volatile so that a constructor cached by one thread is visible to other threads; if two
     * threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Contributor>? = null
    override fun fromJson(reader: JsonReader): Contributor {
        // All bits start set, and bit 3 (value 8) is cleared when roles is read, so 0xfffffff7
        // means every parameter with a default was supplied.
        var mask0 = -1
        var id: Int? = null
        var bookLinks: Contributor.BookLinks? = null
        var name: String? = null
        var roles: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a key not in
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra fields in the payload do
                    // not fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null throws here through unexpectedNull; a key that
                        // never appears throws later through missingProperty.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    bookLinks = bookLinksAdapter.fromJson(reader)
                    if (bookLinks == null) {
                        throw Util.unexpectedNull("bookLinks", "_links", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    roles = listOfStringAdapter.fromJson(reader)
                    if (roles == null) {
                        throw Util.unexpectedNull("roles", "roles", reader)
                    }
                    // Clears bit 3. For example, -1 (0xffffffff) and 0xfffffff7 gives 0xfffffff7,
                    // which marks roles as present.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when roles appeared; a missing id, _links or name still throws in
        // either branch.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Contributor(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                bookLinks = bookLinks ?: throw Util.missingProperty("bookLinks", "_links", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                roles = roles as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then invoke the canonical
            // constructor using the filled-in default values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Contributor> = this.constructorRef ?:
                // Look up the cached constructor or create one and cache it
Contributor::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Contributor.BookLinks::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the four fields, then the mask that tells
            // the constructor which defaults to apply, then a null marker. Here roles may be null,
            // and the mask causes its default to be used instead.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                bookLinks ?: throw Util.missingProperty("bookLinks", "_links", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                roles,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Contributor?) {
        if (value == null) {
            // This adapter refuses null; wrapping it with nullSafe() makes it write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Each field is written under the same JSON name that fromJson reads, so the output parses
        // back into an equal set of fields.
        intAdapter.toJson(writer, value.id)
        writer.name("_links")
        bookLinksAdapter.toJson(writer, value.bookLinks)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("roles")
        listOfStringAdapter.toJson(writer, value.roles)
        writer.endObject()
    }

    /**
     * The capacity of 33 equals the length of the text appended.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("Contributor")
        append(')')
    }
}
