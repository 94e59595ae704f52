/*
 * Converts ApiSearchSuggestions to and from a JSON object with a required count and a required
 * suggestions array. Each array element is read and written by whichever adapter Moshi holds for
 * ApiSearchSuggestion, so a failure inside any element fails the whole response. Unknown keys are
 * skipped. Nothing ties count to the list.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiSearchSuggestionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchSuggestions>() {

  private val options: JsonReader.Options = JsonReader.Options.of("count", "suggestions")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "count")

  /**
   * Types.newParameterizedType builds the List<ApiSearchSuggestion> type at runtime, because a
   * class literal cannot carry the element type.
   */
  private val listOfApiSearchSuggestionAdapter: JsonAdapter<List<ApiSearchSuggestion>> =
    moshi.adapter<List<ApiSearchSuggestion>>(Types.newParameterizedType(List::class.java,
        ApiSearchSuggestion::class.java), emptySet(), "suggestions")

  public override fun fromJson(reader: JsonReader): ApiSearchSuggestions {
    var count: Int? = null
    var suggestions: List<ApiSearchSuggestion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // count is kept as sent and never compared with the list size, so a count of 5 with 3
        // suggestions parses without error.
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        // An empty array is accepted and gives an empty list; only null or absence fails.
        1 -> suggestions = listOfApiSearchSuggestionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("suggestions", "suggestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSearchSuggestions(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, suggestions: ApiSearchSuggestions?) {
    if (suggestions == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, suggestions.count)
    writer.name("suggestions")
    listOfApiSearchSuggestionAdapter.toJson(writer, suggestions.suggestions)
    writer.endObject()
  }

  /**
   * The capacity of 42 is 21 for the prefix, 20 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiSearchSuggestions").append(')') }
}
