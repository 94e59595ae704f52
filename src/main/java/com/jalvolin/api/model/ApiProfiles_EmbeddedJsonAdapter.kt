/*
 * Reads and writes ApiProfiles.Embedded, whose profiles list is optional and defaults to null.
 * fromJson records in a bit mask whether "profiles" appeared. If it did, fromJson calls the
 * constructor directly. If the key was absent, it calls Kotlin's default-arguments constructor
 * through reflection so that the declared default applies, and that constructor is looked up once
 * and then cached.
 */
package com.jalvolin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiProfiles_EmbeddedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProfiles.Embedded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profiles")

  private val nullableListOfApiProfileAdapter: JsonAdapter<List<ApiProfile>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiProfile::class.java),
      emptySet(), "profiles")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiProfiles.Embedded").append(')') }

  @Volatile
  private var constructorRef: Constructor<ApiProfiles.Embedded>? = null

  public override fun fromJson(reader: JsonReader): ApiProfiles.Embedded {
    var profiles: List<ApiProfile>? = null
    // All bits start set, and bit 0 stands for profiles; it is cleared once the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here, so an explicit null is accepted and still clears bit 0.
          profiles = nullableListOfApiProfileAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key read, -1 masked by the inverse of 1 gives 0xfffffffe (-2). For {} the mask
    // stays -1 and the else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiProfiles.Embedded(
          profiles = profiles
      )
    } else {
      val localConstructor: Constructor<ApiProfiles.Embedded> = this.constructorRef ?:
          ApiProfiles.Embedded::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          profiles,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ApiProfiles.Embedded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profiles")
    nullableListOfApiProfileAdapter.toJson(writer, value.profiles)
    writer.endObject()
  }
}
