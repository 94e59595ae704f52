/*
 * Moshi adapter for the nested view items. fromJson reads count, id, trackingid, title and _links
 * in any order, requires id and title, and lets the other three fall back to their Kotlin defaults
 * when absent. A bit mask records which optional keys appeared and chooses between the primary
 * constructor and a cached reflective default-arguments constructor. toJson emits all five keys in
 * a fixed order and passes null optional values to their adapters.
 */
package com.jalvolin.api.model.dynamiccontent

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiDynamicContentViewsList_ApiDynamicContentViewItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDynamicContentViewsList.ApiDynamicContentViewItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "id", "trackingid",
      "title", "_links")

  /**
   * The boxed Int type lets this adapter yield null for a JSON null count.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "trackingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  @Volatile
  private var constructorRef:
      Constructor<ApiDynamicContentViewsList.ApiDynamicContentViewItem>? = null

  override fun fromJson(reader: JsonReader): ApiDynamicContentViewsList.ApiDynamicContentViewItem {
    var count: Int? = null
    var id: Int? = null
    var trackingId: String? = null
    var title: String? = null
    var links: Links? = null
    // Bits 0, 2 and 4 start set and are cleared when count, trackingid and _links are read,
    // matching those parameters' constructor positions; an explicit null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A null or missing id or title fails: a null raises unexpectedNull here, and a missing
        // key raises missingProperty after the loop.
        1 -> id = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> {
          trackingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> {
          links = nullableLinksAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // All three optional keys present gives -1 with bits 0, 2 and 4 cleared, which is 0xffffffea,
    // so the primary constructor takes every value as read.
    if (mask0 == 0xffffffea.toInt()) {
      return ApiDynamicContentViewsList.ApiDynamicContentViewItem(
          count = count,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          trackingId = trackingId,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          links = links
      )
    } else {
      // The parameter types must match the data class exactly: boxed Int for count, primitive int
      // for id, then the int mask and the marker that the default-arguments constructor takes.
      val localConstructor: Constructor<ApiDynamicContentViewsList.ApiDynamicContentViewItem> =
          this.constructorRef ?:
          ApiDynamicContentViewsList.ApiDynamicContentViewItem::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Links::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For {"id":7,"title":"A","count":3} only bit 0 is cleared, giving mask 0xfffffffe, so
      // trackingId and links get their defaults while count stays 3.
      return localConstructor.newInstance(
          count,
          id ?: throw Util.missingProperty("id", "id", reader),
          trackingId,
          title ?: throw Util.missingProperty("title", "title", reader),
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value: ApiDynamicContentViewsList.ApiDynamicContentViewItem?) {
    // Callers that need to write a null item must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("trackingid")
    nullableStringAdapter.toJson(writer, value.trackingId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }

  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("ApiDynamicContentViewsList.ApiDynamicContentViewItem)")
  }
}
