/*
 * Converts ApiBookPromo to and from JSON through Moshi. fromJson makes one pass over the object,
 * sending each known key to its field adapter by its position in options and skipping all other
 * keys. A bit mask records which defaulted fields were read, and that decides between the plain
 * constructor and a cached reflective one that fills in defaults. toJson writes all five keys in a
 * fixed order.
 */
package com.jalvolin.api.model.promo

import com.jalvolin.domainmodels.Links
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBookPromoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBookPromo>() {

  /**
   * The position of each name here is the branch number in fromJson's when, so any reordering must
   * be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "links", "_embedded")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
      emptySet(), "links")

  private val embeddedBookAdapter: JsonAdapter<ApiBookPromo.EmbeddedBook> =
      moshi.adapter(ApiBookPromo.EmbeddedBook::class.java, emptySet(), "embeddedBook")

  @Volatile
  private var constructorRef: Constructor<ApiBookPromo>? = null

  override fun fromJson(reader: JsonReader): ApiBookPromo? {
    var result: ApiBookPromo?
    reader.beginObject()
    var id: Int? = null
    var title: String? = null
    var description: String? = null
    var links: Links? = null
    var embeddedBook: ApiBookPromo.EmbeddedBook? = null
    // All bits start set. Bit 3 (0x8) stands for links and bit 4 (0x10) for embeddedBook, matching
    // their parameter positions, and each bit is cleared once its key is read.
    var mask = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            0 -> {
                // A JSON null in a required field throws here at once, which is separate from the
                // missing-key check made after the loop.
                id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              }
            1 -> {
                title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
              }
            2 -> {
                description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", "description", reader)
              }
            3 -> {
                // Reading the key clears the bit even when the value is null.
                links = nullableLinksAdapter.fromJson(reader)
                // Set toward zero to signal the value was encountered.
                mask = mask and 0x8.inv()
              }
            4 -> {
                embeddedBook = embeddedBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "embeddedBook", "_embedded", reader)
                // Set toward zero to signal the value was encountered.
                mask = mask and 0x10.inv()
              }
          }
      }
    reader.endObject()
    // With both 0x8 and 0x10 cleared from -1 the mask is 0xffffffe7, so only when links and
    // _embedded were both present is the constructor called directly. The cast holds because a
    // read _embedded can never be null.
    if (mask == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") result = ApiBookPromo(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          links = links,
          embeddedBook = embeddedBook as ApiBookPromo.EmbeddedBook
      )
    } else {
      // At least one parameter has a default value, look up the constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiBookPromo> = this.constructorRef ?:
          ApiBookPromo::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, Links::class.java, ApiBookPromo.EmbeddedBook::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A key that never appeared throws a missing-property error that carries the reader's path.
      val localId: Int = id ?: throw Util.missingProperty("id", "id", reader)
      val localTitle: String = title ?: throw Util.missingProperty("title", "title", reader)
      val localDescription: String = description ?: throw Util.missingProperty("description",
          "description", reader)
      // For example, if only links was present the mask is 0xfffffff7. Bit 4 is still set, so the
      // constructor substitutes EmbeddedBook() and ignores the null passed for it. The final null
      // fills the marker parameter.
      result = localConstructor.newInstance(
          localId,
          localTitle,
          localDescription,
          links,
          embeddedBook,
          mask,
          null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiBookPromo?) {
    if (value == null) {
      // This adapter rejects null values; callers must wrap it in nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    // The name is always written, and a null links value is left to the writer's own null
    // handling.
    writer.name("links")
    nullableLinksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedBookAdapter.toJson(writer, value.embeddedBook)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length: 21 characters of prefix, 12 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiBookPromo").append(')') }
}
