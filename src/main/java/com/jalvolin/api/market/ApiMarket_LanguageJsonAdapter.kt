/*
 * Reads and writes ApiMarket.Language as a JSON object keyed by lowercase forms of its six
 * properties. fromJson stores each matched value in a local and clears one mask bit for each of
 * the four defaultable properties it sees; language and languageCode must be present and non-null.
 * When all four were seen it calls the primary constructor, otherwise a defaults constructor found
 * by reflection and cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.jalvolin.api.market

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ApiMarket.Language].
 */
public class ApiMarket_LanguageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiMarket.Language>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order; reordering only one side routes values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "language",
        "languagecode",
        "displayname",
        "preselected",
        "default",
        "optional",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "displayName")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "preSelected")

    override fun fromJson(reader: JsonReader): ApiMarket.Language {
        // Starts with every bit set, and a set bit means the property was absent and wants its
        // default; only bits 2 to 5 are ever cleared here.
        var mask = -1

        var language: String? = null
        var languageCode: String? = null
        var displayName: String? = null
        var preSelected = false
        var default = false
        var optional = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> language =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)

                1 -> languageCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageCode", "languagecode", reader)

                2 -> {
                    // An explicit JSON null is accepted and still clears the bit, so the result
                    // holds null rather than the property's default.
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt() // clear bit 2 (displayName)
                }

                3 -> {
                    preSelected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preSelected", "preselected", reader)
                    mask = mask and 0xfffffff7.toInt() // clear bit 3 (preSelected)
                }

                4 -> {
                    default = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("default", "default", reader)
                    mask = mask and 0xffffffef.toInt() // clear bit 4 (default)
                }

                5 -> {
                    optional = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("optional", "optional", reader)
                    mask = mask and 0xffffffdf.toInt() // clear bit 5 (optional)
                }

                -1 -> {
                    // selectName returns -1 for an unmatched key; both the name and its whole
                    // value are skipped so the loop lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fast path: all fields present.
        if (mask == 0xffffffc3.toInt()) {
            // 0xffffffc3 is -1 with bits 2 to 5 cleared, so this runs only when displayname,
            // preselected, default and optional all appeared; language and languageCode are
            // checked here because they have no bit.
            return ApiMarket.Language(
                language = language ?: throw Util.missingProperty("language", "language", reader),
                languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languagecode", reader),
                displayName = displayName,
                preSelected = preSelected,
                default = default,
                optional = optional,
            )
        }

        // Slow path: some fields missing — construct via the synthetic defaults constructor.
        constructorRef = constructorRef ?: ApiMarket.Language::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Example: with only preselected missing, the mask is 0xffffffcb, so the fast path is
        // skipped and the still-set bit 3 makes this constructor use preSelected's default; the
        // trailing null fills the marker parameter.
        return constructorRef!!.newInstance(
            language ?: throw Util.missingProperty("language", "language", reader),
            languageCode ?: throw Util.missingProperty("languageCode", "languagecode", reader),
            displayName,
            preSelected,
            default,
            optional,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMarket.Language?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, under the same lowercase names fromJson matches.
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("languagecode")
        stringAdapter.toJson(writer, value.languageCode)
        writer.name("displayname")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("preselected")
        booleanAdapter.toJson(writer, value.preSelected)
        writer.name("default")
        booleanAdapter.toJson(writer, value.default)
        writer.name("optional")
        booleanAdapter.toJson(writer, value.optional)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the length of the fixed text.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ApiMarket.Language)") }

    /**
     * Stays null until the first slow-path parse and is reused after that; volatile so a
     * constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ApiMarket.Language>? = null
}
