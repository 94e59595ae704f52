/*
 * Reads and writes ApiDalroRelInterests.Embedded.ApiInterests, where entityType, entityId and
 * title are required strings and description and like may be null or absent. fromJson fills locals
 * in any key order and records in a bit mask whether the two optional keys appeared. When both
 * did, it calls the constructor directly; otherwise it calls the constructor variant that takes a
 * mask and fills in defaults. That variant is looked up by reflection and stored in
 * constructorRef. toJson writes all five keys in declaration order.
 */
package com.jalvolin.api.dalrorel

import com.jalvolin.api.dalrorel.ApiDalroRelInterests.Embedded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class ApiDalroRelInterests_Embedded_ApiInterestsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Embedded.ApiInterests>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entityType", "entityId", "title",
      "description", "like")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "entityType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "description")

  /**
   * javaObjectType selects java.lang.Boolean rather than the primitive, so the adapter can produce
   * and accept null for the Boolean? property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "like")

  @Volatile
  private var constructorRef: Constructor<Embedded.ApiInterests>? = null

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ApiDalroRelInterests.Embedded.ApiInterests").append(')') }

  public override fun fromJson(reader: JsonReader): Embedded.ApiInterests {
    var entityType: String? = null
    var entityId: String? = null
    var title: String? = null
    var description: String? = null
    var like: Boolean? = null
    // Bit 3 tracks description and bit 4 tracks like, matching their constructor positions. A
    // cleared bit means the key was read, even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType",
              "entityType", reader)
        }
        1 -> {
          entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId", "entityId",
              reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          like = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared. For example, a body with only like gives
    // 0xffffffef, so bit 3 stays set and the reflective path lets description take its declared
    // default of null.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Embedded.ApiInterests(
        entityType = entityType ?: throw missingProperty("entityType", "entityType", reader),
        entityId = entityId ?: throw missingProperty("entityId", "entityId", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        description = description,
        like = like
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (has DefaultConstructorMarker)
      val localConstructor: Constructor<Embedded.ApiInterests> =
          this.constructorRef ?:
          (Embedded.ApiInterests::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
          )
      // The arguments follow constructor order, then the mask and a null marker. Missing
      // entityType, entityId or title still fail with missingProperty before the constructor runs.
      return localConstructor.newInstance(
        entityType ?: throw missingProperty("entityType", "entityType", reader),
        entityId ?: throw missingProperty("entityId", "entityId", reader),
        title ?: throw missingProperty("title", "title", reader),
        description,
        like,
        mask0,
        null
      )
    }
  }

  /**
   * description and like go through the nullable adapters, so a null in either reaches the writer
   * as a null value rather than failing.
   */
  public override fun toJson(writer: JsonWriter, value_: Embedded.ApiInterests?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("entityId")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("like")
    nullableBooleanAdapter.toJson(writer, value_.like)
    writer.endObject()
  }
}
