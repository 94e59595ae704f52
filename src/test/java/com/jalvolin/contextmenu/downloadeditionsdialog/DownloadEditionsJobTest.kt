/*
 * Opens the download editions dialog the way the app does. A HomeTabBarActivity is built from the
 * package's launch intent, a HomeFragment is added inside it, and a MyHomeFragment is added as
 * that fragment's child. The header's event handler is then sent a download prompt for a
 * two-edition book. The first test checks the dialog's rows and labels; the second calls
 * handleDownloadState with Downloaded and reads the confirmation dialog that follows.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.view.View
import android.widget.TextView
import app.bookheader.BookHeaderEventHandler
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.plainBook
import com.jalvolin.domain.bookaction.BookActionClickResult
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadEditionsJobTest {

    private fun edition(isbn: String, format: Book.Edition.Format) =
        Book.Edition(isbn, format, null, null, null, emptyList(), emptyList(), false, null, null)

    @Test
    fun theDialogListsTheBooksEditionsWithOneRowForBoth() {
        val context = RuntimeEnvironment.getApplication()
        val dialog = openDialog()
        assertTrue(dialog.requireDialog().isShowing)
        val view = dialog.requireView()
        // A book with one edition of each format shows the audio row, the e-book row and the
        // compound row.
        listOf(R.id.download_audiobook_button, R.id.download_ebook_button, R.id.compound_download_button).forEach {
            assertEquals(View.VISIBLE, view.findViewById<View>(it).visibility)
        }
        assertEquals(context.getString(R.string.general_audio_book), view.findViewById<TextView>(R.id.download_audiobook_label).text)
        assertEquals(context.getString(R.string.general_ebook), view.findViewById<TextView>(R.id.download_ebook_label).text)
    }

    @Test
    fun removingBothEditionsAsksAboutTheFilesAndOneEditionAboutTheBook() {
        val context = RuntimeEnvironment.getApplication()
        val dialog = openDialog()
        // This book has no editions, so the confirmation text can depend only on the isbns passed
        // in.
        val book = plainBook(emptyList())
        fun confirmation(audioIsbn: String?, ebookIsbn: String?): CharSequence {
            dialog.handleDownloadState(book, audioIsbn, ebookIsbn, DownloadState.Downloaded)
            ShadowLooper.idleMainLooper()
            // getLatestDialog returns the dialog shown last, so each call reads the one its own
            // handleDownloadState opened.
            return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        }

        // Giving both isbns asks about removing several files, while giving only the e-book isbn
        // asks the single question.
        assertEquals(context.getString(R.string.remove_download_confirm_multiple), confirmation("audio-1", "ebook-1"))
        assertEquals(context.getString(R.string.remove_download_confirm_single), confirmation(null, "ebook-1"))
    }

    private fun openDialog(): DownloadEditionsDialog {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        // commitNow attaches the fragment at once, so the lookup below finds it; single() fails
        // unless exactly one HomeFragment is present.
        activity.supportFragmentManager.beginTransaction().add(HomeFragment(), "home").commitNow()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The header is a child of HomeFragment, and the dialog is later looked up in the header's
        // own child fragment manager.
        val header = MyHomeFragment()
        home.childFragmentManager.beginTransaction().add(header, "my-home").commitNow()
        val book = plainBook(listOf(edition("audio-1", Book.Edition.Format.AudioBook), edition("ebook-1", Book.Edition.Format.Ebook)))

        // The book header's download button answers with a download prompt for the book.
        runBlocking { BookHeaderEventHandler(header).emit(BookActionClickResult.DownloadPrompt(book)) }
        // Idling lets the emitted prompt be handled and the dialog transaction run.
        ShadowLooper.idleMainLooper()

        return header.childFragmentManager.findFragmentByTag("download_editions_dialog") as DownloadEditionsDialog
    }
}
