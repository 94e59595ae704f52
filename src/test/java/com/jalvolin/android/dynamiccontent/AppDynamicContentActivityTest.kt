/*
 * Checks the extras that getSeriesIntent puts on the intent for series 42: the series content
 * type, a start url on the API root asking for offset 0 and limit 50, and the given title.
 */
package com.jalvolin.android.dynamiccontent

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDynamicContentActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aSeriesOpenedByIdStartsAtItsFirstPageOfFiftyOnTheApiRoot() {
        val intent = AppDynamicContentActivity.getSeriesIntent(42, context, "Dune", null)

        assertEquals("dc.type_series", intent.getStringExtra("dc.dynamic_content"))
        assertEquals("https://api.jalvolin.com/api/series/42?offset=0&limit=50", intent.getStringExtra("dc.start_url"))
        assertEquals("Dune", intent.getStringExtra("dc.title"))
    }
}
