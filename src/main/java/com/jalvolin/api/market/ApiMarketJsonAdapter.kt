/*
 * Converts ApiMarket to and from JSON with Moshi, using one child adapter per property type taken
 * from the Moshi instance at construction. fromJson accepts keys in any order, matches each
 * against options by index and stores values in local nullables. It builds ApiMarket only after
 * the object closes, so a required key that never appears fails there with a missing-property
 * error. toJson writes the nine keys in a fixed order through the same child adapters. The
 * positions in options and the branches in fromJson must stay in step.
 */
package com.jalvolin.api.market

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiMarketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiMarket>() {

    /**
     * Indices 0 to 8 are what selectName returns and what fromJson's when switches on, so
     * inserting a name shifts every later branch and new keys belong at the end.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "blockedappfeatures",
        "languages",
        "weblinks",
        "emails",
        "reviewreportreasons",
        "bookreportreasons",
        "translations",
        "createaccounttermskey",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "country")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "blockedAppFeatures",
    )
    private val listOfLanguageAdapter: JsonAdapter<List<ApiMarket.Language>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiMarket.Language::class.java),
        emptySet(),
        "languages",
    )
    private val webLinksAdapter: JsonAdapter<ApiMarket.WebLinks> = moshi.adapter(
        ApiMarket.WebLinks::class.java,
        emptySet(),
        "webLinks",
    )
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "emails",
    )
    /**
     * Shared by reviewreportreasons and bookreportreasons, since both keys hold the same element
     * type.
     */
    private val listOfReportReasonsAdapter: JsonAdapter<List<ApiMarket.ReportReasons>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiMarket.ReportReasons::class.java),
        emptySet(),
        "reviewReportReasons",
    )
    private val listOfTranslationAdapter: JsonAdapter<List<ApiMarket.Translation>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiMarket.Translation::class.java),
        emptySet(),
        "translations",
    )

    /**
     * Same String lookup as stringAdapter, but its result is kept nullable so that a JSON null for
     * createaccounttermskey is accepted instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createAccountTermsKey")

    /**
     * Each value stays null until its key is seen, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): ApiMarket {
        var country: String? = null
        var blockedAppFeatures: List<String>? = null
        var languages: List<ApiMarket.Language>? = null
        var webLinks: ApiMarket.WebLinks? = null
        var emails: Map<String, String>? = null
        var reviewReportReasons: List<ApiMarket.ReportReasons>? = null
        var bookReportReasons: List<ApiMarket.ReportReasons>? = null
        var translations: List<ApiMarket.Translation>? = null
        var createAccountTermsKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any required key throws at once through unexpectedNull, naming
                // both the Kotlin property and the JSON key.
                0 -> country = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)

                1 -> blockedAppFeatures = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("blockedAppFeatures", "blockedappfeatures", reader)

                2 -> languages = listOfLanguageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("languages", "languages", reader)

                3 -> webLinks = webLinksAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("webLinks", "weblinks", reader)

                4 -> emails = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emails", "emails", reader)

                5 -> reviewReportReasons = listOfReportReasonsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reviewReportReasons", "reviewreportreasons", reader)

                6 -> bookReportReasons = listOfReportReasonsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookReportReasons", "bookreportreasons", reader)

                7 -> translations = listOfTranslationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("translations", "translations", reader)

                // There is no null check here: an explicit null and an absent key both leave
                // createAccountTermsKey null, so the two cases cannot be told apart afterwards.
                8 -> createAccountTermsKey = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array.
                    // The skipName before it is needed because selectName does not consume a name
                    // it fails to match.
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked only after endObject, so a payload lacking emails is read
        // through to its end and then throws missingProperty for emails.
        reader.endObject()

        return ApiMarket(
            country = country ?: throw Util.missingProperty("country", "country", reader),
            blockedAppFeatures = blockedAppFeatures
                ?: throw Util.missingProperty("blockedAppFeatures", "blockedappfeatures", reader),
            languages = languages ?: throw Util.missingProperty("languages", "languages", reader),
            webLinks = webLinks ?: throw Util.missingProperty("webLinks", "weblinks", reader),
            emails = emails ?: throw Util.missingProperty("emails", "emails", reader),
            reviewReportReasons = reviewReportReasons
                ?: throw Util.missingProperty("reviewReportReasons", "reviewreportreasons", reader),
            bookReportReasons = bookReportReasons
                ?: throw Util.missingProperty("bookReportReasons", "bookreportreasons", reader),
            translations = translations
                ?: throw Util.missingProperty("translations", "translations", reader),
            createAccountTermsKey = createAccountTermsKey
        )
    }

    /**
     * A null value throws instead of writing JSON null, and the message points callers to
     * nullSafe() for nullable support.
     */
    override fun toJson(writer: JsonWriter, value: ApiMarket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in the same order as options. A null createAccountTermsKey is passed to
        // nullableStringAdapter, and whether its name then appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("blockedappfeatures")
        listOfStringAdapter.toJson(writer, value.blockedAppFeatures)
        writer.name("languages")
        listOfLanguageAdapter.toJson(writer, value.languages)
        writer.name("weblinks")
        webLinksAdapter.toJson(writer, value.webLinks)
        writer.name("emails")
        mapOfStringStringAdapter.toJson(writer, value.emails)
        writer.name("reviewreportreasons")
        listOfReportReasonsAdapter.toJson(writer, value.reviewReportReasons)
        writer.name("bookreportreasons")
        listOfReportReasonsAdapter.toJson(writer, value.bookReportReasons)
        writer.name("translations")
        listOfTranslationAdapter.toJson(writer, value.translations)
        writer.name("createaccounttermskey")
        nullableStringAdapter.toJson(writer, value.createAccountTermsKey)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 31 is the exact result length: "GeneratedJsonAdapter(" is 21 characters,
        // "ApiMarket" is 9 and the closing parenthesis is 1.
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("ApiMarket").append(')')
        val string = sb.toString()
        return string
    }
}
