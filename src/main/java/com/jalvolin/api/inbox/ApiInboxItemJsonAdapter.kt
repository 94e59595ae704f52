/*
 * Reads and writes ApiInboxItem JSON objects by hand, one key at a time. fromJson collects each
 * known key into a nullable local, then checks that every required property arrived before it
 * builds the item; toJson writes all seven keys in a fixed order. Each value goes through a
 * sub-adapter taken from the Moshi instance given to the constructor, so nested targets and dates
 * are handled however that instance resolves them.
 */
package com.jalvolin.api.inbox

import com.jalvolin.api.inbox.ApiInboxItem.ApiTarget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ApiInboxItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInboxItem>() {

  /**
   * Order matters: selectName returns these positions, and the 0 to 6 branches in fromJson assume
   * exactly this order.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "title", "body", "read", "imageUrl", "createdAt", "target")

  /**
   * Shared by id, title and body.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "id"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType!!,
    emptySet(), "read"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(),
    "imageUrl"
  )

  /**
   * How createdAt is parsed and written depends on the adapter that the given Moshi supplies for
   * DateTime.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
    DateTime::class.java,
    emptySet(), "createdAt"
  )

  private val nullableApiTargetAdapter: JsonAdapter<ApiTarget?> = moshi.adapter(
    ApiTarget::class.java,
    emptySet(), "apiTarget"
  )

  /**
   * Capacity 34 is the exact length of the appended text.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(ApiInboxItem)")
  }

  override fun fromJson(reader: JsonReader): ApiInboxItem {
    reader.beginObject()

    // Locals start null, so after the loop a null means the key never appeared.
    var id: String? = null
    var title: String? = null
    var body: String? = null
    var read: Boolean? = null
    var imageUrl: String? = null
    var createdAt: DateTime? = null
    var target: ApiTarget? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Ignore unknown property names for correct resilience.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails at once with unexpectedNull, unlike an
        // absent key.
        0 -> {
          id =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "title", reader)
        }
        2 -> {
          body =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        }
        3 -> {
          read = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("read", "read", reader)
        }
        // imageUrl and target accept either null or absence, and both end up as null.
        4 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          createdAt = dateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
        }
        6 -> {
          target = nullableApiTargetAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()

    // Checks run in this order, so an object missing both title and read reports title.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }

    if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    }

    if (body == null) {
      throw Util.missingProperty("body", "body", reader)
    }

    if (read == null) {
      throw Util.missingProperty("read", "read", reader)
    }

    if (createdAt == null) {
      throw Util.missingProperty("createdAt", "createdAt", reader)
    }

    return ApiInboxItem(
      id = id,
      title = title,
      body = body,
      read = read,
      imageUrl = imageUrl,
      createdAt = createdAt,
      apiTarget = target
    )
  }

  /**
   * Keys are written in the same order as options, including imageUrl and target when they are
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiInboxItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("createdAt")
    dateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("target")
    nullableApiTargetAdapter.toJson(writer, value_.apiTarget)
    writer.endObject()
  }
}
