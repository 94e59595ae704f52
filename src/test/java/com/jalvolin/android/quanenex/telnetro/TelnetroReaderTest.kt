/*
 * Robolectric tests that build tiny EPUB archives in a temporary folder and load them through
 * TelnetroPublicationLoader into a TelnetroReader. They then read what the reader published into a
 * Bridge of LiveData and flows: page info, the active table-of-contents entry, the navigation tree
 * and the landscape preference. They also check the format callback and the renderers chosen for
 * each layout. load() idles the main looper after loading, so these values are set before the
 * asserts run. Two smaller tests cover getLocator's guards and toHexColor on color resources.
 */
package com.jalvolin.android.quanenex.telnetro

import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.models.EbookFormat
import com.jalvolin.android.quanenex.models.PageInfo
import com.jalvolin.android.quanenex.models.ReaderMediaOverlayState
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.ui.QuaneNexLiveDataBridge
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.SingleLiveEvent
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.Renderer
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TelnetroReaderTest {

    @get:Rule val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Holds fresh LiveData and flows for each reader; the tests read .value directly, with no
     * observers attached.
     */
    private class Bridge : QuaneNexLiveDataBridge {
        override val errorLiveEvent = SingleLiveEvent<Exception>()
        override val externalLinkLiveEvent = SingleLiveEvent<String>()
        override val publicationNavigationMutableLiveData = MutableLiveData<ReaderPublicationNavigationData>()
        override val tableOfContentsInfoMutableLiveData = MutableLiveData<TableOfContentsInfo>()
        override val readerMediaOverlayStateMutableLiveData = MutableLiveData<ReaderMediaOverlayState>()
        override val shouldPreferLandscapeModeMutable = MutableLiveData<Event<Boolean>>()
        override val screenClickLiveEvent = SingleLiveEvent<Pair<Double, Double>>()
        override val pageInfoMutableLiveData = MutableLiveData<PageInfo>()
        override val readerMediaOverlayErrorMutable = MutableStateFlow(false)
    }

    /**
     * Writes a minimal EPUB: container.xml points at OEBPS/content.opf, whose spine lists c1 then
     * c2 and whose manifest includes a nav document. The metadata argument is inserted raw into
     * <metadata>, so callers pass meta() elements to set layout, spread or orientation.
     */
    private fun epub(metadata: String = ""): File {
        val file = folder.newFile()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
            put("META-INF/container.xml", """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""")
            put(
                "OEBPS/content.opf",
                """<package><metadata>$metadata</metadata><manifest>
                <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
                <item id="c1" href="text/one.xhtml" media-type="application/xhtml+xml"/>
                <item id="c2" href="text/two.xhtml" media-type="application/xhtml+xml"/>
                </manifest><spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""",
            )
            // The second nav link carries a #top fragment, but its title still comes through as
            // "Two".
            put("OEBPS/nav.xhtml", """<html><body><nav epub:type="toc"><ol><li><a href="text/one.xhtml">One</a></li><li><a href="text/two.xhtml#top">Two</a></li></ol></nav></body></html>""")
            put("OEBPS/text/one.xhtml", "<html><body><p>First chapter</p></body></html>")
            put("OEBPS/text/two.xhtml", "<html><body><p>Second chapter</p></body></html>")
        }
        return file
    }

    @Test
    fun opensAnEpubAndPagesThroughItsChapters() {
        val bridge = Bridge()
        var format: EbookFormat? = null
        var progressions = 0
        // The callbacks are positional: the first records the format, the second fails the test on
        // any error passed to it, and the third counts its calls; the rest do nothing.
        val reader = TelnetroReader(context, bridge, { format = it }, { throw AssertionError(it) }, { progressions++ }, {}, {}, {})
        load(reader, epub())

        assertEquals(EbookFormat.Reflowable, format)
        // A phone with a reflowable book gets the single-page renderer only.
        assertTrue(reader.readerView.renderers.single() is Renderer.SinglePageSwipe)
        // With two spine items the first value stays 2, while the other two move from 0 to 1 after
        // next() below.
        assertEquals(PageInfo(2, 0, 0), bridge.pageInfoMutableLiveData.value)
        // The active entry is the first TOC entry's index, 0.
        assertEquals(TableOfContentsInfo(listOf(0)), bridge.tableOfContentsInfoMutableLiveData.value)
        val toc = bridge.publicationNavigationMutableLiveData.value!!.navigationCollections.single().children
        assertEquals(listOf("One", "Two"), toc.map { it.textContent })

        reader.readerView.next()
        // The page change is reported through the main looper, so it is drained before reading the
        // values.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PageInfo(2, 1, 1), bridge.pageInfoMutableLiveData.value)
        assertEquals(TableOfContentsInfo(listOf(1)), bridge.tableOfContentsInfoMutableLiveData.value)
        assertTrue(reader.readerView.atEnd)

        // A stored bookmark string leads back to its chapter.
        reader.navigateToLocator(reader.getLocator("OEBPS/text/one.xhtml")!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PageInfo(2, 0, 0), bridge.pageInfoMutableLiveData.value)
        // At least three progress calls are expected across load, next() and the navigation back;
        // the exact count is not fixed.
        assertTrue(progressions >= 3)
        // The metadata asks for no orientation, so the reader publishes false on a phone.
        assertEquals(false, bridge.shouldPreferLandscapeModeMutable.value!!.content)
    }

    /**
     * newFile() creates names without an extension, so the default URI appends ".epub" to give the
     * loader an EPUB path.
     */
    private fun load(reader: TelnetroReader, file: File, uri: Uri = Uri.parse(Uri.fromFile(file).toString() + ".epub")) {
        // Opens the archive read-only as the random-access source the loader reads from.
        val dataSource = ParcelFileDescriptorRandomAccessDataSource(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        // The cast lets PublicationLoadedCallback be passed where the loader expects an (Any?) ->
        // Unit.
        @Suppress("UNCHECKED_CAST")
        TelnetroPublicationLoader.loadPublication(
            uri, dataSource, reader.telnetroReadingSystemView.getReadingSystemEngine(),
            PublicationLoadedCallback(reader) as (Any?) -> Unit, { throw AssertionError(it.toString()) },
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEpubInAFolderNamedPdfOpensAsAnEpub() {
        // The URI passed below is the file's real path, which contains a "pdf" folder segment,
        // while the file name ends in .epub.
        val book = epub().copyTo(File(folder.newFolder("pdf"), "JalvoLin_TextBook_9789100010012.epub"))
        var format: EbookFormat? = null
        val reader = TelnetroReader(context, Bridge(), { format = it }, { throw AssertionError(it) }, {}, {}, {}, {})
        load(reader, book, Uri.fromFile(book))

        assertEquals(EbookFormat.Reflowable, format)
    }

    /**
     * Builds one EPUB 3 meta element for the epub() metadata block.
     */
    private fun meta(property: String, value: String) = """<meta property="$property">$value</meta>"""

    @Test
    fun fixedLayoutBooksGetSpreadsAndLandscapeBooksAskForLandscapeOnPhones() {
        // Pre-paginated on a phone: single pages in portrait, spreads in landscape.
        val fixed = TelnetroReader(context, Bridge(), {}, {}, {}, {}, {}, {})
        load(fixed, epub(meta("rendition:layout", "pre-paginated")))
        // Order matters: the single-page renderer comes first and the spread renderer second.
        assertEquals(listOf(Renderer.SinglePageSwipe::class, Renderer.SpreadSwipe::class), fixed.readerView.renderers.map { it::class })

        // A book that wants spreads in both orientations gets the spread renderer only.
        val both = TelnetroReader(context, Bridge(), {}, {}, {}, {}, {}, {})
        load(both, epub(meta("rendition:layout", "pre-paginated") + meta("rendition:spread", "both")))
        assertTrue(both.readerView.renderers.single() is Renderer.SpreadSwipe)

        // Reflowable but both-spread still stays single-page on a phone.
        val reflowBoth = TelnetroReader(context, Bridge(), {}, {}, {}, {}, {}, {})
        load(reflowBoth, epub(meta("rendition:spread", "both")))
        assertTrue(reflowBoth.readerView.renderers.single() is Renderer.SinglePageSwipe)

        val bridge = Bridge()
        val landscape = TelnetroReader(context, bridge, {}, {}, {}, {}, {}, {})
        load(landscape, epub(meta("rendition:orientation", "landscape")))
        assertEquals(true, bridge.shouldPreferLandscapeModeMutable.value!!.content)
    }

    @Test
    fun locatorNeedsALoadedPublicationAndAString() {
        val reader = TelnetroReader(context, Bridge(), {}, {}, {}, {}, {}, {})
        // No publication has been loaded into this reader, so there is nothing to resolve against;
        // a blank string also yields null.
        assertNull(reader.getLocator("OEBPS/text/one.xhtml"))
        assertNull(reader.getLocator("  "))
    }

    @Test
    fun hexColorDropsAlphaAndKeepsLeadingZeros() {
        // The results are seven characters: "#" followed by six lowercase hex digits, with the
        // alpha byte dropped.
        assertEquals("#2f6fde", R.color.ebook_reader_link.toHexColor(context))
        assertEquals("#121212", R.color.ebook_reader_background_dark.toHexColor(context))
    }
}
