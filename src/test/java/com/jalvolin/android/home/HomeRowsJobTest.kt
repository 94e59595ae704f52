package com.jalvolin.android.home

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.LocalApi
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.InspirationListFragment
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class HomeRowsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The launcher on the API stand-in: once a reader logs in through the login dialog, the home tab shows the stand-in's rows. */
    @Test
    fun aReaderWhoLogsInSeesTheHomeRowsFromTheStandInsCatalogue() {
        val home = LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1")
        LocalApi.scrollDown(home)

        // Below My books: the stand-in's "New releases" row, data.json's newest book first (its card's label).
        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "New releases" in texts && texts.any { it.startsWith("Cold Case at Skarvik,") })
    }

    /**
     * The Inspiration tab's list leaves the composition and comes back while the page and its view model stay (as
     * on a rotation or a return from the back stack): the pager of the composition that went stops with it, so the
     * view model runs no more work than before.
     */
    @Test
    fun anInspirationPageShownAgainLeavesNoPagerOfItsOldViewRunning() {
        val home = LocalApi.tap(LocalApi.login(LocalApi.launch(), "maja@example.com", "reading1"), "Inspiration")
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = fragments((home as FragmentActivity).supportFragmentManager).first { it is InspirationListFragment && it.isResumed }
        val work = ViewModelProvider(page)[DynamicContentViewModel::class.java].viewModelScope.coroutineContext[Job]!!
        val running = work.children.count()

        (page.view as ComposeView).disposeComposition()
        LocalApi.settle(home)
        (page.view as ComposeView).createComposition()
        LocalApi.settle(home)

        assertTrue("Crime" in LocalApi.texts(home))
        assertEquals(running, work.children.count())
    }
}
