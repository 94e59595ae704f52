package com.jalvolin.android.deeplink

import android.content.Intent
import android.net.Uri
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeepLinkJobTest {

    @Test
    fun aCategoryLinkOpensTheCategoryPageAndTheLinkScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jalvolin.com/se/category/fantasy-12"))

        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AppDynamicContentActivity::class.java.name, started.component?.className)
        // The page the link opens shows the category list for the slug's id.
        val page = Robolectric.buildActivity(AppDynamicContentActivity::class.java, started).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<CategoryListFragment>().single()
        assertEquals(12, fragment.requireArguments().getParcelable<CategoryItemParcelable>("dynamicContent.categoryItem")!!.categoryId)
    }
}
