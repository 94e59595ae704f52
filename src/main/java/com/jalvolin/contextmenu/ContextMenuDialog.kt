/*
 * Shows a bottom-sheet context menu for one book and routes each chosen action to an
 * activity-scoped view model. The companion builds a ContextMenuBook and ContextMenuOptions,
 * stores both in the fragment arguments and shows the dialog under a fixed tag. onCreate hands the
 * argument book to the view model. onViewCreated fills the header from the arguments, then redraws
 * every view and rebinds every click listener whenever viewState emits. A separate loadingState
 * observer enables or dims controls and closes the sheet on error. Most actions call the view
 * model and then dismiss; the options decide whether navigation also finishes the host activity.
 */
package com.jalvolin.contextmenu

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import com.jalvolin.contextmenu.databinding.ContextMenuBinding
import com.jalvolin.contextmenu.di.ContextMenuComponent
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.contextmenu.model.ContextMenuBook
import com.jalvolin.contributors.authors
import com.jalvolin.contributors.hasProgress
import com.jalvolin.contributors.hasRating
import com.jalvolin.contributors.hasUserRating
import com.jalvolin.contributors.ratingText
import com.jalvolin.contributors.isInMyBooks
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.GuiBookAction
import com.jalvolin.domainmodels.decoration.RatingDecoration
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.dynamiccontent.asRoundedPercentage
import com.jalvolin.dynamiccontent.loadImage
import com.jalvolin.dynamiccontent.observeNonNull
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setDrawableStart
import com.jalvolin.extensions.setDrawableTop
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showConfirmDialog
import com.jalvolin.extensions.showSingle
import com.jalvolin.extensions.visible
import kotlinx.coroutines.launch
import timber.log.Timber

class ContextMenuDialog : TransparentBottomSheetDialogFragment() {
  /**
   * Backing field for the view binding; it is non-null only between onCreateView and
   * onDestroyView.
   */
  private var _binding: ContextMenuBinding? = null
  /**
   * Throws if read outside that window, so use it only from view callbacks and from observers
   * bound to viewLifecycleOwner.
   */
  private val binding
    get() = _binding!!

  // Activity scoped view model
  private val viewModel: AbstractContextMenuViewModel by activityViewModels {
    // The factory comes from the application context cast to ComponentFetcher, and the cast throws
    // if the application does not implement it. Being activity scoped, the model outlives this
    // dialog and is the same instance for other fragments of the activity that ask for this type.
    requireContext()
      .applicationContext
      .let { it as ComponentFetcher }
      .fetchComponent(ContextMenuComponent::class.java)
      .contextMenuViewModelFactory()
  }
  /**
   * Read on first use, and the !! throws unless the arguments hold an "options" parcelable, as
   * both showDialog overloads put there.
   */
  private val options: ContextMenuOptions by lazy {
    requireArguments().getParcelable<ContextMenuOptions>("options")!!
  }

