/*
 * Parses a book JSON with the Moshi instance built by the network module's null-to-empty provider.
 * Lists that have items keep them, and lists that arrive as null come out empty.
 */
package com.jalvolin.api.converters

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideNullToEmptyMoshiFactory
import com.jalvolin.api.book.ApiBook
import org.junit.Assert.assertEquals
import org.junit.Test

class NullToEmptyListFactoryTest {

    /**
     * Gets Moshi from the generated factory, so the test uses the same adapter setup as the app.
     */
    private val adapter =
        NetworkModule_ProvideNullToEmptyMoshiFactory(NetworkModule()).get().adapter(ApiBook::class.java)

    /**
     * The editions and genres values are spliced in as raw JSON, so the text null can be passed
     * for either.
     */
    private fun book(editions: String, genres: String) =
        """{"id":7,"title":"T","summary":null,"subtitle":null,"language":"sv","published":null,
           "originalpublishyear":null,"rating":null,"narratingRating":null,"cover":null,"shareurl":"https://s.test/7",
           "audiobooklength":null,"ebooklength":null,"editions":$editions,"upcomingeditions":null,"genres":$genres,
           "series":null,"contenttypetags":[],"relatedreadingsurl":null,"nextcontenturl":null,"bookappviewurl":null,
           "ebookduration":null}"""

    @Test
    fun annotatedListsKeepTheirItemsAndNullBecomesEmpty() {
        val edition = """{"id":1,"isbn":"111","format":"ebook","published":null,"availablefrom":null,
            "jalvoLinPublishDate":null,"jalvoLinUnpublishDate":null,"copyrightOwners":null,
            "contributors":[{"id":3,"displayname":"Ann","role":"bb-author","booksurl":"https://c.test/3"}]}"""

        val parsed = adapter.fromJson(book("[$edition]", """[{"genreid":11,"name":"Crime","parentid":null,"booksurl":null}]"""))!!

        assertEquals(listOf("111"), parsed.editions.map { it.isbn })
        assertEquals(listOf("Ann"), parsed.editions.single().contributors.map { it.displayName })
        assertEquals(emptyList<ApiBook.CopyrightOwner>(), parsed.editions.single().copyrightOwners)
        assertEquals(listOf(11), parsed.genres.map { it.genreId })
        // upcomingeditions is null in the template and parses to an empty list.
        assertEquals(emptyList<ApiBook.Edition>(), parsed.upcomingEditions)

        // Both spliced lists are null here and come out with size 0.
        val empty = adapter.fromJson(book("null", "null"))!!
        assertEquals(listOf(0, 0), listOf(empty.editions.size, empty.genres.size))
    }
}
