/*
 * Converts ApiLoopingVideoPromo.ApiTarget to and from a JSON object with keys type, link and
 * trackingId, and skips any other key. type and link must be present and non-null, while
 * trackingId may be null or absent. fromJson records in a bit mask whether trackingId was read.
 * When it was not, the object is built through Kotlin's default-argument constructor, found by
 * reflection and cached, so the class's own default for trackingId applies.
 */
package com.jalvolin.api.promo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ApiLoopingVideoPromo_ApiTargetJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiLoopingVideoPromo.ApiTarget>() {

  /**
   * Index order here matches the selectName branches in fromJson: 0 is type, 1 is link, 2 is
   * trackingId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "link", "trackingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "trackingId")

  /**
   * Volatile cache of the default-argument constructor; concurrent first calls may each look it
   * up, but each stores an equivalent constructor.
   */
  @Volatile private var constructorRef: Constructor<ApiLoopingVideoPromo.ApiTarget>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ApiLoopingVideoPromo.ApiTarget"})"

  override fun fromJson(reader: JsonReader): ApiLoopingVideoPromo.ApiTarget {
    var type: String? = null
    var link: String? = null
    var trackingId: String? = null
    // Starts with every bit set; in Kotlin's default-argument constructor a set bit means use the
    // default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          type =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }

        1 -> {
          link =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        }

        2 -> {
          trackingId = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 (value 4), the third parameter, marking trackingId as supplied even when
          // its JSON value was null.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if trackingId was read, mask0 is -1 with bit 2 cleared, 0xFFFFFFFB, so the plain
    // constructor is called; if it was absent, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      return ApiLoopingVideoPromo.ApiTarget(type ?: throw Util.missingProperty("type", "type", reader),
        link ?: throw Util.missingProperty("link", "link", reader), trackingId)
    } else {
      val localConstructor: Constructor<ApiLoopingVideoPromo.ApiTarget>? =
        this.constructorRef
      val constructor = localConstructor
          ?: ApiLoopingVideoPromo.ApiTarget::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return constructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        link ?: throw Util.missingProperty("link", "link", reader),
        trackingId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiLoopingVideoPromo.ApiTarget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("trackingId")
    nullableStringAdapter.toJson(writer, value.trackingId)
    writer.endObject()
  }
}