  /**
   * Both overloads enable navigation to the book details and show the dialog under the same tag;
   * they differ in where the book data comes from and which extra rows are offered.
   */
  companion object {
    /**
     * Builds a sparse ContextMenuBook from only an id and the ISBNs, with no authors, no cover or
     * series, zero rating and false flags. The header shows these values until viewState delivers
     * its own contextMenuBook. signalExitOnNavigation is fixed true here, so navigating away also
     * finishes the host activity.
     */
    fun showDialog(
      fragmentManager: FragmentManager,
      bookId: Int,
      audioIsbn: String? = null,
      ebookIsbn: String? = null,
      showReportAnError: Boolean = false,
      showDownloadButton: Boolean = false,
    ) {
      val book =
        ContextMenuBook(
          bookId,
          audioIsbn,
          ebookIsbn,
          "",
          emptyList(),
          null,
          0f,
          false,
          false,
          null,
          null,
        )
      val menuOptions =
        ContextMenuOptions(
          enableNavigationToBook = true,
          signalExitOnNavigation = true,
          showReportAnError = showReportAnError,
          showDownloadButton = showDownloadButton,
        )
      Timber.d("showDialog, book = $book, menuOptions = $menuOptions")
      val dialog = ContextMenuDialog()
      dialog.arguments =
        bundleOf(
          "book" to book,
          "options" to menuOptions,
        )
      dialog.showSingle(fragmentManager, "ContextMenuDialog")
    }

    /**
     * Converts a full Book with toContextMenuBook; the report and download flags are fixed false,
     * and the caller decides whether navigation finishes the activity.
     */
    fun showDialog(
      fragmentManager: FragmentManager,
      book: Book,
      signalExitOnNavigation: Boolean,
    ) {
      val contextMenuBook = book.toContextMenuBook()
      val menuOptions =
        ContextMenuOptions(
          enableNavigationToBook = true,
          signalExitOnNavigation = signalExitOnNavigation,
          showReportAnError = false,
          showDownloadButton = false,
        )
      Timber.d("showDialog, book = $contextMenuBook, menuOptions = $menuOptions")
      val dialog = ContextMenuDialog()
      dialog.arguments =
        bundleOf(
          "book" to contextMenuBook,
          "options" to menuOptions,
        )
      dialog.showSingle(fragmentManager, "ContextMenuDialog")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The "book" argument is required. Loading starts in onCreate rather than onViewCreated, so it
    // runs once per fragment instance and not on every view recreation.
    val book = requireArguments().getParcelable<ContextMenuBook>("book")!!
    viewModel.loadBook(book)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = ContextMenuBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding releases the destroyed views; observers use viewLifecycleOwner, so they
    // stop before this point.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Renders the argument book first so the sheet is not blank before viewState emits; rating and
    // series stay hidden until loaded data says otherwise.
    val book = requireArguments().getParcelable<ContextMenuBook>("book")!!

    binding.contextmenuBookTitle.text = book.title
    binding.contextmenuBookAuthor.text = getAuthor(book, requireContext())
    binding.contextmenuBookRating.gone()
    binding.contextmenuBookTypeAudiobook.setVisible(book.hasAudioBook)
    binding.contextmenuBookTypeEbook.setVisible(book.hasEBook)
    binding.contextmenuBookTypeSeries.gone()

    if (options.enableNavigationToBook) {
      // When signalExitOnNavigation is set, the activity is finished before navigation is
      // requested and the sheet dismissed.
      binding.contextmenuBookDetails.setOnClickListener { btn ->
        if (options.signalExitOnNavigation) requireActivity().finish()
        viewModel.navigateToBookClicked(btn.context)
        dismiss()
      }
    } else {
      // With navigation off, the row loses its ripple background and arrow so it no longer looks
      // tappable.
      binding.contextmenuBookDetails.setBackgroundResource(0)
      binding.contextmenuBookArrowRight.visibility = View.GONE
    }

    // Share gets a plain ripple when the report row sits below it, and a ripple with a rounded
    // bottom when Share is the last row.
    binding.contextmenuBtnShare.setBackgroundResource(
      if (options.showReportAnError) R.drawable.ripple else R.drawable.ripple_round_bottom,
    )
    binding.contextmenuBtnReportAnError.setVisible(options.showReportAnError)

    viewModel.hideDownloadButton.observeNonNull(viewLifecycleOwner) {
      // A true hideDownloadButton hides the download row.
      binding.contextmenuDownload.setVisible(!it)
    }

    // Each emission rewrites all views and replaces every click listener, so listeners always
    // capture that emission's book, decoration and downloadState, any of which may still be null
    // while loading.
    viewModel.viewState.observeNonNull(viewLifecycleOwner) { viewState ->
      Timber.v("Update view state: ($viewState)")
      val contextMenuBook = viewState.contextMenuBook
      val book = viewState.book
      val decoration = viewState.decoration
      val downloadState = viewState.downloadState

      binding.contextmenuBookIcon.loadImage(contextMenuBook.cover)
      binding.contextmenuBookTitle.text = contextMenuBook.title
      binding.contextmenuBookAuthor.text = getAuthor(contextMenuBook, requireContext())

      // Text and icon come from RatingDecoration built from the user rating and the average
      // rating; a user rating picks the red star, an average alone the plain star, and neither
      // hides the view.
      RatingDecoration(decoration?.userRating, book?.bookRating?.averageRating).let { rating ->
        if (rating.hasRating) {
          binding.contextmenuBookRating.text = rating.ratingText
          binding.contextmenuBookRating.setDrawableTop(
            if (rating.hasUserRating) {
              R.drawable.ic_star_red_16
            } else {
              R.drawable.ic_star_16
            },
          )
          binding.contextmenuBookRating.visible()
        } else {
          binding.contextmenuBookRating.gone()
        }
      }

      binding.contextmenuBookTypeAudiobook.setVisible(contextMenuBook.hasAudioBook)
      binding.contextmenuBookTypeEbook.setVisible(contextMenuBook.hasEBook)
      binding.contextmenuBookTypeSeries.setVisible(contextMenuBook.series != null)
      contextMenuBook.series?.let {
        val partNumber = it.partNumber
        // Part number 3 gives the general_part_number text formatted with 3; a null or
        // non-positive part number falls back to the generic series label.
        if (partNumber != null && partNumber > 0) {
          binding.contextmenuBookTypeSeries.text =
            getString(R.string.general_part_number, it.partNumber)
        } else {
          binding.contextmenuBookTypeSeries.text = getString(R.string.general_series)
        }
      }

      // Enabled only when all three values are loaded, while the label below needs only book and
      // decoration, so a real label can appear before the button is clickable.
      binding.contextmenuBtnSaveToMyBooks.isEnabled =
        book != null && decoration != null && downloadState != null
      binding.contextmenuBtnSaveToMyBooks.text =
        when {
          book != null && decoration != null -> {
            when {
              // In My Books with progress shows the remove label with a rounded percentage,
              // falling back to 0 if progress is null.
              decoration.isInMyBooks && decoration.hasProgress ->
                getString(
                  R.string.cm_remove_from_my_book_percent_label,
                  decoration.progress?.asRoundedPercentage() ?: 0,
                )
              decoration.isInMyBooks -> getString(R.string.general_remove_from_my_books)
              else -> getString(R.string.cm_save_to_my_books_label)
            }
          }
          else -> getString(R.string.general_loading)
        }

      // The plus icon appears only when everything is loaded and the book is not in My Books; the
      // cross is used otherwise, including while loading.
      binding.contextmenuBtnSaveToMyBooks.setDrawableStart(
        if (book != null && decoration != null && downloadState != null && !decoration.isInMyBooks)
          R.drawable.ic_plus_20
        else R.drawable.ic_cross_20,
      )

      binding.contextmenuBtnSaveToMyBooks.setOnClickListener {
        if (book != null && decoration != null) {
          // showHasDownloadConfirmation suspends, so it runs in the view's lifecycle scope and is
          // cancelled if the view is destroyed; a true result makes the user confirm before the
          // save or remove runs.
          viewLifecycleOwner.lifecycleScope.launch {
            if (
              viewModel.showHasDownloadConfirmation(
                GuiBookAction.SaveOrRemoveMyBooks,
                book,
                decoration,
              )
            ) {
              showConfirmDialog(R.string.alert_mybooks_remove_message) {
                viewModel.saveOrRemoveFromMyBooks(requireContext(), book, decoration)
                dismiss()
                this@ContextMenuDialog.dismiss()
              }
            } else {
              viewModel.saveOrRemoveFromMyBooks(requireContext(), book, decoration)
              dismiss()
              dismiss()
            }
          }
        }
      }

      // Both ISBNs known means two editions; the download button then opens an edition picker and
      // is enabled even before downloadState loads.
      val bookHasMultipleEditions =
        contextMenuBook.audioIsbn != null && contextMenuBook.ebookIsbn != null

      binding.contextmenuBtnDownloadBook.isEnabled =
        bookHasMultipleEditions || downloadState != null
      // With two editions, NotDownloaded and Downloaded add an end arrow to hint at the picker;
      // the else branch covers a null downloadState and any other state.
      when (downloadState) {
        is DownloadState.NotDownloaded -> {
          binding.contextmenuBtnDownloadBook.text = getString(R.string.cm_download_label)
          if (bookHasMultipleEditions) {
            binding.contextmenuBtnDownloadBook.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_download_20,
              0,
              R.drawable.ic_arrow_right,
              0,
            )
          } else {
            binding.contextmenuBtnDownloadBook.setDrawableStart(R.drawable.ic_download_20)
          }

          binding.contextmenuCancelDownloadBookLabel.gone()
        }
        is DownloadState.Downloading -> {
          binding.contextmenuBtnDownloadBook.text = getString(R.string.general_downloading)

          // The cancel label doubles as a marker: the animated icon is created and started only on
          // entering Downloading, so repeated Downloading emissions do not restart the animation.
          if (binding.contextmenuCancelDownloadBookLabel.visibility == View.GONE) {
            Timber.v("Create animated vector drawable")
            // mutate() gives this drawable its own state, so tinting and animating it does not
            // change other users of the same resource.
            val d =
              requireContext()
                .getDrawable(R.drawable.animated_download_20)!!
                .mutate() as AnimatedVectorDrawable
            d.setTint(resources.getColor(R.color.icon_on_surface, null))
            d.start()

            binding.contextmenuBtnDownloadBook.setDrawableStart(d)
            binding.contextmenuCancelDownloadBookLabel.visible()
          }
        }
        is DownloadState.Downloaded -> {
          binding.contextmenuBtnDownloadBook.text =
            getString(R.string.cm_remove_offline_files_label)
          if (bookHasMultipleEditions) {
            binding.contextmenuBtnDownloadBook.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_trashcan_20,
              0,
              R.drawable.ic_arrow_right,
              0,
            )
          } else {
            binding.contextmenuBtnDownloadBook.setDrawableStart(R.drawable.ic_trashcan_20)
          }

          binding.contextmenuCancelDownloadBookLabel.gone()
        }
        else -> {
          binding.contextmenuBtnDownloadBook.text = getString(R.string.general_loading)

          binding.contextmenuCancelDownloadBookLabel.gone()
        }
      }

      binding.contextmenuBtnDownloadBook.setOnClickListener {
        // Clicks do nothing until both book and downloadState are loaded, even when the button is
        // already enabled for two editions.
        if (book != null && downloadState != null) {
          if (contextMenuBook.audioIsbn != null && contextMenuBook.ebookIsbn != null) {
            // The sheet is dismissed first and the picker is shown on the activity's support
            // fragment manager, so it is not tied to the closing sheet.
            dismiss()
            val fragmentManager = requireActivity().supportFragmentManager
            val audioIsbn = contextMenuBook.audioIsbn
            val ebookIsbn = contextMenuBook.ebookIsbn
            require(audioIsbn != null || ebookIsbn != null) {
              "The DownloadEditionsDialog can only handle 1-2 ISBNs"
            }
            val editionsDialog = DownloadEditionsDialog()
            editionsDialog.arguments =
              bundleOf(
                "book_id" to contextMenuBook.id,
                "audio_isbn" to audioIsbn,
                "ebook_isbn" to ebookIsbn,
              )
            editionsDialog.showSingle(fragmentManager, "download_editions_dialog")
          } else {
            // Removing downloaded files asks for confirmation first; every other state calls the
            // view model at once.
            if (downloadState == DownloadState.Downloaded) {
              showConfirmDialog(
                R.string.alert_download_confirm_remove_downloaded_book_message,
              ) {
                viewModel.onDownloadButtonClicked(requireContext(), book, downloadState)
                dismiss()
              }
            } else {
              viewModel.onDownloadButtonClicked(requireContext(), book, downloadState)
              dismiss()
            }
          }
        }
      }

      // Order decides the label: progress beats finished, finished beats marked as read; a book
      // with progress that is also finished shows the move-to-history label.
      val buttonLabel =
        if (decoration != null) {
          if (decoration.hasProgress) {
            R.string.cm_move_to_history_label
          } else {
            if (decoration.isFinished) {
              R.string.cm_remove_from_history_label
            } else if (decoration.isMarkedAsRead) {
              R.string.cm_mark_as_unread_label
            } else {
              R.string.cm_mark_as_read_label
            }
          }
        } else {
          R.string.general_loading
        }
      binding.contextmenuBtnAddToHistory.isEnabled = decoration != null
      binding.contextmenuBtnAddToHistory.setText(buttonLabel)
      // Activated only for the mark-as-unread and remove-from-history labels, the two states where
      // the book already counts as read or finished.
      binding.contextmenuBtnAddToHistory.isActivated =
        buttonLabel == R.string.cm_mark_as_unread_label ||
          buttonLabel == R.string.cm_remove_from_history_label
      binding.contextmenuBtnAddToHistory.setOnClickListener {
        if (book != null && decoration != null) {
          viewLifecycleOwner.lifecycleScope.launch {
            // Same confirmation flow as the My Books button, but for the history action.
            if (
              viewModel.showHasDownloadConfirmation(
                GuiBookAction.HistoryAction,
                book,
                decoration,
              )
            ) {
              showConfirmDialog(R.string.alert_mybooks_remove_message) {
                viewModel.historyButtonClicked(requireActivity(), book, decoration)
                dismiss()
              }
            } else {
              viewModel.historyButtonClicked(requireActivity(), book, decoration)
              dismiss()
            }
          }
        }
      }

      if (contextMenuBook.series != null) {
        binding.contextmenuBtnGoToSeries.setOnClickListener { btn ->
          if (options.signalExitOnNavigation) requireActivity().finish()
          // Passes the book id plus the series id and name, with null as the last argument.
          viewModel.seriesButtonClicked(
            btn.context,
            contextMenuBook.id,
            contextMenuBook.series!!.id,
            contextMenuBook.series!!.name,
            null,
          )
          dismiss()
        }
        binding.contextmenuBtnGoToSeries.visible()
      } else {
        binding.contextmenuBtnGoToSeries.gone()
      }

      // The author button appears only once a loaded book has at least one author.
      if (book != null && book.authors.isNotEmpty()) {
        binding.contextmenuBtnGoToAuthor.setOnClickListener { btn ->
          if (options.signalExitOnNavigation) requireActivity().finish()
          viewModel.authorButtonClicked(btn.context, book)
          dismiss()
        }
        binding.contextmenuBtnGoToAuthor.visible()
      } else {
        binding.contextmenuBtnGoToAuthor.gone()
      }

      // Share ignores clicks until the full book is loaded.
      binding.contextmenuBtnShare.setOnClickListener { btn ->
        if (book == null) return@setOnClickListener

        viewModel.shareButtonClicked(btn.context, book)
        dismiss()
      }
      // The listener is set only when the report row is enabled; otherwise the row stays hidden,
      // as set before the observers.
      if (options.showReportAnError) {
        binding.contextmenuBtnReportAnError.setOnClickListener { btn ->
          if (book != null && downloadState != null) {
            viewLifecycleOwner.lifecycleScope.launch {
              // The report call runs in the view's lifecycle scope, and the sheet is dismissed
              // only after it returns.
              viewModel.reportAnErrorClicked(btn.context, book, downloadState)
              dismiss()
            }
          }
        }
      }
    }

