/*
 * Reads and writes the object that holds a list of ApiBookLite, using a list adapter built from a
 * parameterized List type. fromJson reads only the books key and skips any other key. It passes a
 * presence mask to the default-argument constructor, so a missing key yields an empty list.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.api.model.ApiBookLite
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookList_EmbeddedBooksJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BookList.EmbeddedBooks>() {
	private val options: JsonReader.Options = JsonReader.Options.of("books")

	private val listOfApiBookLiteAdapter: JsonAdapter<List<ApiBookLite>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, ApiBookLite::class.java),
			emptySet(), "books")

	@Volatile
	private var constructorRef: Constructor<BookList.EmbeddedBooks>? = null

	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("BookList.EmbeddedBooks").append(')')
	}

	override fun fromJson(reader: JsonReader): BookList.EmbeddedBooks {
		var books: List<ApiBookLite>? = null
		// The mask starts as all ones, and clearing bit 0 when books is read tells the constructor
		// to use the list passed in instead of the emptyList() default; for example, {} leaves -1
		// and gives an empty list.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// books
					books = listOfApiBookLiteAdapter.fromJson(reader)
					// A books value that is present but null throws instead of defaulting to
					// empty.
					if (books == null) {
						throw Util.unexpectedNull("books", "books", reader)
					}
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				-1 -> {
					// Unknown name, skip.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Reflectively invoke the synthetic defaults constructor
		@Suppress("UNCHECKED_CAST")
		val localConstructor: Constructor<BookList.EmbeddedBooks> = this.constructorRef ?:
				BookList.EmbeddedBooks::class.java.getDeclaredConstructor(List::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
		// books may still be null here, but with bit 0 set the constructor ignores it.
		return localConstructor.newInstance(books, mask0, null)
	}

	override fun toJson(writer: JsonWriter, value: BookList.EmbeddedBooks?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("books")
		listOfApiBookLiteAdapter.toJson(writer, value.books)
		writer.endObject()
	}
}
