/*
 * Converts BookEntity.SwiftReviewItem to and from a JSON object with a required id and
 * translationKey and an isSelected flag that may be absent. fromJson records in a bit mask whether
 * isSelected was seen. If it was, fromJson calls the normal constructor with all three values.
 * Otherwise it calls Kotlin's defaults constructor by reflection, so the class supplies its own
 * default for isSelected. That reflective constructor is looked up once and cached in
 * constructorRef.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BookEntity_SwiftReviewItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<BookEntity.SwiftReviewItem>() {
    private val options: Options = Options.of("id", "translationKey",
            "isSelected")

    private final val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")
    private final val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "translationKey")
    private final val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isSelected")

    /**
     * Volatile so that a constructor cached by one thread is seen by others. Two threads racing
     * here only repeat the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BookEntity.SwiftReviewItem>? = null

    public override fun toJson(writer: JsonWriter, value_: BookEntity.SwiftReviewItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("translationKey")
    stringAdapter.toJson(writer, value_.translationKey)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): BookEntity.SwiftReviewItem {
        var id: Int? = null
        var translationKey: String? = null
        // False is only a non-null placeholder. When the key is absent the reflective path passes
        // it, and the still-set mask bit makes the constructor use the default instead.
        var isSelected: Boolean? = false

        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                translationKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "translationKey", "translationKey", reader)
                }
                2 -> {
                // Unlike an absent key, an explicit JSON null for isSelected is rejected.
                isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "isSelected", reader)
            // 0xfffffffb has only bit 2 clear, the bit for the third constructor parameter,
            // isSelected. Clearing it records that the value came from JSON.
            mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With isSelected present, mask0 ends as 0xfffffffb and the direct call is taken. Without
        // it, mask0 stays -1, which fails this test and routes to the reflective path.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BookEntity.SwiftReviewItem(
            	id = id ?: throw Util.missingProperty("id", "id", reader),
                translationKey = translationKey ?: throw Util.missingProperty("translationKey",
                        "translationKey", reader),
                isSelected = isSelected as Boolean
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookEntity.SwiftReviewItem> = this.constructorRef ?:
                    BookEntity.SwiftReviewItem::class.java.getDeclaredConstructor(
                kotlin.Int::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.Boolean::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            .also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the three values, the int mask, then null
            // for the marker parameter. Required fields are still checked for absence here.
            return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            translationKey ?: throw Util.missingProperty("translationKey", "translationKey", reader),
            isSelected,
            mask0,
            null // DefaultConstructorMarker
                    )
        }
    }

    public override fun toString(): String =
            "GeneratedJsonAdapter(BookEntity.SwiftReviewItem)"
}
