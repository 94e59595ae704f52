package com.jalvolin.api.book

import com.jalvolin.api.book.ApiBook.CopyrightOwner
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBook_CopyrightOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook.CopyrightOwner>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "year",
        "name",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "year",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    @Volatile
    private var constructorRef: Constructor<CopyrightOwner>? = null

    override fun fromJson(reader: JsonReader): CopyrightOwner? {
        reader.beginObject()
        var year: Int? = null
        var name: String? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    year = nullableIntAdapter.fromJson(reader)
                    // Example: {"year":null} clears bit 0 and sets year to an explicit null, so
                    // the default is bypassed. {} keeps mask0 at -1, so the default is used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // name has no default and no mask bit. An absent key passes null.
                    name = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, that is, the year key was present.
        if (mask0 == 0xfffffffe.toInt()) {
            return CopyrightOwner(
                year = year,
                name = name,
            )
        } else {
            val localConstructor = constructorRef ?: CopyrightOwner::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                year,
                name,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, copyrightOwner: CopyrightOwner?) {
        if (copyrightOwner == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("year")
        nullableIntAdapter.toJson(writer, copyrightOwner.year)
        writer.name("name")
        nullableStringAdapter.toJson(writer, copyrightOwner.name)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 44 is the exact length of the returned text: 20 + 1 + 22 + 1 characters.
        return buildString(44) {
            append("GeneratedJsonAdapter")
                .append('(')
            append("ApiBook.CopyrightOwner")
            append(')')
        }
    }
}
