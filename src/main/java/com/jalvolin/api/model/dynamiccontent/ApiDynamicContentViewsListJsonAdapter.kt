/*
 * Moshi adapter that turns JSON objects into ApiDynamicContentViewsList and back, using field
 * adapters obtained from the Moshi instance once at construction. fromJson collects the fields in
 * any order into locals and keeps a bit mask of which defaulted fields it saw. When all of them
 * appeared, it calls the primary constructor. Otherwise it calls a cached reflective Kotlin
 * default-arguments constructor, which fills in the missing fields. toJson writes the four keys in
 * a fixed order.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentViewsListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentViewsList>() {
  /**
   * The position of each name here is the value selectName returns, so the branch numbers in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "client", "_links",
      "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "client")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  private val embeddedViewItemsAdapter: JsonAdapter<ApiDynamicContentViewsList.EmbeddedViewItems> =
      moshi.adapter(ApiDynamicContentViewsList.EmbeddedViewItems::class.java, emptySet(), "embedded")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each look it up and store
   * it.
   */
  @Volatile
  private var constructorRef: Constructor<ApiDynamicContentViewsList>? = null

  override fun fromJson(reader: JsonReader): ApiDynamicContentViewsList {
    var count: Int? = null
    var client: String? = null
    var links: Links? = null
    var embedded: ApiDynamicContentViewsList.EmbeddedViewItems? = null
    // Starts with all bits set; bit 2 is cleared when `_links` is read and bit 3 when `_embedded`
    // is, matching the constructor positions of links and embedded.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> count = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("count", "count",
                reader)
        1 -> client = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("client", "client",
                reader)
        2 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          embedded = embeddedViewItemsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("embedded", "_embedded",
                  reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Both defaulted fields present means -1 with bits 2 and 3 cleared, which is 0xfffffff3, so
    // the primary constructor runs and embedded is known to be non-null.
    if (mask0 == 0xfffffff3.toInt()) {
      return ApiDynamicContentViewsList(
          count = count ?: throw Util.missingProperty("count", "count", reader),
          client = client ?: throw Util.missingProperty("client", "client", reader),
          links = links,
          embedded = embedded as ApiDynamicContentViewsList.EmbeddedViewItems
      )
    } else {
      // A set bit tells the default-arguments constructor to use that parameter's default; for
      // {"count":2,"client":"x"} the mask stays -1, giving links = null and an empty embedded
      // list.
      val localConstructor: Constructor<ApiDynamicContentViewsList> =
          this.constructorRef ?: ApiDynamicContentViewsList::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          Links::class.java,
          ApiDynamicContentViewsList.EmbeddedViewItems::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          count ?: throw Util.missingProperty("count", "count", reader),
          client ?: throw Util.missingProperty("client", "client", reader),
          links,
          embedded,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiDynamicContentViewsList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("client")
    stringAdapter.toJson(writer, value.client)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedViewItemsAdapter.toJson(writer, value.embedded)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("ApiDynamicContentViewsList)")
  }
}
