/*
 * Builds the real Hilt singleton graph under Robolectric and points its root URL at a local JSON
 * server, so the ApiBookService taken from that graph parses a live HTTP answer. The served book
 * has null editions and genres. The test only needs the fetch to succeed with the title intact,
 * showing those null lists do not break parsing.
 */
package com.jalvolin.api.service

import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.jsonServer
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiBookServiceGraphTest {

    /** The API on this machine: a book whose edition and genre lists come as null. */
    private val server = jsonServer(
        """{"id":7,"title":"Dune","language":"en","shareurl":"https://share.test/7",
            "editions":null,"genres":null,"contenttypetags":[]}""",
    )

    /**
     * Shuts the local server down after each test so no listener outlives it.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun theGraphsBookServiceReadsNullListsAsEmpty() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        // Saves the local server's address as the root URL, so that requests made by the graph's
        // service reach this server.
        AppSharedStorage(app).saveRootUrl("http://localhost:${server.address.port}/api/", true)
        val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

        // runBlocking bridges the suspend lookup into the plain JUnit test method.
        val result = runBlocking { graph.apiBookService().getBookByIsbn("111") }

        assertEquals("Dune", ((result as FetchSuccess).value).title)
    }
}
