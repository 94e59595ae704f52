/*
 * Reads and writes ApiOpenIdProviders as a JSON object with one key, "openIdProviders". Its array
 * is handled by a List<ApiOpenIdProvider> adapter taken from Moshi, which in turn reads each
 * element with the adapter Moshi supplies for ApiOpenIdProvider.
 */
package com.jalvolin.api.openidproviders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class ApiOpenIdProvidersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOpenIdProviders>() {
  private val options: JsonReader.Options = JsonReader.Options.of("openIdProviders")

  /**
   * Types.newParameterizedType keeps the element type, which a plain List class would lose to
   * erasure, so that the elements are decoded as ApiOpenIdProvider.
   */
  private val listOfApiOpenIdProviderAdapter: JsonAdapter<List<ApiOpenIdProvider>> =
      moshi.adapter<List<ApiOpenIdProvider>>(Types.newParameterizedType(List::class.java,
      ApiOpenIdProvider::class.java), emptySet(), "openIdProviders")

  public override fun fromJson(reader: JsonReader): ApiOpenIdProviders {
    var openIdProviders: List<ApiOpenIdProvider>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array gives an empty list and is accepted. Only a JSON null or a missing key
        // throws.
        0 -> openIdProviders = listOfApiOpenIdProviderAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("openIdProviders", "openIdProviders", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiOpenIdProviders(
        openIdProviders = openIdProviders ?: throw Util.missingProperty("openIdProviders",
            "openIdProviders", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiOpenIdProviders?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("openIdProviders")
    // The list adapter writes the whole array, including every element.
    listOfApiOpenIdProviderAdapter.toJson(writer, value_.openIdProviders)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ApiOpenIdProviders)"
}
