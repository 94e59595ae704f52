/*
 * Parses and writes ApiGenerateMagicLinkRequest, where url is required and purpose may be absent
 * and take its Kotlin default. fromJson records in mask0 which defaultable fields the JSON
 * supplied. If every one was present, it calls the normal constructor; otherwise it calls a
 * reflective constructor that applies the defaults for the rest. That constructor is looked up
 * once and kept in constructorRef. toJson always writes both keys, so an object it writes reads
 * back without needing the default.
 */
package com.jalvolin.api.magiclink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ApiGenerateMagicLinkRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiGenerateMagicLinkRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "purpose")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "url",
      )

  @Volatile
  private var constructorRef: Constructor<ApiGenerateMagicLinkRequest>? = null

  override fun fromJson(reader: JsonReader): ApiGenerateMagicLinkRequest {
    var result: ApiGenerateMagicLinkRequest? = null
    // All bits set means every defaultable parameter still needs its default; bit 1 stands for
    // purpose.
    var mask0 = -1
    reader.beginObject()
    var url: String? = null
    var purpose: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            url =
                stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "url",
                    "url",
                    reader,
                )

        1 -> {
          purpose = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("purpose", "purpose", reader)
          // Clearing bit 1 gives 0xfffffffd, the value the when below tests to learn that purpose
          // was given.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    when (mask0) {
      // Bit 1 is cleared only after purpose was assigned a non-null string, so this cast cannot
      // fail.
      0xfffffffd.toInt() -> result =
        ApiGenerateMagicLinkRequest(
            url = url ?: throw missingProperty("url", "url", reader),
            purpose = purpose as String
        )
      else -> {
        // "purpose" was absent, so the synthetic constructor fills in its default value.
        var localConstructorRef = constructorRef
        // @Volatile makes a constructor cached by one thread visible to the others, so later calls
        // skip the reflective lookup.
        val constructor: Constructor<ApiGenerateMagicLinkRequest> = localConstructorRef ?:
            (ApiGenerateMagicLinkRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it })
        // Example: {"url":"u"} leaves mask0 at -1, so purpose arrives as null with bit 1 set and
        // the object gets purpose "instant"; url is checked first, so a missing url throws before
        // construction.
        result = constructor.newInstance(
            url ?: throw missingProperty("url", "url", reader),
            purpose,
            mask0,
            null,
        )
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiGenerateMagicLinkRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("purpose")
    stringAdapter.toJson(writer, value.purpose)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiGenerateMagicLinkRequest").append(')') }
}
