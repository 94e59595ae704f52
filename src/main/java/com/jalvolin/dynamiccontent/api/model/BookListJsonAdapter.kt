/*
 * Reads and writes BookList JSON through Moshi, handing each field to a child adapter fetched from
 * the Moshi instance at construction. fromJson matches names against options by index, skips
 * unknown keys, and records which fields were present in a bit mask. It then calls BookList's
 * default-argument constructor, so absent fields get their declared defaults. toJson emits all
 * four keys in a fixed order.
 */
package com.jalvolin.dynamiccontent.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookListJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BookList>() {
	/**
	 * The index order here fixes the when branches in fromJson: 0 is count, 1 is title, 2 is
	 * _links and 3 is _embedded.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("count", "title", "_links",
			"_embedded")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"title")

	private val nullableLinksAdapter: JsonAdapter<Links?> = moshi.adapter(Links::class.java,
			emptySet(), "links")

	private val embeddedBooksAdapter: JsonAdapter<BookList.EmbeddedBooks> =
			moshi.adapter(BookList.EmbeddedBooks::class.java, emptySet(), "embeddedBooks")

	@Volatile
	private var constructorRef: Constructor<BookList>? = null

	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("BookList").append(')')
	}

	override fun fromJson(reader: JsonReader): BookList {
		var count: Int? = 0
		var title: String? = null
		var links: Links? = null
		var embeddedBooks: BookList.EmbeddedBooks? = null
		// A set bit i means parameter i was not seen and takes its default, and each key that is
		// found clears its bit; JSON holding only title leaves 0xfffffffd, so count, links and
		// embeddedBooks become 0, null and EmbeddedBooks().
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// count
					count = intAdapter.fromJson(reader)
					// An explicit JSON null for count is rejected rather than replaced by the
					// default.
					if (count == null) {
						throw Util.unexpectedNull("count", "count", reader)
					}
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					// title
					title = stringAdapter.fromJson(reader)
					if (title == null) {
						throw Util.unexpectedNull("title", "title", reader)
					}
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					// _links
					links = nullableLinksAdapter.fromJson(reader)
					// There is no null check here, so an explicit null clears the bit and null is
					// passed on.
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					// _embedded
					embeddedBooks = embeddedBooksAdapter.fromJson(reader)
					if (embeddedBooks == null) {
						throw Util.unexpectedNull("embeddedBooks", "_embedded", reader)
					}
					mask0 = mask0 and 0xfffffff7.toInt()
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
		val localConstructor: Constructor<BookList> = this.constructorRef ?:
				BookList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
				String::class.java, Links::class.java, BookList.EmbeddedBooks::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
		// The trailing null fills the marker parameter of the synthetic constructor.
		return localConstructor.newInstance(count, title, links, embeddedBooks, mask0, null)
	}

	override fun toJson(writer: JsonWriter, value: BookList?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("count")
		intAdapter.toJson(writer, value.count)
		writer.name("title")
		stringAdapter.toJson(writer, value.title)
		writer.name("_links")
		nullableLinksAdapter.toJson(writer, value.links)
		writer.name("_embedded")
		embeddedBooksAdapter.toJson(writer, value.embeddedBooks)
		writer.endObject()
	}
}
