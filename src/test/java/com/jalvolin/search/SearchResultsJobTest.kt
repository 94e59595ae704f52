package com.jalvolin.search

import com.jalvolin.android.LocalApi
import com.jalvolin.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class SearchResultsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The launcher on the API stand-in: a query typed in the search tab shows the stand-in's matching book. */
    @Test
    fun aQueryTypedInTheSearchTabShowsTheMatchingBook() {
        val home = LocalApi.launch()
        val search = LocalApi.type(LocalApi.tap(home, home.getString(R.string.tab_name_search)), "salt")

        val texts = LocalApi.texts(search)
        assertTrue(texts.toString(), texts.any { it.startsWith("The Salt Harbour,") })
    }
}
