/*
 * Converts ContributorsResponse.PagingLinks to and from a JSON object with prev, self and next
 * links. The self link must be present and non-null, while prev and next may be null or absent.
 * Which optional keys appeared is recorded in a bit mask. That mask is handed to the Kotlin
 * defaults constructor, which is looked up by reflection once and cached in constructorRef, so
 * absent keys get the class defaults.
 */
package com.jalvolin.api

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContributorsResponse_PagingLinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorsResponse.PagingLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prev", "self", "next")

  /**
   * This adapter is shared by prev and next. Unlike linkAdapter its result may be null, so a JSON
   * null is accepted for both keys.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter<Link?>(Link::class.java,
      emptySet(), "prev")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "self")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads using this
   * adapter.
   */
  @Volatile
  private var constructorRef: Constructor<ContributorsResponse.PagingLinks>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ContributorsResponse.PagingLinks").append(')') }

  override fun fromJson(reader: JsonReader): ContributorsResponse.PagingLinks {
      var prev: Link? = null
      var self: Link? = null
      var next: Link? = null
      reader.beginObject()
      // A cleared bit marks a defaulted parameter whose value was read from the JSON.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            prev = nullableLinkAdapter.fromJson(reader)
            // Bit 0 stands for prev, the first constructor parameter. Clearing it, for example
            // turning -1 into 0xfffffffe, tells the constructor to use the parsed value, even a
            // null one, instead of the default.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
              reader)
          2 -> {
            next = nullableLinkAdapter.fromJson(reader)
            // Bit 2 matches next, the third parameter. Bit 1, for self, is never cleared here
            // because self is passed directly.
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContributorsResponse.PagingLinks> =
          this.constructorRef ?: ContributorsResponse.PagingLinks::class.java.getDeclaredConstructor(
              Link::class.java, Link::class.java, Link::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The final null fills the DefaultConstructorMarker slot. For example, with only self
      // present, mask0 stays -1 and prev and next take their defaults.
      return localConstructor.newInstance(
        prev,
        self ?: throw Util.missingProperty("self", "self", reader),
        next,
        mask0,
        null
      )
  }

  override fun toJson(writer: JsonWriter, value: ContributorsResponse.PagingLinks?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("prev")
      nullableLinkAdapter.toJson(writer, value.prev)
      writer.name("self")
      linkAdapter.toJson(writer, value.self)
      writer.name("next")
      nullableLinkAdapter.toJson(writer, value.next)
      writer.endObject()
  }
}
