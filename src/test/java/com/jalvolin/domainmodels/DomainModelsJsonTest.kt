package com.jalvolin.domainmodels

import com.jalvolin.domainmodels.common.BookFormatTypeAdapter
import com.jalvolin.domainmodels.common.UTCDateConverter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Checks JSON handling for Link, using a Moshi instance with UTCDateConverter and
 * BookFormatTypeAdapter added. It also calls BookFormatTypeAdapter directly, without Moshi. Link
 * skips unknown keys, defaults a missing title to null and rejects a missing or null href. Book
 * formats match regardless of case, and an unknown format gives null.
 */
class DomainModelsJsonTest {
    private val moshi = Moshi.Builder()
        .add(UTCDateConverter())
        .add(BookFormatTypeAdapter())
        .build()

    @Test
    fun linkAdapterSkipsUnknownKeysAndDefaultsTitle() {
        // The unknown "extra" value is skipped whole, nested array included. The absent title
        // comes out as null.
        val link = moshi.adapter(Link::class.java)
            .fromJson("""{"extra":{"a":[1,2]},"href":"https://example.test/b/1","method":"GET"}""")

        assertEquals(Link("https://example.test/b/1", "GET", null), link)
        // The written JSON has the keys in the order href, method, title.
        assertEquals(
            """{"href":"https://example.test/b/1","method":"GET","title":"t"}""",
            moshi.adapter(Link::class.java).toJson(Link("https://example.test/b/1", "GET", "t")),
        )
    }

    @Test
    fun linkAdapterRejectsMissingOrNullRequiredKeys() {
        val adapter = moshi.adapter(Link::class.java)

        // A missing href and an explicit null href both throw JsonDataException.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"method":"GET"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"href":null,"method":"GET"}""") }
    }

    @Test
    fun bookFormatIsCaseInsensitiveAndUnknownFormatsBecomeNull() {
        val adapter = BookFormatTypeAdapter()

        // "AudioBook" and "EBOOK" both match, so case is ignored. An unknown value such as
        // "podcast" returns null.
        assertEquals(Book.Edition.Format.AudioBook, adapter.fromJson("AudioBook"))
        assertEquals(Book.Edition.Format.Ebook, adapter.fromJson("EBOOK"))
        assertNull(adapter.fromJson("podcast"))
    }
}
