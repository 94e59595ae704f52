/*
 * Opens a category deep link in the phone configuration through LocalApi and checks that it lands
 * on AppDynamicContentActivity listing the category's books. LocalApi.launch starts the app, open
 * delivers the link and returns the resulting page, and texts collects the page's texts. stop runs
 * after each test.
 */
package com.jalvolin.android.deeplink

import android.content.Intent
import android.net.Uri
import com.jalvolin.android.LocalApi
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class DeepLinkJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** A category link, opened once the app has run, shows the category's page from the stand-in with its books. */
    @Test
    fun aCategoryLinkOpensTheCategoryPageWithItsBooks() {
        // CATEGORY_BROWSABLE marks the intent as one a browser link would send.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalvolin.com/se/category/crime-1")).addCategory(Intent.CATEGORY_BROWSABLE)

        val page = LocalApi.open(link, LocalApi.launch())

        assertEquals(AppDynamicContentActivity::class.java, page.javaClass)
        val texts = LocalApi.texts(page)
        // The full text list is the failure message, so a mismatch shows what the page did render.
        assertTrue(texts.toString(), texts.any { it.startsWith("The Salt Harbour,") } && texts.any { it.startsWith("Cold Case at Skarvik,") })
    }
}
