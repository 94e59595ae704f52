/*
 * Reads and writes User.EmbeddedInfo as a JSON object whose only known key is subscriptioninfo,
 * handing the nested value to a SubscriptionInfo adapter from Moshi. fromJson uses a one-bit mask
 * to record whether that key appeared and chooses the direct or reflective constructor from it.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_EmbeddedInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User.EmbeddedInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptioninfo")

  private val nullableSubscriptionInfoAdapter: JsonAdapter<User.SubscriptionInfo?> =
      moshi.adapter(User.SubscriptionInfo::class.java, emptySet(), "subscriptionInfo")

  @Volatile
  private var constructorRef: Constructor<User.EmbeddedInfo>? = null

  override fun fromJson(reader: JsonReader): User.EmbeddedInfo {
    // Bit 0 is cleared when subscriptioninfo is read; all other bits stay set.
    var _mask0 = -1
    reader.beginObject()
    var subscriptionInfo: User.SubscriptionInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subscriptionInfo = nullableSubscriptionInfoAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // An object that has the key, even with a null value, gives 0xfffffffe and uses the direct
    // constructor; an empty object leaves -1 and uses the defaults.
    if (_mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return User.EmbeddedInfo(
          subscriptionInfo = subscriptionInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: User.EmbeddedInfo::class.java.getDeclaredConstructor(
          User.SubscriptionInfo::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          subscriptionInfo,
          _mask0,
          null
      )
    }
  }

  /**
   * Only non-null values are accepted; callers that need JSON null must use a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: User.EmbeddedInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptioninfo")
    nullableSubscriptionInfoAdapter.toJson(writer, value_.subscriptionInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("User.EmbeddedInfo").append(')') }
}
