/*
 * Reads and writes ApiDynamicContentViewsList.EmbeddedViewItems as a JSON object whose only
 * recognized key is "views", passing the array to a Moshi adapter for
 * List<ApiDynamicContentViewItem>. While reading, fromJson records in a bit mask whether "views"
 * appeared. When it did, the object is built with its constructor directly. When it did not, a
 * reflectively found Kotlin default-arguments constructor is called with that mask so the class's
 * own default for views applies. That reflective constructor is looked up on first need and then
 * kept in constructorRef.
 */
package com.jalvolin.api.dynamiccontent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiDynamicContentViewsList_EmbeddedViewItemsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiDynamicContentViewsList.EmbeddedViewItems>() {
  private val options: JsonReader.Options = JsonReader.Options.of("views")

  private val listOfApiDynamicContentViewItemAdapter:
      JsonAdapter<List<ApiDynamicContentViewsList.ApiDynamicContentViewItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiDynamicContentViewsList.ApiDynamicContentViewItem::class.java), emptySet(), "views")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * each simply does the same lookup and stores an equal result.
   */
  @Volatile
  private var constructorRef:
      Constructor<ApiDynamicContentViewsList.EmbeddedViewItems>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiDynamicContentViewsList.EmbeddedViewItems)"


  override fun fromJson(reader: JsonReader): ApiDynamicContentViewsList.EmbeddedViewItems {
    var views: List<ApiDynamicContentViewsList.ApiDynamicContentViewItem>? = null
    // All bits start set; bit 0 still set after the loop means "views" was never read and must
    // take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "views" throws here instead of falling back to the default,
          // because the default is used only when the key is absent.
          views = listOfApiDynamicContentViewItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("views", "views", reader)
          // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe, which is -2 as an Int and is the
          // value tested after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 proves "views" was assigned a non-null list, which is why views!! cannot fail
    // in this branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      ApiDynamicContentViewsList.EmbeddedViewItems(
      views = views!!,
      )
    } else {
      val localConstructor: Constructor<ApiDynamicContentViewsList.EmbeddedViewItems> =
          this.constructorRef ?:
          ApiDynamicContentViewsList.EmbeddedViewItems::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          views,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiDynamicContentViewsList.EmbeddedViewItems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("views")
    listOfApiDynamicContentViewItemAdapter.toJson(writer, value_.views)
    writer.endObject()
  }
}
