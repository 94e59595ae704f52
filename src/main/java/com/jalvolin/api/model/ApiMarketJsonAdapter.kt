/*
 * Moshi adapter that converts between the JSON object for an ApiMarket and the Kotlin value. On
 * read, fromJson matches each key against a fixed name table and stores its value in a local. Only
 * after the whole object is consumed does it check that the required values were seen, and then
 * build the ApiMarket. Nested languages, web links and report reasons are handed to the adapters
 * the shared Moshi instance supplies for those types. On write, toJson emits the same eight
 * lowercase keys in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiMarketJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMarket>() {
  /**
   * selectName returns a key's index in this list, so each position must stay in step with the
   * matching branch of the when in fromJson; a key not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country",
      "blockedappfeatures", "languages", "weblinks", "emails",
      "reviewreportreasons", "bookreportreasons", "createaccounttermskey")

  /**
   * Used for the required country value, where a JSON null is rejected in fromJson rather than
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "blockedAppFeatures")

  private val listOfLanguageAdapter: JsonAdapter<List<ApiMarket.Language>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiMarket.Language::class.java),
      emptySet(), "languages")

  private val webLinksAdapter: JsonAdapter<ApiMarket.WebLinks> =
      moshi.adapter(ApiMarket.WebLinks::class.java, emptySet(), "webLinks")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "emails")

  /**
   * One adapter serves both reviewReportReasons and bookReportReasons because the two share the
   * same element type.
   */
  private val listOfReportReasonsAdapter: JsonAdapter<List<ApiMarket.ReportReasons>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiMarket.ReportReasons::class.java), emptySet(), "reviewReportReasons")

  /**
   * createAccountTermsKey is the only value read through this adapter and the only one that may
   * end up null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createAccountTermsKey")



  /**
   * Each local starts as null so that, after endObject, null means the key never appeared. A
   * duplicate key simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ApiMarket {
    var country: String? = null
    var blockedAppFeatures: List<String>? = null
    var languages: List<ApiMarket.Language>? = null
    var webLinks: ApiMarket.WebLinks? = null
    var emails: Map<String, String>? = null
    var reviewReportReasons: List<ApiMarket.ReportReasons>? = null
    var bookReportReasons: List<ApiMarket.ReportReasons>? = null
    var createAccountTermsKey: String? = null

    reader.run {
      beginObject()
      while (hasNext()) {
        // A present key with an explicit JSON null throws unexpectedNull at once, except for
        // createAccountTermsKey.
        when (selectName(options)) {
          0 -> country = stringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("country", "country", this)
          1 -> blockedAppFeatures = listOfStringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("blockedAppFeatures", "blockedappfeatures", this)
          2 -> languages = listOfLanguageAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("languages", "languages", this)
          3 -> webLinks = webLinksAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("webLinks", "weblinks", this)
          4 -> emails = mapOfStringStringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("emails", "emails", this)
          5 -> reviewReportReasons = listOfReportReasonsAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("reviewReportReasons", "reviewreportreasons", this)
          6 -> bookReportReasons = listOfReportReasonsAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("bookReportReasons", "bookreportreasons", this)
          // Both a JSON null and an absent key leave createAccountTermsKey null, and nothing
          // distinguishes them.
          7 -> createAccountTermsKey = nullableStringAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Both the unknown name and its value must be consumed, otherwise the next hasNext and
            // selectName calls would read from the wrong position.
            skipValue()
          }
        }
      }
      endObject()
    }

    // Required values are checked only here, after the whole object is read, so key order in the
    // input does not matter. The first absent one throws missingProperty.
    return ApiMarket(
        country = country ?: throw Util.missingProperty("country", "country", reader),
        blockedAppFeatures = blockedAppFeatures ?: throw Util.missingProperty(
            "blockedAppFeatures", "blockedappfeatures", reader),
        languages = languages ?: throw Util.missingProperty("languages", "languages", reader),
        webLinks = webLinks ?: throw Util.missingProperty("webLinks", "weblinks", reader),
        emails = emails ?: throw Util.missingProperty("emails", "emails", reader),
        reviewReportReasons = reviewReportReasons ?: throw Util.missingProperty(
            "reviewReportReasons", "reviewreportreasons", reader),
        bookReportReasons = bookReportReasons ?: throw Util.missingProperty(
            "bookReportReasons", "bookreportreasons", reader),
        createAccountTermsKey = createAccountTermsKey
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiMarket?) {
    // A null ApiMarket is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("country")
      stringAdapter.toJson(writer, value.country)
      name("blockedappfeatures")
      listOfStringAdapter.toJson(writer, value.blockedAppFeatures)
      name("languages")
      listOfLanguageAdapter.toJson(writer, value.languages)
      name("weblinks")
      webLinksAdapter.toJson(writer, value.webLinks)
      name("emails")
      mapOfStringStringAdapter.toJson(writer, value.emails)
      name("reviewreportreasons")
      listOfReportReasonsAdapter.toJson(writer, value.reviewReportReasons)
      name("bookreportreasons")
      listOfReportReasonsAdapter.toJson(writer, value.bookReportReasons)
      name("createaccounttermskey")
      nullableStringAdapter.toJson(writer, value.createAccountTermsKey)
      endObject()
    }
  }

  /**
   * The initial capacity of 31 is the exact length of "GeneratedJsonAdapter(ApiMarket)", which is
   * 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiMarket").append(')') }

}
