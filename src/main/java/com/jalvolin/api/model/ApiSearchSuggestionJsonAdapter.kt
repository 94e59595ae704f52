/*
 * Converts ApiSearchSuggestion to and from JSON. fromJson reads the five keys in any order into
 * nullable locals. It rejects an explicit null as soon as it is read and rejects a missing key
 * once the object closes. Strings share one adapter, score uses the primitive float adapter, and
 * _links is handed to whatever adapter Moshi holds for ApiSearchSuggestionsLinks. toJson writes
 * the keys back in a fixed order.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSearchSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchSuggestion>() {

  /**
   * Indices 0 to 4 select value, type, score, highlight and _links in the when below.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("value", "type", "score", "highlight", "_links")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "value")

  private val floatAdapter: JsonAdapter<Float> =
    moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(), "score")

  private val apiSearchSuggestionsLinksAdapter: JsonAdapter<ApiSearchSuggestionsLinks> =
    moshi.adapter<ApiSearchSuggestionsLinks>(ApiSearchSuggestionsLinks::class.java, emptySet(),
        "links")

  /**
   * The locals start as null so that, after the loop, a null means the key never appeared.
   */
  public override fun fromJson(reader: JsonReader): ApiSearchSuggestion {
    var value_: String? = null
    var suggestionType: String? = null
    var score: Float? = null
    var highlightValue: String? = null
    var links: ApiSearchSuggestionsLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, before the remaining keys are read, with a different
        // error from a missing key.
        0 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        1 -> suggestionType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("suggestionType", "type", reader)
        2 -> score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
            reader)
        3 -> highlightValue = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("highlightValue", "highlight", reader)
        4 -> links = apiSearchSuggestionsLinksAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("links", "_links", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in declaration order, so if both value and score are missing, the
    // error names value.
    return ApiSearchSuggestion(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        suggestionType = suggestionType ?: throw Util.missingProperty("suggestionType", "type",
            reader),
        score = score ?: throw Util.missingProperty("score", "score", reader),
        highlightValue = highlightValue ?: throw Util.missingProperty("highlightValue", "highlight",
            reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader),
    )
  }

  /**
   * Output order is always value, type, score, highlight, _links, whatever order the input had.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiSearchSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.suggestionType)
    writer.name("score")
    floatAdapter.toJson(writer, value_.score)
    writer.name("highlight")
    stringAdapter.toJson(writer, value_.highlightValue)
    writer.name("_links")
    apiSearchSuggestionsLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }

  /**
   * The capacity of 41 is 21 for the prefix, 19 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiSearchSuggestion").append(')') }
}
