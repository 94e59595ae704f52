/*
 * Reads and writes the "_embedded" wrapper, whose only property is the categories list. fromJson
 * notes in a mask whether "categories" appeared. If it did, it builds the wrapper directly.
 * Otherwise it calls the default-arguments constructor by reflection, so the list defaults to
 * empty.
 */
package com.jalvolin.api.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCategoriesList_EmbeddedCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCategoriesList.EmbeddedCategories>() {
    @Volatile
    private var constructorRef: Constructor<ApiCategoriesList.EmbeddedCategories>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("categories")
    /**
     * The parameterized List<ApiCategory> type makes Moshi compose a list adapter that parses each
     * element with ApiCategory's adapter.
     */
    private val listOfApiCategoryAdapter: JsonAdapter<List<ApiCategory>> = moshi.adapter<List<ApiCategory>>(Types.newParameterizedType(List::class.java, ApiCategory::class.java), emptySet(), "categories")

    override fun toString(): String = buildString(58) { append("GeneratedJsonAdapter(").append("ApiCategoriesList.EmbeddedCategories").append(')') }

    override fun fromJson(reader: JsonReader): ApiCategoriesList.EmbeddedCategories {
        reader.beginObject()
        var categories: List<ApiCategory>? = null
        // A bit still set means the constructor default is used
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = listOfApiCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
                            "categories", reader)
                    // -2 is -1 with bit 0 cleared, which marks categories as supplied. An explicit
                    // null has already thrown just above, while [] gives an empty list.
                    mask = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return ApiCategoriesList.EmbeddedCategories(categories=categories as List<ApiCategory>)
        } else {
            val localConstructor: Constructor<ApiCategoriesList.EmbeddedCategories> = this.constructorRef
                ?: ApiCategoriesList.EmbeddedCategories::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"other":1} skips the unknown key and leaves mask at -1, so the constructor
            // default yields categories = emptyList().
            return localConstructor.newInstance(categories, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiCategoriesList.EmbeddedCategories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        // Writes the list even when it is empty, so a round trip of the default produces
        // "categories": [].
        listOfApiCategoryAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
