/*
 * Reads and writes the Embedded part of a contributors response as a JSON object with one key,
 * "contributors", which holds a list of ApiSearchContributor. The list adapter is fetched from
 * Moshi once, in the constructor, and is reused for reading and writing. fromJson matches each key
 * against a prebuilt options table and builds the result only after endObject.
 */
package com.jalvolin.api.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.jalvolin.domainmodels.ApiSearchContributor

internal class ApiContributorsCollectionResponse_EmbeddedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiContributorsCollectionResponse.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contributors")

  private val listOfApiSearchContributorAdapter:
    JsonAdapter<List<@JvmSuppressWildcards ApiSearchContributor>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ApiSearchContributor::class.java), emptySet(), "apiSearchContributors")

  override fun toString(): String = "GeneratedJsonAdapter(ApiContributorsCollectionResponse.Embedded)"

  override fun fromJson(reader: JsonReader): ApiContributorsCollectionResponse.Embedded {
    var apiSearchContributors: List<ApiSearchContributor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 stands for "contributors", and -1 covers any key not in the options table.
      when(reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while a missing key is caught after the loop
          // by missingProperty, so the two cases give different errors.
          apiSearchContributors = listOfApiSearchContributorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("apiSearchContributors", "contributors", reader)
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload do
          // not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContributorsCollectionResponse.Embedded(
      apiSearchContributors = apiSearchContributors ?: throw Util.missingProperty("apiSearchContributors",
          "contributors", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiContributorsCollectionResponse.Embedded?) {
    // Only a non-null Embedded can be written, because the object always gets its contributors
    // name and list.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("contributors")
    listOfApiSearchContributorAdapter.toJson(writer, value.apiSearchContributors)
    writer.endObject()
  }
}
