/*
 * Reads a list field so that a JSON null becomes an empty list instead of null. A non-null value
 * is parsed only when the declared type is a List of one of four ApiBook element types. Any other
 * declared type yields an empty list.
 */
package app.dynamiccontent4

import com.jalvolin.api.book.ApiBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Collections

class NullToEmptyListAdapter<T>(private val moshi: Moshi, private val type: Type) : JsonAdapter<List<T>>() {
    override fun toJson(
        writer: JsonWriter,
        value: List<T>?,
    ) {
        // Writing uses Moshi's regular adapter for the same type, so an empty list is written as
        // [] and not as null.
        moshi.adapter<List<T>>(type).toJson(writer, value)
    }

    override fun fromJson(reader: JsonReader): List<T> {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token has to be consumed so the reader moves on to the next value.
            reader.skipValue()
            return Collections.emptyList()
        }

        val listAdapter =
            when (type) {
                // Parameterized types compare by equality, so a freshly built List of Edition
                // matches the declared type.
                Types.newParameterizedType(List::class.java, ApiBook.Edition::class.java) ->
                    moshi.adapter<List<ApiBook.Edition>>(type)
                Types.newParameterizedType(List::class.java, ApiBook.Genre::class.java) ->
                    moshi.adapter<List<ApiBook.Genre>>(type)
                Types.newParameterizedType(List::class.java, ApiBook.Contributor::class.java) ->
                    moshi.adapter<List<ApiBook.Contributor>>(type)
                Types.newParameterizedType(List::class.java, ApiBook.CopyrightOwner::class.java) ->
                    moshi.adapter<List<ApiBook.CopyrightOwner>>(type)
                else -> null
            }

        return listAdapter?.fromJson(reader) as List<T>? ?: Collections.emptyList()
    }
}
