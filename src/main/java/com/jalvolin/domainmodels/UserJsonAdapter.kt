/*
 * Reads and writes User as a JSON object with eight known keys, passing each value to an adapter
 * taken from the Moshi instance at construction. fromJson walks the object's keys and stores each
 * recognised value. It clears one bit of a mask per key seen, then picks a constructor from that
 * mask. toJson writes the same keys back in a fixed order. The reflective constructor is looked up
 * on first need and kept in constructorRef for later calls.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * The position of each name here is the number selectName returns, so the order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "firstname", "lastname",
      "market", "userid", "timestamp", "iskid", "_embedded")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "timestamp")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isKid")

  private val nullableEmbeddedInfoAdapter: JsonAdapter<User.EmbeddedInfo?> =
      moshi.adapter(User.EmbeddedInfo::class.java, emptySet(), "embeddedInfo")

  /**
   * Volatile so a constructor stored by one thread is visible to others; two threads may still
   * both look it up before either stores it.
   */
  @Volatile
  private var constructorRef: Constructor<User>? = null

  override fun fromJson(reader: JsonReader): User {
    // Starts with all bits set; each key read clears its own bit, from bit 0 for email up to bit 7
    // for _embedded.
    var _mask1 = -1
    reader.beginObject()
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var market: String? = null
    // Placeholder only; if userid is absent its bit stays set, and the defaults constructor
    // supplies the declared default instead.
    var userId: Int? = 0
    var timestamp: DateTime? = null
    var isKid: Boolean? = false
    var embeddedInfo: User.EmbeddedInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          market = nullableStringAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null for userid throws rather than falling back to the default, because the
          // property is a non-null Int.
          userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userid", reader)
          _mask1 = _mask1 and 0xffffffef.toInt()
        }
        5 -> {
          timestamp = nullableDateTimeAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          isKid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isKid", "iskid",
              reader)
          _mask1 = _mask1 and 0xffffffbf.toInt()
        }
        7 -> {
          embeddedInfo = nullableEmbeddedInfoAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if all eight keys appear, the low eight bits are cleared and the mask equals
    // 0xffffff00; if only iskid is missing, bit 6 stays set and the reflective path runs.
    if (_mask1 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return User(
          email = email,
          firstName = firstName,
          lastName = lastName,
          market = market,
          userId = userId!!,
          timestamp = timestamp,
          isKid = isKid!!,
          embeddedInfo = embeddedInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: User::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          DateTime::class.java,
          Boolean::class.javaPrimitiveType,
          User.EmbeddedInfo::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask tells the synthetic constructor which arguments to replace with their declared
      // defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          email,
          firstName,
          lastName,
          market,
          userId,
          timestamp,
          isKid,
          embeddedInfo,
          _mask1,
          null
      )
    }
  }

  /**
   * Writes the eight keys in the same order as options; a null value_ throws instead of producing
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("market")
    nullableStringAdapter.toJson(writer, value_.market)
    writer.name("userid")
    intAdapter.toJson(writer, value_.userId)
    writer.name("timestamp")
    nullableDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.name("iskid")
    booleanAdapter.toJson(writer, value_.isKid)
    writer.name("_embedded")
    nullableEmbeddedInfoAdapter.toJson(writer, value_.embeddedInfo)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }
}
