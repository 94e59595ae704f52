/*
 * Checks the titles, messages and button labels that DialogContentMapper.createDialogContent
 * builds for several DialogType cases, with the helper labels supplying optional text through a
 * lambda. The last test shows a GeneralError dialog through AlertDialogLauncher on a real
 * HomeTabBarActivity and looks at the window the dialog fragment creates.
 */
package com.jalvolin.common.ui.dialogs

import android.view.View
import androidx.fragment.app.DialogFragment
import app.alertdialog.AlertDialogLauncher
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.plainBook
import com.jalvolin.domainmodels.download.DownloadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogContentMapperTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The lambda returns the given isbn text, or null when none is passed.
     */
    private fun labels(type: DialogType, isbn: String? = null) =
        DialogContentMapper.createDialogContent(type, context) { isbn }

    @Test
    fun takeDownTitleFollowsTheCountAndListsEveryTitle() {
        val two = labels(DialogType.TakeDown(listOf(plainBook().copy(title = "A"), plainBook().copy(title = "B"))))
        assertEquals(R.string.alert_unpublished_book_multiple_title, two.title)
        // The titles are joined into the message argument, each after a newline, so books A and B
        // give "\nA\nB".
        assertEquals(context.getString(R.string.alert_unpublished_book_multiple_message, "\nA\nB"), two.message.toString())
        // A single book switches to the single title.
        assertEquals(R.string.alert_unpublished_book_single_title, labels(DialogType.TakeDown(listOf(plainBook()))).title)
    }

    @Test
    fun editionOwnershipShowsTheProvidedTextOrTheShortError() {
        assertEquals("isbn text", labels(DialogType.EditionOwnershipRequired, "isbn text").message)
        // Without provided text, the message falls back to the short general error.
        assertEquals(context.getString(R.string.error_general_message_short), labels(DialogType.EditionOwnershipRequired).message)
    }

    @Test
    fun updateButtonOnlyWithPlayServices() {
        assertEquals(R.string.general_update, labels(DialogType.ClientVersionBlocked(hasPlayServices = true)).positiveButton)
        // Without Play Services, the positive button only closes.
        assertEquals(R.string.general_close, labels(DialogType.ClientVersionBlocked(hasPlayServices = false)).positiveButton)
        val prompt = labels(DialogType.RemoteBookmark())
        assertEquals(R.string.general_yes, prompt.positiveButton)
        assertEquals(R.string.general_no, prompt.negativeButton)
        assertTrue(prompt.message.isNotEmpty())
    }

    @Test
    fun removeDownloadMessageFollowsTheEditionsAndGeneralErrorConfirmsWithOk() {
        fun remove(audio: String?, ebook: String?) =
            labels(DialogType.ConfirmRemoveDownload(plainBook(), audio, ebook, DownloadState.Downloaded)).message
        assertEquals(context.getString(R.string.remove_download_confirm_multiple), remove("a", "e"))
        // Only an audio edition gives the single message; an audio and an ebook edition give the
        // multiple one.
        assertEquals(context.getString(R.string.remove_download_confirm_single), remove("a", null))
        assertEquals(R.string.general_ok, labels(DialogType.GeneralError()).positiveButton)
    }

    @Test
    fun theShownAlertDialogHasNoEmptyTitleRowAboveItsContent() {
        // HomeTabBarActivity is built with the package's launch intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val home = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        AlertDialogLauncher.show(home, DialogType.GeneralError(true), false)
        ShadowLooper.idleMainLooper()
        // The dialog fragment is found by the tag the launcher shows it under.
        val dialog = (home.supportFragmentManager.findFragmentByTag("JalvoLinAlertDialog") as DialogFragment).requireDialog()
        // The content shows the dialog's own title; the window adds no title row of its own.
        assertNull(dialog.findViewById<View>(androidx.appcompat.R.id.title))
    }
}
