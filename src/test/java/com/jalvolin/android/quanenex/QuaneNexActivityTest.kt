/*
 * Robolectric tests that drive QuaneNexActivity against the application's own singleton component
 * instead of fakes. Each test seeds that component's book storage and download data source, then
 * starts the reader with a BOOK_ID_KEY extra. It then polls the main looper until a fragment
 * appears or the activity finishes. The outcomes checked are: handing an error back to the home
 * screen through an activity result, showing the error itself when no caller is set, following
 * download progress, acting on the sync dialog's secondary button, and closing when the download
 * row is deleted.
 */
package com.jalvolin.android.quanenex

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ebook.prepare.QuaneNexUiObserver
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.plainBook
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.ui.JalvoLinDialog
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.userbooks.db.Bookmark
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The reader opens as a book's "read" action opens it: the graph's consumption view model builds
 * the reader's intent, and the reader prepares the book through the graph's repositories.
 */
@RunWith(RobolectricTestRunner::class)
class QuaneNexActivityTest {

    /**
     * Gives each test fresh files whose paths go into DownloadFile rows; the folder and files are
     * removed after the test.
     */
    @get:Rule val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
    /**
     * Casting to the component's implementation class exposes its provider fields, so the tests
     * seed the same singletons that the activities receive; the cast throws if the application
     * uses another component.
     */
    private val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

    /**
     * The single e-book edition's ISBN, "ebook-isbn", is the key every DownloadFile below uses, so
     * the reader finds the download for this book.
     */
    private val book = plainBook(
        editions = listOf(Book.Edition("ebook-isbn", Book.Edition.Format.Ebook, null, null, null, emptyList(), emptyList(), false, null, null)),
    )

