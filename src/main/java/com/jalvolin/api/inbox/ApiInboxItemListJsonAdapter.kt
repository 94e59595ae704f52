/*
 * Reads and writes ApiInboxItemList JSON, where count and _links are required and _embedded falls
 * back to its Kotlin default. fromJson tracks in a bit mask whether _embedded was present. If it
 * was, fromJson calls the primary constructor; otherwise it calls the synthetic defaults
 * constructor, which it finds by reflection and caches in a volatile field. toJson always writes
 * all three keys.
 */
package com.jalvolin.api.inbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiInboxItemListJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiInboxItemList>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("count", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType!!,
    emptySet(), "count"
  )

  private val apiInboxLinksAdapter: JsonAdapter<ApiInboxItemList.ApiInboxLinks> =
    moshi.adapter(ApiInboxItemList.ApiInboxLinks::class.java, emptySet(), "links")

  private val apiEmbeddedItemsAdapter: JsonAdapter<ApiInboxItemList.ApiEmbeddedItems> =
    moshi.adapter(ApiInboxItemList.ApiEmbeddedItems::class.java, emptySet(), "embeddedItems")

  /**
   * Cached after the first reflective lookup; Volatile makes a stored reference visible to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ApiInboxItemList>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(ApiInboxItemList)")
  }

  override fun fromJson(reader: JsonReader): ApiInboxItemList {
    reader.beginObject()

    var count: Int? = null
    var links: ApiInboxItemList.ApiInboxLinks? = null
    var embeddedItems: ApiInboxItemList.ApiEmbeddedItems? = null
    // Starts with every bit set, meaning use the default; bit 2 (0x4) belongs to embeddedItems,
    // the third constructor parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Ignore unknown property names for correct resilience.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          count = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("count", "count", reader)
        }
        1 -> {
          links = apiInboxLinksAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("links", "_links", reader)
        }
        // An explicit null for _embedded still fails, even though the property has a default.
        2 -> {
          embeddedItems = apiEmbeddedItemsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("embeddedItems", "_embedded", reader)
          // Clear the default bit of embeddedItems: it was present in the JSON.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with _embedded present, -1 and 0xfffffffb gives 0xfffffffb, so this direct path
    // runs; without it, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      if (count == null) {
        throw Util.missingProperty("count", "count", reader)
      }
      if (links == null) {
        throw Util.missingProperty("links", "_links", reader)
      }
      return ApiInboxItemList(
        count = count,
        links = links,
        embeddedItems = embeddedItems as ApiInboxItemList.ApiEmbeddedItems
      )
    } else {
      // Falls back to the synthetic defaults constructor so missing properties get their default values.
      val constructorRef = this.constructorRef
          ?: ApiInboxItemList::class.java.getDeclaredConstructor(
            Integer.TYPE,
            ApiInboxItemList.ApiInboxLinks::class.java,
            ApiInboxItemList.ApiEmbeddedItems::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      if (count == null) {
        throw Util.missingProperty("count", "count", reader)
      }
      if (links == null) {
        throw Util.missingProperty("links", "_links", reader)
      }
      // embeddedItems is null here, and its set mask bit makes the constructor use
      // ApiEmbeddedItems() instead; the bits for count and links are ignored because those
      // properties have no defaults.
      return constructorRef.newInstance(count, links, embeddedItems, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiInboxItemList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("_links")
    apiInboxLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    apiEmbeddedItemsAdapter.toJson(writer, value_.embeddedItems)
    writer.endObject()
  }
}
