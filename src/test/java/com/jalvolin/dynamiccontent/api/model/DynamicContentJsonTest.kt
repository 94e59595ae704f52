/*
 * Parses DynamicContent with a Moshi instance that has DynamicContentTypeAdapter registered. It
 * checks how fields are read, the defaults for missing fields, and exact-name type matching in
 * both directions.
 */
package com.jalvolin.dynamiccontent.api.model

import com.jalvolin.domainmodels.Link
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DynamicContentJsonTest {
    private val moshi = Moshi.Builder().add(DynamicContentTypeAdapter()).build()
    private val adapter = moshi.adapter(DynamicContent::class.java)

    @Test
    fun readsTypeAndSelfLinkAndDefaultsMissingFields() {
        // The unknown extra field is skipped, and the absent description and count read as null.
        val content = adapter.fromJson(
            """{"id":7,"title":"Top","type":"BookTopList","extra":1,""" +
                """"_links":{"self":{"href":"https://example.test/dc/7","method":"GET"}}}""",
        )!!

        assertEquals(7, content.id)
        assertEquals(DynamicContentType.BookTopList, content.type)
        assertEquals(Link("https://example.test/dc/7", "GET", null), content.links?.self)
        assertNull(content.description)
        assertNull(content.count)
    }

    @Test
    fun typeMatchingIsExactAndUnknownTypesFail() {
        // Type names match case-sensitively. A lower-case name and an unknown name both raise
        // JsonDataException, and writing a type gives back its bare quoted name.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":1,"type":"booklist"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":1,"type":"Podcast"}""") }
        assertEquals("\"SeriesPromo\"", moshi.adapter(DynamicContentType::class.java).toJson(DynamicContentType.SeriesPromo))
    }
}
