package com.jalvolin.contextmenu

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.android.plainBook
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import com.jalvolin.contextmenu.model.DownloadStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContextMenuJobTest {

    @Test
    fun aBooksMenuOpensOverItsListWithTheBook() {
        val context = RuntimeEnvironment.getApplication()
        val intent = BookListActivity.getIntent(context, "https://api.jalvolin.com/api/lists/1", "Top", CollectionType.Book)
        val activity = Robolectric.buildActivity(BookListActivity::class.java, intent).setup().get()

        // The list's long press goes through the graph's navigation to its context menu.
        activity.userBooksNavigation.showContextMenu(activity, plainBook(), ContextMenuConfig(listTrackingId = "top"))
        ShadowLooper.idleMainLooper()

        val menu = activity.supportFragmentManager.findFragmentByTag("context_menu") as ContextMenuFragment
        assertTrue(menu.requireDialog().isShowing)
        assertEquals(1, menu.requireArguments().getParcelable<Book>("arg_book")!!.id)
        assertTrue((menu.requireView() as ComposeView).childCount > 0)
    }

    /** The player's menu reports an error on the edition that plays: it closes and opens the report screen. */
    @Test
    fun reportingAnErrorClosesTheMenuAndOpensTheReportScreen() {
        val activity = Robolectric.buildActivity(AudioBookPlayerActivity::class.java, Intent()).setup().get()
        val audio = Book.Edition("audio-1", Book.Edition.Format.AudioBook, null, null, null, emptyList(), emptyList(), false, null, null)
        ContextMenu().show(activity, plainBook(listOf(audio)), ContextMenuConfig(listTrackingId = "player"))
        ShadowLooper.idleMainLooper()
        val menu = activity.supportFragmentManager.findFragmentByTag("context_menu") as ContextMenuFragment

        // As the menu's report row does it: in the view model's scope, on the main thread.
        val viewModel = ViewModelProvider(menu)[ContextMenuViewModel::class.java]
        viewModel.viewModelScope.launch {
            viewModel.handleReportClicked(activity, menu.requireArguments().getParcelable("arg_book")!!, Book.Edition.Format.AudioBook, DownloadStatus.NotDownloaded)
        }
        repeat(50) { if (menu.isAdded) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

        assertFalse(menu.isAdded)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BraleVelActivity::class.java.name, started.component!!.className)
        assertEquals("audio-1", started.getParcelableExtra<BraleVelExtras>("arg_report_book_data")!!.isbn)
    }
}
