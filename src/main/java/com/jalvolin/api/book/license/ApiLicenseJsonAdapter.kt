/*
 * Converts ApiLicense to and from JSON with Moshi, passing each property to an adapter obtained
 * from the Moshi instance when this adapter is built. fromJson collects the five keys into locals
 * and uses a bit mask to track whether the defaulted "owned" parameter was seen. It then chooses
 * between the plain constructor and a cached reflective one that applies the default. toJson
 * writes all five keys in a fixed order.
 */
package com.jalvolin.api.book.license

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLicense>() {
  /**
   * The key order sets the indices that selectName returns: isbn 0, _links 1, assetid 2, headers
   * 3, owned 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isbn", "_links", "assetid",
      "headers", "owned")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isbn")

  private val linksAdapter: JsonAdapter<ApiLicense.Links> =
      moshi.adapter(ApiLicense.Links::class.java, emptySet(), "links")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEditionOwned")

  @Volatile
  private var constructorRef: Constructor<ApiLicense>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiLicense").append(')') }

  override fun fromJson(reader: JsonReader): ApiLicense {
    var isbn: String? = null
    var links: ApiLicense.Links? = null
    var assetId: String? = null
    var headers: Map<String, String>? = null
    var isEditionOwned: Boolean? = null
    // All 32 bits start set, and a set bit means that parameter still needs its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required key throws unexpectedNull right away, while an absent key
          // throws missingProperty after the loop. A repeated key overwrites the earlier value.
          isbn = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isbn", "isbn", reader)
        }
        1 -> {
          links = linksAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("links", "_links", reader)
        }
        2 -> {
          assetId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("assetId", "assetid", reader)
        }
        3 -> {
          headers = mapOfStringStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("headers", "headers", reader)
        }
        4 -> {
          isEditionOwned = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 4, for the owned parameter, even when its JSON value is null, so an
          // explicit null counts as given: -1 and 0xffffffef leaves 0xffffffef (-17).
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when "owned" was present, so no default is needed and the
    // constructor is called directly. Otherwise mask0 is still -1 and the reflective path runs.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiLicense(
          isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          assetId = assetId ?: throw Util.missingProperty("assetId", "assetid", reader),
          headers = headers ?: throw Util.missingProperty("headers", "headers", reader),
          isEditionOwned = isEditionOwned
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiLicense> = constructorRef ?:
          ApiLicense::class.java.getDeclaredConstructor(String::class.java, ApiLicense.Links::class.java,
          String::class.java, Map::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Passes mask0 so the constructor substitutes the default for isEditionOwned, and passes
      // null for the marker argument.
      return localConstructor.newInstance(
          isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
          links ?: throw Util.missingProperty("links", "_links", reader),
          assetId ?: throw Util.missingProperty("assetId", "assetid", reader),
          headers ?: throw Util.missingProperty("headers", "headers", reader),
          isEditionOwned,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiLicense?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isbn")
    stringAdapter.toJson(writer, value.isbn)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("assetid")
    stringAdapter.toJson(writer, value.assetId)
    writer.name("headers")
    mapOfStringStringAdapter.toJson(writer, value.headers)
    writer.name("owned")
    nullableBooleanAdapter.toJson(writer, value.isEditionOwned)
    writer.endObject()
  }
}
