/*
 * Screen that lists downloaded books and switches to a paged guide while the list is empty. The
 * binding is created in onCreateView, wired in onViewCreated and cleared in onDestroyView. In
 * onViewCreated the toolbar, the list adapter and the guide pager are set up first, and then three
 * view-model streams are observed. Downloaded books drive visibility and edit availability, edit
 * mode drives the edit button, and book-open events trigger tracking and navigation. Edit mode is
 * copied into a Compose state, so the remove button recomposes with the current selection.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.databinding.FragmentDownloadBinding
import com.jalvolin.downloadmanager.ui.downloadguide.GuidePagerAdapter
import com.jalvolin.downloadmanager.ui.downloadguide.ZoomOutPageTransformer
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Lists the downloads, or shows the download guide while there are none. Edit selects downloads
 * to remove.
 */
@AndroidEntryPoint
class DownloadFragment : Hilt_DownloadFragment() {

    @Inject
    lateinit var downloadCallbacks: DownloadCallbacks

    @Inject
    lateinit var downloadsNavigation: DownloadsNavigation

    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to this fragment, so it survives configuration changes but not the fragment's
     * removal.
     */
    val viewModel: DownloadViewModel by viewModels()
    private var binding: FragmentDownloadBinding? = null
    /**
     * Selected books while editing, and empty in any other mode. The edit-mode observer writes it,
     * and the remove button reads it during composition so it recomposes on each change.
     */
    private val selectedState = mutableStateOf<List<DownloadedBook>>(emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding: FragmentDownloadBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_download, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The adapters are detached first, so the list and pager drop their references to views.
        binding?.downloadedBooksList?.adapter = null
        binding?.guideHolder?.guidePager?.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the whole screen.
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so each return to this screen counts as a view, not only its first
        // creation.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.DownloadedBooks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local non-null copy is captured by the lambdas below, so they do not re-read the
        // field.
        val binding = binding!!
        // Without this the fragment never receives onOptionsItemSelected, and the Up handling
        // above would not run.
        setHasOptionsMenu(true)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = getString(R.string.general_downloads)

        // A tap on an item opens the context menu for that download's book with a default config.
        val downloadAdapter = DownloadAdapter(viewModel) { downloadedBook ->
            downloadsNavigation.showContextMenu(requireActivity(), downloadedBook.book, ContextMenuConfig())
        }
        binding.downloadedBooksList.adapter = downloadAdapter
        // No item animator, so progress updates redraw without change animations.
        binding.downloadedBooksList.itemAnimator = null

        val guide = binding.guideHolder
        guide.guidePager.adapter = GuidePagerAdapter(this)
        guide.guidePager.setPageTransformer(ZoomOutPageTransformer())
        // The dots follow the pager, so they are attached after the pager's adapter is set.
        guide.wormDotsIndicator.setViewPager2(guide.guidePager)

        // For example, an empty list hides the list, shows the guide and disables editing, while a
        // list of three leaves an Editing mode and its selection untouched. The first emission
        // also removes the loading overlay.
        viewModel.downloadedBooks.observe(viewLifecycleOwner) { books ->
            downloadAdapter.submitList(books)
            binding.loader.visibility = View.GONE
            binding.loadingBackground.visibility = View.GONE
            binding.downloadedBooksList.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
            guide.root.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
            // Editing goes on while downloads remain; with none left there is nothing to edit.
            val edit = viewModel.edit.mutableEditMode
            if (books.isEmpty()) {
                edit.value = RemovableItemsEditor.EditMode.Disabled
            } else if (edit.value !is RemovableItemsEditor.EditMode.Editing) {
                edit.value = RemovableItemsEditor.EditMode.Enabled
            }
        }

        // Disabled hides the button, Editing labels it Cancel and any other mode labels it Edit.
        // Leaving Editing empties selectedState, which hides the remove button.
        viewModel.edit.editMode.observe(viewLifecycleOwner) { mode ->
            binding.editButton.visibility = if (mode == RemovableItemsEditor.EditMode.Disabled) View.GONE else View.VISIBLE
            binding.editButton.setText(if (mode is RemovableItemsEditor.EditMode.Editing) R.string.general_cancel else R.string.general_edit)
            selectedState.value = (mode as? RemovableItemsEditor.EditMode.Editing)?.selected.orEmpty()
        }
        binding.editButton.setOnClickListener { viewModel.edit.toggleIsEditing() }

        // Each emitted book is tracked with its id, and then its details screen is opened.
        viewModel.navigateToBookWithId.observe(viewLifecycleOwner) { book ->
            tracker.trackEvent(JalvoLinAnalyticsEvent("open_book", linkedMapOf("book_id" to book.id, "schema_version" to 3)))
            downloadsNavigation.showBookDetails(requireActivity(), book)
        }

        binding.removeCheckedDownloadsButtonComposeView.setContent {
            AndroidTheme {
                // Reading the state's value inside composition is what makes this block recompose
                // when the selection changes.
                val selected = selectedState.value
                AnimatedVisibility(selected.isNotEmpty()) {
                    val count = selected.size
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument, so 2 selects the form for 2 and prints 2.
                    val books = LocalContext.current.resources.getQuantityString(R.plurals.general_number_of_books, count, count)
                    PrimaryButton(
                        stringResource(R.string.general_remove_multiple, books),
                        LargeButtonType.Destructive,
                    ) {
                        // One event per removed download; the event does not name the book.
                        selected.forEach { _ ->
                            tracker.trackEvent(JalvoLinAnalyticsEvent("remove_downloaded_book", linkedMapOf<String, Any>("schema_version" to 1)))
                        }
                        // The whole selected list is passed at once, after one tracking event has
                        // been sent per book.
                        viewModel.removeDownloadedFiles(selected)
                    }
                }
            }
        }
    }
}