    /**
     * Runs up to 500 rounds of a 10 ms sleep plus draining the main looper, about five seconds, so
     * results posted from background work get delivered; done() is checked before each round, so a
     * true condition costs no wait, and a timeout returns silently, leaving the next assert to
     * fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 500) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Returns null when no fragment has the tag, which the polling conditions rely on.
     */
    private fun FragmentActivity.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun aDownloadedEbookWithoutASubscriptionSendsTheReaderBackWithTheError() {
        // Four bytes of text match progress = 4 and fileSize = 4 below, so the download counts as
        // complete and the reader goes straight to checking the subscription.
        val file = folder.newFile("book.epub").apply { writeText("epub") }
        runBlocking {
            graph.provideBookStorageRepositoryProvider.get().storeBook(book)
            graph.providesDownloadManagerProvider.get().downloadLocalDataSource.insertDownloadFile(
                DownloadFile("ebook-isbn", file.path, FileType.EBook, progress = 4, fileSize = 4),
            )
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        // Asking the home activity's provider returns the view model that the home screen itself
        // holds, so its navigation handler is the real one.
        val prepare = ViewModelProvider(home)[PrepareBookConsumptionViewModel::class.java]
        val navigation = prepare.prepareConsumptionNavigationHandler

        graph.provideAuthRepositoryProvider.get().localDataSource.storeTokens("token", "refresh")
        // The callback routes whatever result arrives under the "reader" key into the error
        // display; Robolectric delivers nothing until receiveResult is called below.
        val launcher = home.activityResultRegistry.register("reader", ActivityResultContracts.StartActivityForResult()) {
            navigation.showPrepareQuaneNexError(home, it)
        }
        // Robolectric records the start instead of running the reader, and the peek below reads
        // that recorded intent back.
        navigation.handlePrepareReaderResult(home, prepare.prepareQuaneNex(book, home), launcher)
        val intent: Intent = shadowOf(home).peekNextStartedActivityForResult().intent
        // -1 is the fallback, so a missing extra fails the comparison.
        assertEquals(book.id, intent.getIntExtra("BOOK_ID_KEY", -1))

        // The stored subscription is checked before a downloaded book opens. None is stored, so the
        // reader closes and hands the error back; the book's screen shows the inactive subscription.
        val controller = Robolectric.buildActivity(QuaneNexActivity::class.java, intent)
        // The calling activity is set before setup(), so it is already in place while the reader
        // creates itself and prepares the book.
        shadowOf(controller.get()).setCallingActivity(home.componentName)
        val reader = controller.setup().get()
        idleUntil { reader.isFinishing }
        assertNull(reader.fragment("QuaneNexFragment"))
        // The result code is RESULT_OK even for a failure; the error travels in the result intent,
        // and the home screen reads it from there.
        assertEquals(Activity.RESULT_OK, shadowOf(reader).resultCode)
        // Feeds the reader's code and intent into the home activity's registry, which runs the
        // launcher callback registered above.
        shadowOf(home).receiveResult(intent, shadowOf(reader).resultCode, shadowOf(reader).resultIntent)
        idleUntil { home.fragment("InactiveSubscriptionDialog") != null }
        assertNotNull(home.fragment("InactiveSubscriptionDialog"))

        // Started without a screen to answer, the reader shows the error itself.
        val alone = Robolectric.buildActivity(QuaneNexActivity::class.java, intent).setup().get()
        idleUntil { alone.fragment("JalvoLinAlertDialog") != null }
        // Bundle.get(String) is deprecated; the suppression only covers reading the dialog's type
        // argument.
        @Suppress("DEPRECATION")
        assertEquals(DialogType.GeneralError(true), alone.fragment("JalvoLinAlertDialog")!!.requireArguments().get("arg_type"))
    }

    @Test
    fun theReadersErrorKeepsItsReasonThroughTheParcelThatCarriesItBack() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        val navigation = ViewModelProvider(home)[PrepareBookConsumptionViewModel::class.java].prepareConsumptionNavigationHandler

        // On a phone the reader's result reaches the book's screen through a parcel, as here.
        val error = bundleOf("JalvoLinDomainException" to JalvoLinDomainException(JalvoLinErrorReason.InactiveAccount))
        // Writing the intent to a Parcel and reading it back marshals the nested bundle and the
        // exception the way delivery between activities does, so a reason lost in that step would
        // show up here.
        val parcel = Parcel.obtain()
        Intent().putExtra("BundleJalvoLinDomainException", error).writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 before createFromParcel reads from the start.
        parcel.setDataPosition(0)
        // Building the ActivityResult by hand calls the error display directly, with no launcher
        // or reader involved.
        navigation.showPrepareQuaneNexError(home, ActivityResult(Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel)))
        idleUntil { home.fragment("InactiveSubscriptionDialog") != null }
        assertNotNull(home.fragment("InactiveSubscriptionDialog"))
    }

    @Test
    fun aDownloadingEbookShowsItsProgressAndOpensOnceDownloaded() {
        val downloads = graph.providesDownloadManagerProvider.get().downloadLocalDataSource
        runBlocking {
            graph.provideBookStorageRepositoryProvider.get().storeBook(book)
            // Progress 1 of a fileSize of 4 gives the 25% asserted below and keeps the reader
            // waiting on the download.
            downloads.insertDownloadFile(DownloadFile("ebook-isbn", folder.newFile("book.epub").path, FileType.EBook, progress = 1, fileSize = 4))
        }
        val controller = Robolectric.buildActivity(QuaneNexActivity::class.java, Intent().putExtra("BOOK_ID_KEY", book.id)).setup()
        // The binding is non-null once setup() has taken the activity through its creation steps.
        val binding = controller.get().binding!!
        idleUntil { binding.downloadProgressText.text.isNotEmpty() }
        assertEquals("Downloading", binding.loadingLabel.text.toString())
        assertEquals("25%", binding.downloadProgressText.text.toString())

        // The reader waits on the download, follows its progress, and opens the book once it is in.
        runBlocking { downloads.updateProgress("ebook-isbn", 3, 4) }
        // After updateProgress(3, 4) the label reads 3 / 4 = 75%, which is the condition polled
        // for.
        idleUntil { binding.downloadProgressText.text.toString() == "75%" }
        assertEquals("75%", binding.downloadProgressText.text.toString())
        // Progress equal to fileSize completes the download, which is what lets the reader attach
        // QuaneNexFragment.
        runBlocking { downloads.updateProgress("ebook-isbn", 4, 4) }
        idleUntil { controller.get().fragment("QuaneNexFragment") != null }
        assertNotNull(controller.get().fragment("QuaneNexFragment"))
    }

    @Test
    fun keepingTheEbooksPositionInTheSynchDialogOpensTheBookUnsynched() {
        runBlocking {
            graph.provideBookStorageRepositoryProvider.get().storeBook(book)
            graph.providesDownloadManagerProvider.get().downloadLocalDataSource.insertDownloadFile(
                DownloadFile("ebook-isbn", folder.newFile("loading.epub").path, FileType.EBook, progress = 1, fileSize = 4),
            )
        }
        val controller = Robolectric.buildActivity(QuaneNexActivity::class.java, Intent().putExtra("BOOK_ID_KEY", book.id)).setup()
        val reader = controller.get()
        val synched = Bookmark(book.id, DateTime.now(), Book.Edition.Format.Ebook, ebookPosition = "from-audio")
        // The sync outcome is pushed straight into the UI observer instead of being computed, and
        // the bookmark carries an ebookPosition so the sync dialog is shown.
        QuaneNexUiObserver(reader, 3).invoke(PrepareBookSynchSuccess(EbookSynch(book, "ebook-isbn", folder.newFile("book.epub").path, synched)))
        // Drains the main looper so the dialog fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper()

        // The dialog's secondary button keeps the e-book's own position: the book opens without the audiobook's.
        val dialog = reader.fragment("JalvoLinDialog") as JalvoLinDialog
        // Reads the Compose semantics tree through the compose view's first child, which has to be
        // a ViewRootForTest, so no Compose test rule is needed.
        val root = ((dialog.binding!!.composeView as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // A depth-first search returns the first node tagged "no-button", or null if none has the
        // tag.
        fun find(node: SemanticsNode): SemanticsNode? = if (node.config.getOrNull(SemanticsProperties.TestTag) == "no-button") node else node.children.firstNotNullOfOrNull(::find)
        var button = find(root)!!
        // The tagged node may not carry the click action itself, so the loop climbs to the nearest
        // ancestor that does; reaching the root without one throws on parent!!.
        while (SemanticsActions.OnClick !in button.config) button = button.parent!!
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { reader.fragment("QuaneNexFragment") != null }
        // The default of true makes a missing should_annotate argument fail the check, so the book
        // must have been opened with the flag explicitly false.
        assertFalse(reader.fragment("QuaneNexFragment")!!.requireArguments().getBoolean("should_annotate", true))
        controller.destroy()
    }

    @Test
    fun removingTheOpenBooksDownloadClosesTheReader() {
        val downloads = graph.providesDownloadManagerProvider.get().downloadLocalDataSource
        val file = folder.newFile("book.epub")
        // This download is complete (4 of 4); the book itself is not stored in this test.
        runBlocking { downloads.insertDownloadFile(DownloadFile("ebook-isbn", file.path, FileType.EBook, progress = 4, fileSize = 4)) }
        val reader = Robolectric.buildActivity(QuaneNexActivity::class.java, Intent().putExtra("BOOK_ID_KEY", book.id)).setup().get()
        // Setting openedIsbn directly makes the view model follow that ISBN's download row,
        // without going through book preparation.
        reader.viewModel.openedIsbn.value = "ebook-isbn"
        idleUntil { reader.viewModel.openedDownloadFile.value != null }
        // Checked before the delete, so the finishing asserted below can only come from removing
        // the row.
        assertFalse(reader.isFinishing)

        runBlocking { downloads.deleteByIsbn("ebook-isbn") }
        idleUntil { reader.isFinishing }
        assertTrue(reader.isFinishing)
    }
}
