/*
 * Reads and writes CategoryItem as a JSON object. fromJson matches each key by its position in
 * options and hands the value to a typed delegate adapter. It records in a bit mask which
 * defaulted fields appeared, then passes that mask to a reflected default-argument constructor, so
 * absent fields take their declared defaults. toJson writes all six keys in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.dynamiccontent.api.model.CategoryItem.EmbeddedSubCategories
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoryItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CategoryItem>() {
  /**
   * selectName returns indices in this order, from 0 for id to 5 for _embedded, and the when
   * branches depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "title",
      "parentid", "_links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentId")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  private val embeddedSubCategoriesAdapter: JsonAdapter<EmbeddedSubCategories> =
      moshi.adapter(EmbeddedSubCategories::class.java, emptySet(), "embedded")

  /**
   * Caches the reflected constructor after the first fromJson. Concurrent first calls may each
   * look it up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryItem>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CategoryItem").append(')') }

  override fun fromJson(reader: JsonReader): CategoryItem {
    var id: Int? = null
    var image: String? = null
    var title: String? = null
    var parentId: Int? = null
    var links: Links? = null
    var embedded: EmbeddedSubCategories? = null
    // With all bits set, every defaulted parameter counts as absent. Each read clears the bit for
    // its parameter position, from bit 1 for image to bit 5 for embedded.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          image = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 (value 2) marks image as given even when the JSON value was null, so
          // the read null is used instead of the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> nullableStringAdapter.fromJson(reader).also {
          title = it
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> nullableIntAdapter.fromJson(reader).also {
          parentId = it
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> nullableLinksAdapter.fromJson(reader).also {
          links = it
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null for _embedded throws. An absent _embedded leaves bit 5 set, so the object
          // gets an empty child list instead.
          embedded = embeddedSubCategoriesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("embedded", "_embedded", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Besides the six properties, the constructor takes an Int mask and a marker parameter, which
    // matches Kotlin's synthetic constructor that fills defaults for set mask bits.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        CategoryItem::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
        String::class.java, String::class.java, kotlin.Int::class.javaObjectType,
        Links::class.java, EmbeddedSubCategories::class.java, kotlin.Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // An absent id throws here. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        image,
        title,
        parentId,
        links,
        embedded,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryItem?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. The writer's serializeNulls setting
    // decides whether null pairs appear.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("parentid")
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("_links")
    nullableLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    embeddedSubCategoriesAdapter.toJson(writer, value_.embedded)
    writer.endObject()
  }
}
