/*
 * Robolectric tests that show the reader's settings dialog and table-of-contents dialog as
 * children of a recording fake QuaneNex fragment inside a bare host activity. The host's default
 * view-model factory builds QuaneNexViewModel from no-op and fakeApi dependencies, and the dialogs
 * read the state that the tests put into that instance or into EbookStyleStorage. Each test sets
 * that state before showNow, then checks what the dialog displays and which calls it makes on the
 * reader, in order.
 */
package com.jalvolin.android.quanenex.ui

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.jalvolin.android.quanenex.EbookBookmarkFetcher
import com.jalvolin.android.quanenex.EbookProgressReporter
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.hints.repository.HintsRepository
import com.jalvolin.userbooks.sync.fakeApi
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollectionData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuaneNexDialogsTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // A MaterialComponents theme is applied before super.onCreate so the dialogs' Material
            // views can inflate.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer {
                    QuaneNexViewModel(
                        object : EbookProgressReporter {
                            override fun reportEbookProgress(progress: com.jalvolin.android.quanenex.models.EbookProgress, onConsumptionBlocked: (com.jalvolin.domainmodels.ProgressStopReason) -> Unit) {}
                            override fun startNewSession() {}
                        },
                        fakeApi<EbookBookmarkFetcher> { _, _ -> null },
                        EbookStyleStorage(this@HostActivity),
                        Dispatchers.Unconfined,
                        HintsRepository(
                            OnboardingStorage(this@HostActivity),
                            PushOnboardingActionHandler(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, AuthRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null })),
                        ),
                        BookStorageRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, fakeApi { _, _ -> null }),
                    )
                }
            }
    }

    /** Stands for the reader screen: it records what the dialogs ask of it. */
    class Reader : Fragment(), QuaneNex {
        /**
         * Records each request in call order, as "move <url>", "larger", "smaller", "font X" or
         * "scheme X".
         */
        val calls = mutableListOf<String>()
        override val bookTitle = "Book"
        override fun moveToLocator(locator: SimpleLocatorData) { calls += "move ${locator.sourceUrl}" }
        override fun increaseFontSize() { calls += "larger" }
        override fun decreaseFontSize() { calls += "smaller" }
        override fun setCustomFont(font: EbookFont) { calls += "font $font" }
        override fun setColorScheme(colorScheme: EbookColorScheme) { calls += "scheme $colorScheme" }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * commitNow attaches the fragment synchronously, so its childFragmentManager can host dialogs
     * straight away.
     */
    private val reader = Reader().also { activity.supportFragmentManager.beginTransaction().add(it, "reader").commitNow() }
    /**
     * The table-of-contents dialog shows the values set on this instance.
     */
    private val viewModel = ViewModelProvider(activity)[QuaneNexViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun settingsShowTheStoredStyleAndEachRowAsksTheReaderForItsSetting() {
        // Saved before the dialog opens, because the dialog reads the stored style when it is
        // shown.
        EbookStyleStorage(activity).setReaderStyle(EbookStyle(EbookColorScheme.Sepia, EbookFont.Serif, 1.125))
        val dialog = QuaneNexSettingsDialog()
        // Shown through the reader's child manager, so the reader is the parent the dialog calls
        // back into.
        dialog.showNow(reader.childFragmentManager, "settings")
        idle()
        val binding = dialog.binding!!
        assertTrue(binding.sepiaThemeButton.isSelected)
        assertFalse(binding.darkThemeButton.isSelected)
        assertTrue(binding.serifFontButton.isSelected)
        // 1.125 is shown as a whole percent, rounded half up.
        assertEquals("113%", binding.fontSize.text.toString())

        // The clicks run in a fixed order, and the expected list mirrors it; the light-theme
        // button maps to PublisherDefault and the default-font button to PublisherDefault.
        listOf(
            binding.darkThemeButton, binding.lightThemeButton, binding.sepiaThemeButton, binding.defaultFontButton,
            binding.sansSerifFontButton, binding.serifFontButton, binding.decreaseFontButton, binding.increaseFontButton,
        ).forEach { it.performClick() }
        assertEquals(
            listOf(
                "scheme Dark", "scheme PublisherDefault", "scheme Sepia", "font PublisherDefault",
                "font SansSerif", "font Serif", "smaller", "larger",
            ),
            reader.calls,
        )
    }

    @Test
    fun tableOfContentsListsTheEntriesHighlightsTheActiveOneAndJumpsToTheChosenOne() {
        fun item(id: Int, title: String) = ReaderPublicationNavigationItemData(id, title, SimpleLocatorData("$title.xhtml", emptyList()))
        viewModel.publicationNavigationMutableLiveData.value = ReaderPublicationNavigationData(
            listOf(ReaderPublicationNavigationCollectionData(NavigationCollectionType.TOC, listOf(item(0, "One"), item(1, "Two")))),
        )
        // Marks entry id 1, "Two", as active.
        viewModel.tableOfContentsInfoMutableLiveData.value = TableOfContentsInfo(listOf(1))
        val dialog = QuaneNexTableOfContentDialog()
        dialog.showNow(reader.childFragmentManager, "toc")
        idle()

        assertEquals(listOf("One", "Two"), dialog.adapter.items.map { it.title })
        assertEquals(listOf(1), dialog.adapter.highlighted)
        val list = dialog.binding!!.playerTocsList
        // RecyclerView creates its view holders only after measure and layout; measure(0, 0) is
        // unconstrained, and a 1000 × 1000 layout is large enough for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // !! then fails the test.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(listOf("move Two.xhtml"), reader.calls)
        // Choosing an entry also dismisses the dialog, so no fragment is left under the "toc" tag.
        assertNull(reader.childFragmentManager.findFragmentByTag("toc"))
    }
}
