/*
 * Reads and writes ApiCategoriesList.EmbeddedCategories as a JSON object with a single categories
 * key holding an array of ApiCategory. fromJson rejects a null array and skips other keys. A
 * one-bit mask picks between the direct constructor and a cached reflective default-arguments
 * constructor, which supplies the empty-list default when categories is absent.
 */
package com.jalvolin.api.model.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCategoriesList_EmbeddedCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCategoriesList.EmbeddedCategories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    /**
     * The parameterized List<ApiCategory> type lets Moshi resolve an element adapter for each
     * category, including the nested children of each ApiCategory.
     */
    private val listOfApiCategoryAdapter: JsonAdapter<List<ApiCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiCategory::class.java),
                emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<ApiCategoriesList.EmbeddedCategories>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ApiCategoriesList.EmbeddedCategories").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCategoriesList.EmbeddedCategories {
        var categories: List<ApiCategory>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = listOfApiCategoryAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with bit 0 cleared, meaning categories was read; an object like {}
        // keeps mask0 at -1 and goes to the else branch.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            ApiCategoriesList.EmbeddedCategories(
                categories = categories!!
            )
        } else {
            val localConstructor: Constructor<ApiCategoriesList.EmbeddedCategories> =
                this.constructorRef ?:
                        ApiCategoriesList.EmbeddedCategories::class.java.getDeclaredConstructor(
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // categories is null here, and the set bit 0 makes the constructor use its empty-list
            // default.
            localConstructor.newInstance(
                categories,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiCategoriesList.EmbeddedCategories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfApiCategoryAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
