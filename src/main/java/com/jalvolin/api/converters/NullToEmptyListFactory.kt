package com.jalvolin.api.converters

import com.jalvolin.api.book.ApiBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * A custom Moshi JsonAdapter.Factory that handles `null` JSON values for list types
 * by converting them to an empty list.
 *
 * This adapter is applied via the `@`[NullToEmptyList] annotation.
 */
class NullToEmptyListFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Check if the property has our @NullToEmptyList annotation.
        if (annotations.none { it.annotationClass.java == NullToEmptyList::class.java }) {
            // Returning null lets Moshi fall through to the next factory for any type without the
            // annotation.
            return null
        }
        return Adapter(moshi, type)
    }

    /**
     * Adapter for one annotated list type. Null becomes an empty list; other values go to the
     * plain adapter for that type.
     */
    class Adapter(
        val moshi: Moshi,
        val type: Type,
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? =
            if (reader.peek() == JsonReader.Token.NULL) {
                // If JSON value is null, consume it and return an immutable empty list.
                reader.nextNull<Any>()
                // Callers get an empty list, never null, for an explicit JSON null.
                emptyList<Any>()
            } else {
                // Otherwise, delegate to the adapter of the matching list type, if any.
                val delegate: JsonAdapter<List<Any>>? =
                    when (type) {
                        // The delegate is looked up without the annotation, so this factory
                        // returns null for it and does not recurse into itself.
                        Types.newParameterizedType(List::class.java, ApiBook.Edition::class.java) ->
                            moshi.adapter(Types.newParameterizedType(List::class.java, ApiBook.Edition::class.java))
                        Types.newParameterizedType(List::class.java, ApiBook.Genre::class.java) ->
                            moshi.adapter(Types.newParameterizedType(List::class.java, ApiBook.Genre::class.java))
                        Types.newParameterizedType(List::class.java, ApiBook.Contributor::class.java) ->
                            moshi.adapter(Types.newParameterizedType(List::class.java, ApiBook.Contributor::class.java))
                        Types.newParameterizedType(List::class.java, ApiBook.CopyrightOwner::class.java) ->
                            moshi.adapter(
                                Types.newParameterizedType(List::class.java, ApiBook.CopyrightOwner::class.java),
                            )
                        else -> null
                    }
                // A delegate that yields null also becomes an empty list.
                delegate?.fromJson(reader) ?: emptyList<Any>()
            }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Writes the list's string form.
            writer.value(value.toString())
        }
    }
}
