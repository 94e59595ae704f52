/*
 * Builds ApiSwiftReviewCategory from a JSON object and writes it back, with the items list stored
 * under the key words. Because title and maxSelection have constructor defaults, reading records
 * in a bit mask which of them appeared. If both appeared, the plain constructor is called.
 * Otherwise a reflected constructor that applies the defaults is looked up once, cached in
 * constructorRef and invoked.
 */
package com.jalvolin.api.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSwiftReviewCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSwiftReviewCategory>() {

    /**
     * Volatile makes a constructor cached by one thread visible to other threads. Concurrent first
     * reads may each look the constructor up before the cache is written.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSwiftReviewCategory>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "maxSelection", "words")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "maxSelection")
    private val listOfApiSwiftReviewItemAdapter: JsonAdapter<List<ApiSwiftReviewItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiSwiftReviewItem::class.java),
            emptySet(),
            "items",
        )

    override fun fromJson(reader: JsonReader): ApiSwiftReviewCategory {
        reader.beginObject()
        var type: String? = null
        var title: String? = null
        var maxSelection: Int? = null
        var items: List<ApiSwiftReviewItem>? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 (value 2) marks title, the second constructor parameter, as
                    // supplied. A JSON null still counts as supplied and is kept as null.
                    mask = mask and -3
                }
                2 -> {
                    maxSelection = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) marks maxSelection, the third constructor
                    // parameter, as supplied.
                    mask = mask and -5
                }
                3 -> items = listOfApiSwiftReviewItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "words", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -7 means bits 1 and 2 are both cleared, so every parameter was given
        // explicitly. If title is present but maxSelection is absent, the mask is -3, bit 2 is
        // still set, and the reflective path runs.
        if (mask == -7) {
            return ApiSwiftReviewCategory(
                type ?: throw Util.missingProperty("type", "type", reader),
                title,
                maxSelection,
                items ?: throw Util.missingProperty("items", "words", reader)
            )
        }
        // Some defaulted fields were absent, so the synthetic defaults constructor fills them in.
        var ctor = constructorRef
        if (ctor == null) {
            // Kotlin's defaults constructor takes the four declared parameters, then an int mask
            // whose set bits select default values, then a marker argument that is passed as null.
            ctor = ApiSwiftReviewCategory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        return ctor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            title,
            maxSelection,
            items ?: throw Util.missingProperty("items", "words", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSwiftReviewCategory?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("maxSelection")
        nullableIntAdapter.toJson(writer, value_.maxSelection)
        writer.name("words")
        listOfApiSwiftReviewItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiSwiftReviewCategory").append(')')
    }
}
