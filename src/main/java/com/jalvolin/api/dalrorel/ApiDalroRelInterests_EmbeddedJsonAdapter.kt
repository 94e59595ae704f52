/*
 * Reads and writes ApiDalroRelInterests.Embedded, an object whose only recognised key,
 * recommendationinputs, holds a list of ApiInterests. The list adapter is requested from Moshi
 * with a parameterized List type, so each element goes through whatever adapter Moshi resolves for
 * ApiInterests. Any other key is skipped, and a missing or null list is an error.
 */
package com.jalvolin.api.dalrorel

import com.jalvolin.api.dalrorel.ApiDalroRelInterests.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ApiDalroRelInterests_EmbeddedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recommendationinputs")

  /**
   * Types.newParameterizedType keeps the element type ApiInterests, which a plain List class token
   * would lose to erasure.
   */
  private val listOfApiInterestsAdapter: JsonAdapter<List<Embedded.ApiInterests>> =
      moshi.adapter<List<Embedded.ApiInterests>>(Types.newParameterizedType(List::class.java,
      Embedded.ApiInterests::class.java), emptySet(), "inputs")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiDalroRelInterests.Embedded").append(')') }

  public override fun fromJson(reader: JsonReader): Embedded {
    var inputs: List<Embedded.ApiInterests>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          inputs = listOfApiInterestsAdapter.fromJson(reader) ?: throw unexpectedNull("inputs",
              "recommendationinputs", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty JSON array is accepted and gives an empty list; only an absent key or a null value
    // fails.
    return Embedded(
      inputs = inputs ?: throw missingProperty("inputs", "recommendationinputs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Embedded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendationinputs")
    listOfApiInterestsAdapter.toJson(writer, value_.inputs)
    writer.endObject()
  }
}
