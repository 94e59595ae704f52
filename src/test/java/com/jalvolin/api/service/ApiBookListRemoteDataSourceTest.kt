/*
 * Runs ApiBookListRemoteDataSource against a real Retrofit built from the app's NetworkModule
 * factories. An OkHttp interceptor records each URL and answers every request with the fixed HAL
 * JSON body. The single test checks two things. First, the caller's languages, formats and erotic
 * flag replace the matching query parameters already on the list link. Second, each embedded book
 * turns into one edition per ISBN, with mapped contributor roles and content tags.
 */
package com.jalvolin.api.service

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesDefaultMoshiRetrofitFactory
import com.jalvolin.api.BookListApi
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class ApiBookListRemoteDataSourceTest {

    /**
     * Every request URL the interceptor saw, in order; the test expects exactly one.
     */
    private val requested = mutableListOf<String>()

    /**
     * Two books. The first has both an audiobook and an ebook ISBN, contributors with a known and
     * an unknown role, and a known and an unknown tag. The second has only an ebook ISBN and a
     * null contributor list.
     */
    private val body = """{"count":2,"_links":{"self":{"href":"https://api.test/v1/booklists/7","method":"GET"}},
        "sort":{"sortby":"title","sortorder":"asc"},"_embedded":{"books":[
        {"id":1,"title":"Both","image":null,"shareurl":"https://s.test/1","grade":4.5,"language":"sv",
         "audiobookisbn":"111","ebookisbn":"222","published":null,"contenttypetags":["abridged","podcast"],
         "_embedded":{"contributors":[{"id":3,"displayname":"Ann","role":"bb-narrator","booksurl":"https://c.test/3"},
                                      {"id":4,"displayname":"Bo","role":"bb-illustrator","booksurl":"https://c.test/4"}]}},
        {"id":2,"title":"Ebook only","image":null,"shareurl":"https://s.test/2","grade":0,"language":"en",
         "ebookisbn":"333","published":null,"contenttypetags":[],"_embedded":{"contributors":null}}]}}"""

    private fun dataSource(): ApiBookListRemoteDataSource {
        // The interceptor never calls chain.proceed, so no network is used; it builds a 200
        // response itself for whatever request arrives.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requested += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/hal+json".toMediaType())).build()
        }.build()
        // Calls the generated Dagger factories directly, handing them lambdas as providers for
        // Moshi, the base URL and a lazy client, so the Retrofit is built the same way the app
        // builds its own.
        val retrofit = NetworkModule_ProvidesDefaultMoshiRetrofitFactory(
            NetworkModule(),
            { NetworkModule_ProvideMoshiFactory(NetworkModule()).get() },
            { "https://api.test/v1" },
            { lazy { client } },
        ).get() as Retrofit
        return ApiBookListRemoteDataSource(retrofit.create(BookListApi::class.java))
    }

    @Test
    fun theLinksOwnFiltersGiveWayAndBooksMapToEditionsPerIsbn() = runBlocking {
        val result = dataSource().fetchBookList(
            "https://api.test/v1/booklists/7?language=de&offset=0&format=abook&includeerotic=true",
            listOf("sv", "en"), listOf("ebook"), false,
        )

        // language=de, format=abook and includeerotic=true from the link are dropped and offset=0
        // stays. The caller's values are appended in the order languages (sv, then en), format,
        // includeerotic.
        assertEquals(
            listOf("https://api.test/v1/booklists/7?offset=0&language=sv&language=en&format=ebook&includeerotic=false"),
            requested,
        )
        val response = (result as FetchSuccess).value
        val (both, ebookOnly) = response.books
        // The audiobook ISBN gives the first edition and the ebook ISBN the second.
        assertEquals(listOf("111" to Book.Edition.Format.AudioBook, "222" to Book.Edition.Format.Ebook), both.editions.map { it.isbn to it.format })
        // bb-illustrator matches no known role and becomes Unknown rather than being dropped.
        assertEquals(listOf(Book.Contributor.Role.Narrator, Book.Contributor.Role.Unknown), both.editions.first().contributors.map { it.role })
        // The unrecognised podcast tag is dropped, leaving only Abridged.
        assertEquals(listOf(Book.ContentTypeTag.Abridged), both.contentTypeTags)
        // A book without an audiobookisbn gets only the ebook edition, and its null contributors
        // list maps to an empty list.
        assertEquals(listOf("333"), ebookOnly.editions.map { it.isbn })
        assertEquals(emptyList<Book.Contributor>(), ebookOnly.editions.single().contributors)
        assertEquals(listOf("title", "asc"), listOf(response.sort?.sortBy, response.sort?.sortOrder))
    }
}