    // Loading disables book navigation, author and share, dims buttons to half alpha and shows the
    // spinner. Done re-enables them, restoring the details row and arrow only if navigation is
    // enabled. Error shows a no-connection toast and closes the sheet.
    viewModel.loadingState.observeNonNull(viewLifecycleOwner) { loadingState ->
      when (loadingState) {
        LoadingState.Loading -> {
          binding.contextmenuBookDetails.isEnabled = false
          binding.contextmenuBookArrowRight.gone()
          binding.contextmenuBtnGoToAuthor.isEnabled = false
          binding.contextmenuBtnShare.isEnabled = false
          binding.setButtonAlpha(0.5f)
          binding.contextmenuLoading.visible()
        }
        LoadingState.Done -> {
          binding.contextmenuBookDetails.isEnabled = options.enableNavigationToBook
          binding.contextmenuBookArrowRight.setVisible(options.enableNavigationToBook)
          binding.contextmenuBtnGoToAuthor.isEnabled = true
          binding.contextmenuBtnShare.isEnabled = true
          binding.setButtonAlpha(1f)
          binding.contextmenuLoading.gone()
        }
        LoadingState.Error -> {
          Toast.makeText(requireContext(), R.string.error_no_connection, Toast.LENGTH_SHORT).show()
          dismiss()
        }
      }
    }
  }
}
