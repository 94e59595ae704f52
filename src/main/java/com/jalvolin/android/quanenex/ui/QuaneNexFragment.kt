/*
 * Hosts an ebook reader screen: it takes the book's URI, title, ISBN, id and annotation flag from
 * its arguments, builds a TelnetroReader, loads the publication into it and wires the toolbar,
 * bookmark and jump buttons to the activity-scoped view models. The reader calls back into this
 * fragment when the book has loaded or failed, when the position changes and when a renderer is
 * replaced. Those callbacks turn reader positions into EbookProgress values, feed them to the view
 * model's jump stack and progress reporting, and restore the stored bookmark once loading
 * completes. Style changes go through applyColorScheme, applyFont and applyFontSize, which update
 * the reader view's options when a controller exists and write the new value to EbookStyleStorage
 * in every case. View-model LiveData and flows are observed on the view lifecycle and passed to
 * ReaderCallback instances.
 */
package com.jalvolin.android.quanenex.ui

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.JalvoLinAlertDialogViewModel
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.EbookNavigation
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.databinding.QuaneNexFragmentBinding
import com.jalvolin.android.quanenex.databinding.QuaneNexFragmentBindingImpl
import com.jalvolin.android.quanenex.models.EbookFormat
import com.jalvolin.android.quanenex.models.EbookJumpStack
import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.android.quanenex.models.LegacyBookmark
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.android.quanenex.settings.FONT_SCALE_FACTOR_MAX
import com.jalvolin.android.quanenex.settings.FONT_SCALE_FACTOR_MIN
import com.jalvolin.android.quanenex.settings.blendMode
import com.jalvolin.android.quanenex.telnetro.EncryptedParcelFileDescriptorRandomAccessDataSource
import com.jalvolin.android.quanenex.telnetro.ParcelFileDescriptorRandomAccessDataSource
import com.jalvolin.android.quanenex.telnetro.PublicationLoadedCallback
import com.jalvolin.android.quanenex.telnetro.TelnetroPublicationLoader
import com.jalvolin.android.quanenex.telnetro.TelnetroReader
import com.jalvolin.android.quanenex.telnetro.extensions.setRendererBackgroundColor
import com.jalvolin.android.quanenex.telnetro.toHexColor
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.extensions.showSingle
import com.skydoves.balloon.Balloon
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.user_bookmarks.ui.BookmarkDialogTheme
import com.jalvolin.user_bookmarks.ui.UserBookmarkEvent
import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog
import com.jalvolin.user_bookmarks.ui.UserBookmarksEbookPosition
import com.jalvolin.user_bookmarks.ui.UserBookmarksViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.PublicationStyleFontDefaults
import com.telnetro.readingsystem.base.PublicationStyleFontFace
import com.telnetro.readingsystem.base.PublicationStyleFontSet
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.exception.TelnetroException
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import quanenex.PageTurnClickListener
import quanenex.ReaderBookLoader
import quanenex.ReaderCallback
import quanenex.ReaderIdleTimer
import quanenex.collectAlertEvents
import timber.log.Timber

/**
 * Implements QuaneNex. The overrides moveToLocator, increaseFontSize, decreaseFontSize,
 * setCustomFont and setColorScheme delegate to the same methods the fragment uses itself, so every
 * route persists the style the same way.
 */
@AndroidEntryPoint
class QuaneNexFragment : Hilt_QuaneNexFragment(), QuaneNex {

    /**
     * Set in onCreateView and cleared at the end of onDestroyView. binding throws outside that
     * window, so code that can run after the view is gone, such as onEbookLoaded, checks _binding
     * first.
     */
    private var _binding: QuaneNexFragmentBinding? = null
    internal val binding get() = _binding!!

    /**
     * Stays null when construction fails in onViewCreated and is cleared in onDestroyView, so
     * every use goes through a safe call or an early return.
     */
    internal var readerController: TelnetroReader? = null
    var mediaControlsBalloon: Balloon? = null
    /**
     * Assigned in onViewCreated before the controller exists, so reader callbacks that build
     * progress can read it; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var ebookIsbn: String
    /**
     * Read from the should_annotate argument. When true, onEbookLoaded passes the restored local
     * bookmark to a ReaderCallback after navigating to it.
     */
    var shouldAnnotate = false

    @Inject
    lateinit var navigation: EbookNavigation

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var webLinkHandler: WebLinkHandler

    @Inject
    lateinit var ebookStyleStorage: EbookStyleStorage

    /**
     * -1 means no id. onViewCreated rejects -1 from the arguments, so after setup this holds the
     * id used for local and remote bookmarks, progress and the finished prompt.
     */
    var bookId = -1
    /**
     * These are scoped to the activity, so they outlive this fragment's view and are the same
     * instances for anything else in that activity that asks for them.
     */
    val alertDialogViewModel: JalvoLinAlertDialogViewModel by activityViewModels()
    val viewModel: QuaneNexViewModel by activityViewModels()
    val userBookmarksViewModel: UserBookmarksViewModel by activityViewModels()
    val idleTimer = ReaderIdleTimer(this)
    /**
     * Filled from the book_title argument and shown as the toolbar title.
     */
    override var bookTitle = ""

    /**
     * Null while no page info has been published or the reader has no reading position. The
     * progress runs from the first to past the last visible page: page 3 to 4 of 12 gives 0.25 to
     * 0.4167, and a page count of zero or less gives 0.0 rather than dividing by zero.
     */
    fun currentReadingProgress(): EbookProgress? {
        val pageInfo = viewModel.pageInfoMutableLiveData.value ?: return null
        // Only the first selector of the reading position goes into the progress; with no
        // selectors the result is null.
        val selector = readerController?.readerView?.readingPosition?.selectors?.firstOrNull() ?: return null
        val pageCount = pageInfo.totalNumberOfPagesInBook
        // Both fractions use the same page count, so their difference is the visible share: one
        // visible page of 12 gives a width of 1/12, about 0.0833.
        val startProgress = if (pageCount <= 0) 0.0 else pageInfo.visibleRangeStartPageIndex.toDouble() / pageCount
        val endProgress = if (pageCount <= 0) 0.0 else (pageInfo.visibleRangeEndPageIndex + 1).toDouble() / pageCount
        return EbookProgress(bookId, ebookIsbn, selector, startProgress, endProgress)
    }

    /**
     * Gives the start of the visible range, which is the progress stored with jump-stack entries;
     * it is null in the same cases as currentReadingProgress.
     */
    fun currentBookProgress(): Double? = currentReadingProgress()?.startProgress

    /**
     * Each apply method reads this, copies one field and writes it back, so a change keeps the
     * other fields as last stored.
     */
    fun currentReaderStyle(): EbookStyle {
        return ebookStyleStorage.getReaderStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is built around the inflated root instead of through a generated inflate
        // call. attachToRoot is false, so the container attaches the view.
        val inflated = QuaneNexFragmentBindingImpl(null, inflater.inflate(R.layout.ebook_reader_fragment, container, false))
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // The controller is dropped before super, so later reader callbacks find none. The binding
        // is cleared only after super, so the views stay reachable during the base teardown.
        readerController = null
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Synced media is paused when the fragment leaves the foreground. onResume does not resume
        // it, so playback starts again only through the play button.
        readerController?.syncMediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The session is restarted on every resume, so each foreground period is timed on its own.
        viewModel.startNewSession()
        // The screen is tracked on every resume, not once per view creation.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Reader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every argument is required. A missing URI, title or ISBN, or a book id of -1, throws
        // IllegalArgumentException before any reader or listener is set up.
        val args = requireArguments()
        val uriString = args.getString("uri_key")
            ?: throw IllegalArgumentException("No URI passed to fragment")
        val title = args.getString("book_title")
            ?: throw IllegalArgumentException("No Book Title passed to fragment")
        this.bookTitle = title
        val isbn = args.getString("ebook_isbn")
            ?: throw IllegalArgumentException("No Ebook isbn passed to fragment")
        ebookIsbn = isbn
        // A missing key reads as false, so annotation happens only when it is asked for.
        shouldAnnotate = args.getBoolean("should_annotate")
        // getInt defaults to -1, so a missing key and an explicit -1 are rejected alike.
        val argumentBookId = requireArguments().getInt("book_id", -1)
        if (argumentBookId == -1) {
            throw IllegalArgumentException("No Book Id passed to fragment")
        }
        bookId = argumentBookId
        // The alert dialogs' answers (close the reader, open a remote bookmark) come back here.
        viewLifecycleOwner.lifecycleScope.launch { collectAlertEvents() }
        // A failed controller setup returns from this block only, so loading is skipped but the
        // toolbar, listeners and observers below are still set up. readerController then stays
        // null, which is why the other methods reach it through safe calls.
        run readerSetup@{
            // Declared outside the try so the code after the catch can use it. Every catch branch
            // leaves the block, so it is always assigned past that point.
            val controller: TelnetroReader
            try {
                // The function references let the reader call back into this fragment for a loaded
                // book, a load error, a progression change, a media-overlay error, jump
                // registration and a renderer update.
                controller = TelnetroReader(
                    requireContext(), viewModel, ::onEbookLoaded, ::onEbookLoadError,
                    ::handleProgressionChanged, ::handleMediaOverlayError, ::registerJumpToLocator,
                    ::onActiveRendererUpdated,
                )
                readerController = controller
            } catch (e: Exception) {
                Timber.e(e, "Error creating TelnetroReader")
                // A missing or outdated WebView gets the update dialog. Any other construction
                // failure gets the short general error.
                if (isWebViewUnavailableError(e)) {
                    activity?.let { AlertDialogLauncher.show(it, DialogType.UpdateForReaderFeatures, true) }
                    return@readerSetup
                }
                activity?.let { AlertDialogLauncher.show(it, DialogType.GeneralErrorShort, true) }
                return@readerSetup
            }

            // The blend mode is read from the stored style only here. applyColorScheme changes
            // annotationColor but not these layer options.
            val layer = controller.readerView.createAnnotationLayer<String>()
            layer.options = ReaderViewAnnotationLayerOptions(null, mapOf("mix-blend-mode" to currentReaderStyle().blendMode))
            controller.annotationLayer = layer
            binding.telnetroReadingSystemViewHolder.addView(controller.telnetroReadingSystemView)

            val uri = Uri.parse(uriString)
            val readerContext = controller.telnetroReadingSystemView.context
            try {
                // A null descriptor becomes IllegalArgumentException. Only FileNotFoundException
                // is caught below.
                val descriptor = readerContext.contentResolver?.openFileDescriptor(uri, "r")
                    ?: throw IllegalArgumentException("File descriptor was null")
                // Downloaded books are encrypted and read through their URI, other sources
                // through the opened descriptor.
                val dataSource = if (uri.toString().contains("/downloads/")) {
                    // The encrypted source is built from the URI alone, so the descriptor opened
                    // above is closed at once.
                    descriptor.close()
                    EncryptedParcelFileDescriptorRandomAccessDataSource(uri)
                } else {
                    // Here the data source is handed the open descriptor instead.
                    ParcelFileDescriptorRandomAccessDataSource(descriptor)
                }
                // The cast lets the typed callback pass where the loader expects a function of
                // Any?. The error lambda turns any error that is not a Throwable into an
                // IllegalStateException carrying its string, so onEbookLoadError always receives a
                // Throwable.
                @Suppress("UNCHECKED_CAST")
                TelnetroPublicationLoader.loadPublication(
                    uri, dataSource, controller.telnetroReadingSystemView.getReadingSystemEngine(),
                    PublicationLoadedCallback(controller) as (Any?) -> Unit,
                ) { error -> onEbookLoadError(error as? Throwable ?: IllegalStateException(error.toString())) }
            } catch (e: FileNotFoundException) {
                // Only a file that cannot be opened lands here. It is logged and shown through the
                // same dialog as a failed load.
                Timber.e(e, "Error while loading file from $uri")
                onEbookLoadError(e)
            }

            val labelContext = requireContext()
            val nextPageLabel = labelContext.getString(R.string.navigate_next_page)
            val previousPageLabel = labelContext.getString(R.string.navigate_previous_page)
            // These add screen-reader actions on the root view. PageTurnClickListener gets 0 with
            // the previous-page label and 1 with the next-page label.
            ViewCompat.addAccessibilityAction(binding.root, previousPageLabel, PageTurnClickListener(0, controller, this))
            ViewCompat.addAccessibilityAction(binding.root, nextPageLabel, PageTurnClickListener(1, controller, this))
        }
        // Controls start hidden until the reader reports that the book is loaded.
        setReaderControlsVisible(false)
        binding.toolbarTitle.text = bookTitle
        binding.backButton.setOnClickListener {
            // The finished check runs before finish, while the controller and page info are still
            // in place.
            showBrareToPromptIfFinished()
            requireActivity().finish()
        }
        binding.userBookmarksButton.setOnClickListener {
            // The bookmark points at the reading position; its progress is the first visible page's.
            val progress = currentReadingProgress()
                ?: return@setOnClickListener Timber.e("No ebook position when trying to add user bookmark")
            // The timestamp is the click time in milliseconds since the epoch.
            val position = UserBookmarksEbookPosition(ebookIsbn, progress.bookmarkString, progress.startProgress, System.currentTimeMillis())
            // Only the dark scheme passes a theme; every other scheme puts null in the bundle.
            val theme = if (currentReaderStyle().colorScheme == EbookColorScheme.Dark) BookmarkDialogTheme.Dark else null
            UserBookmarksDialog().apply { arguments = bundleOf("ebookPosition" to position, "dialogTheme" to theme) }
                .showSingle(childFragmentManager, "UserBookmarksDialog")
            tracker.trackEvent(JalvoLinAnalyticsEvent("open_bookmarks", mapOf("schema_version" to 1)))
        }
        // A bookmark picked in the bookmarks dialog is opened.
        viewLifecycleOwner.lifecycleScope.launch {
            // Events that are not UserBookmarkEvent, or that carry no bookmark or position, are
            // ignored. A picked bookmark registers a jump, so jump back returns to where the
            // reader was.
            userBookmarksViewModel.eventReceiver.collect { event ->
                (event as? UserBookmarkEvent)?.bookmark?.ebookPosition?.let { goToBookmark(it, true) }
            }
        }
        binding.tableOfContentsButton.setOnClickListener {
            QuaneNexTableOfContentDialog().show(childFragmentManager, "toc_dialog")
        }
        binding.readerSettingsButton.setOnClickListener {
            QuaneNexSettingsDialog().show(childFragmentManager, "QuaneNexSettingsDialog")
        }
        binding.contextMenuButton.setOnClickListener {
            // ReaderBookLoader runs in the view's lifecycle scope, so it is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { ReaderBookLoader(this@QuaneNexFragment).load() }
        }
        // jumpBack and jumpForward give null at the end of a stack. Navigating here registers no
        // new jump, unlike moveToLocator.
        binding.jumpBackButton.setOnClickListener { viewModel.jumpBack()?.let { readerController?.navigateToLocator(it.locator) } }
        binding.jumpForwardButton.setOnClickListener { viewModel.jumpForward()?.let { readerController?.navigateToLocator(it.locator) } }
        binding.mediaControlPlayPauseButton.setOnClickListener {
            val player = readerController?.syncMediaPlayer ?: return@setOnClickListener
            // Play or pause follows the last overlay state in the view model. With no state yet,
            // it plays.
            if (viewModel.readerMediaOverlayStateMutableLiveData.value?.isPlayingMedia == true) player.pause() else player.play()
        }
        val owner = viewLifecycleOwner
        // Each observer builds a new ReaderCallback from a fixed integer and this fragment, then
        // passes it the emitted value.
        viewModel.readerStyleLiveData.observe(owner) { ReaderCallback(0, this).invoke(it) }
        viewModel.pageInfoMutableLiveData.observe(owner) { ReaderCallback(6, this).invoke(it) }
        viewModel.activeNavigationItem.observe(owner) { ReaderCallback(5, this).invoke(it) }
        viewModel.screenClickLiveEvent.observe(owner) { ReaderCallback(9, this).invoke(it) }
        viewModel.controlsVisible.observe(owner) { ReaderCallback(10, this).invoke(it) }
        viewModel.externalLinkLiveEvent.observe(owner) { ReaderCallback(7, this).invoke(it) }
        viewModel.readerMediaOverlayStateMutableLiveData.observe(owner) { ReaderCallback(2, this).invoke(it) }
        // Only changes in hasSyncMedia reach this callback, not every overlay state update.
        viewModel.readerMediaOverlayStateMutableLiveData.map { it.hasSyncMedia }.distinctUntilChanged()
            .observe(owner) { ReaderCallback(3, this).invoke(it) }
        // Media-overlay errors arrive through a flow and errorLiveEvent through LiveData. Both go
        // to a ReaderCallback built with 4; the LiveData path always passes true.
        owner.lifecycleScope.launch { viewModel.readerMediaOverlayErrorMutable.collect { ReaderCallback(4, this@QuaneNexFragment).invoke(it) } }
        viewModel.errorLiveEvent.observe(owner) { ReaderCallback(4, this).invoke(true) }
        viewModel.consumptionBlockedEvent.observe(owner) { ReaderCallback(11, this).invoke(it) }
        viewModel.remoteBookmarkEvent.observe(owner) { ReaderCallback(8, this).invoke(it) }
        viewModel.jumpStackLiveData.observe(owner) { jumpStack ->
            ReaderCallback(12, this).invoke(jumpStack.backStack.lastOrNull())
            ReaderCallback(1, this).invoke(jumpStack.forwardStack.lastOrNull())
        }
        viewModel.shouldPreferLandscapeModeMutable.observe(owner) { event ->
            if (event.getContentIfNotHandled() == true) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }

    /** The book is open: the style is applied, and the reader goes to the stored position. */
    fun onEbookLoaded(format: EbookFormat) {
        Timber.d("onEbookLoaded($format)")
        // Loading can finish after the view is destroyed; without this check the style and control
        // calls would reach a null binding.
        if (_binding == null) return
        val style = currentReaderStyle()
        // The stored style is applied again to the new controller. Each apply method also writes
        // the same value back to storage.
        applyColorScheme(style.colorScheme)
        applyFont(style.font)
        applyFontSize(style.fontScaleFactor)
        setReaderControlsVisible(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // localBookmark is awaited before checkRemoteBookmark, and a missing local bookmark
            // goes straight to the remote check. registerJump is false, so opening at the stored
            // place adds nothing to the jump stack.
            viewModel.localBookmark(bookId)?.let { bookmark ->
                goToBookmark(bookmark, false)
                // A book opened at the audiobook's position marks where reading picks up.
                if (shouldAnnotate) {
                    ReaderCallback(13, this@QuaneNexFragment).invoke(bookmark)
                }
            }
            // A newer position from another device is offered only after the local one is shown.
            viewModel.checkRemoteBookmark(bookId)
        }
    }

    /**
     * Reached from the reader, from the loader's error callback and for a file that cannot be
     * opened. It logs the error and shows the general error dialog.
     */
    fun onEbookLoadError(error: Throwable) {
        Timber.e(error, "Ebook could not be loaded")
        activity?.let { AlertDialogLauncher.show(it, DialogType.GeneralError(true), false) }
    }

    /** Each new position is reported (the reporter debounces) and becomes the jump stack's current one. */
    fun handleProgressionChanged() {
        // Nothing is recorded until both page info and a reading position exist. The jump-stack
        // position keeps the full locator, not only the selector.
        val progress = currentReadingProgress() ?: return
        val locator = readerController?.readerView?.readingPosition ?: return
        viewModel.updateReadingPosition(EbookJumpStack.Position(locator, progress.startProgress))
        viewModel.reportProgress(progress)
    }

    fun handleMediaOverlayError(error: String) {
        // Reader overlay errors are only logged here. The view model's overlay error flow is
        // handled by its observer in onViewCreated.
        Timber.w("Media overlay error: $error")
    }

    /**
     * Does nothing while book progress is unknown. The new entry pairs the target locator with the
     * progress held before the jump.
     */
    fun registerJumpToLocator(locator: SimpleLocatorData) {
        val progress = currentBookProgress() ?: return
        viewModel.registerJump(EbookJumpStack.Position(locator, progress))
    }

    /** A new renderer comes without the scheme's background, so it is applied again. */
    fun onActiveRendererUpdated() {
        val controller = readerController ?: return
        val colorScheme = currentReaderStyle().colorScheme
        controller.readerView.setRendererBackgroundColor(colorScheme.backgroundColor.toHexColor(controller.telnetroReadingSystemView.context))
    }

    /**
     * Takes either legacy bookmark JSON or a locator string. A parse failure leaves bookmark null.
     * A legacy bookmark with a docIndex goes to that spine item's locator and shows the migration
     * dialog. Anything else, including a legacy bookmark without docIndex, is passed as the raw
     * string to getLocator. An index outside the spine or a locator that cannot be resolved does
     * nothing.
     */
    fun goToBookmark(bookmarkLocatorString: String, registerJump: Boolean) {
        var bookmark: LegacyBookmark? = null
        try {
            // A new Moshi with the reflective Kotlin adapter is built on each call.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            bookmark = moshi.adapter(LegacyBookmark::class.java).fromJson(bookmarkLocatorString)
        } catch (e: Exception) {
            // Not a legacy bookmark; it is handled as a locator string below
        }
        Timber.d("The legacy bookmark is now: $bookmark")
        val docIndex = bookmark?.docIndex
        if (docIndex != null) {
            val locator = readerController?.readerPublication?.spine?.getOrNull(docIndex)?.locator
            if (locator != null) {
                if (registerJump) {
                    registerJumpToLocator(locator)
                }
                readerController?.navigateToLocator(locator)
                // The migration dialog follows each legacy jump that found a spine item.
                AlertDialogLauncher.show(requireActivity(), DialogType.MigrationBookmark, false)
            }
        } else {
            val locator = readerController?.getLocator(bookmarkLocatorString)
            if (locator != null) {
                if (registerJump) {
                    registerJumpToLocator(locator)
                }
                readerController?.navigateToLocator(locator)
            }
        }
    }

    /** Removes the highlight that marks where reading picked up. */
    fun clearAnnotations() {
        readerController?.removeAllAnnotations()
    }

    override fun moveToLocator(locator: SimpleLocatorData) {
        // Every move through QuaneNex records a jump first, so jump back returns to the prior
        // position.
        registerJumpToLocator(locator)
        readerController?.navigateToLocator(locator)
    }

    // One step larger or smaller, kept within 0.5 to 2.5: 2.4 plus a step gives 2.5, 0.6 less a
    // step gives 0.5.
    override fun increaseFontSize() {
        applyFontSize(min(currentReaderStyle().fontScaleFactor + FONT_SCALE_STEP, FONT_SCALE_FACTOR_MAX))
    }

    override fun decreaseFontSize() {
        applyFontSize(max(currentReaderStyle().fontScaleFactor - FONT_SCALE_STEP, FONT_SCALE_FACTOR_MIN))
    }

    override fun setCustomFont(font: EbookFont) = applyFont(font)

    override fun setColorScheme(colorScheme: EbookColorScheme) = applyColorScheme(colorScheme)

    /**
     * PublisherDefault clears the palette so the publication's own colours apply, with white
     * behind both the view and the renderer. Every other scheme builds a palette from its colour
     * resources. With no controller, only the stored style changes.
     */
    fun applyColorScheme(colorScheme: EbookColorScheme) {
        readerController?.let { controller ->
            val context = controller.telnetroReadingSystemView.context
            val view = controller.readerView
            when (colorScheme) {
                EbookColorScheme.PublisherDefault -> {
                    controller.telnetroReadingSystemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    view.options = view.options.copy(
                        publicationStyleOptions = view.options.publicationStyleOptions.copy(palette = null)
                    )
                    view.setRendererBackgroundColor(R.color.white.toHexColor(context))
                }
                else -> {
                    val backgroundColor = colorScheme.backgroundColor.toHexColor(context)
                    val foregroundColor = colorScheme.foregroundColor.toHexColor(context)
                    val linkColor = colorScheme.linkColor.toHexColor(context)
                    val palette = PublicationStylePalette(
                        linkColor, backgroundColor, backgroundColor, foregroundColor, foregroundColor
                    )
                    view.options = view.options.copy(
                        publicationStyleOptions = view.options.publicationStyleOptions.copy(palette = palette)
                    )
                    // The renderer background is read back from the palette just built, so it
                    // matches the palette's dark background value.
                    view.setRendererBackgroundColor(palette.backgroundDark)
                    controller.telnetroReadingSystemView.setBackgroundColor(ContextCompat.getColor(context, colorScheme.backgroundColor))
                }
            }
            // The annotation colour is set for every scheme, PublisherDefault included.
            controller.annotationColor = colorScheme.annotationColor.toHexColor(context)
        }
        ebookStyleStorage.setReaderStyle(currentReaderStyle().copy(colorScheme = colorScheme))
    }

    /**
     * A font with an asset has the whole file read and embedded as a Base64 TTF font face, and it
     * becomes the default family. Without an asset the line height falls back to the publisher
     * default.
     */
    fun applyFont(font: EbookFont) {
        readerController?.let { controller ->
            val view = controller.readerView
            val fontAssetName = font.fontAssetName
            view.options = if (fontAssetName != null) {
                // The whole asset is loaded into memory. use closes the stream even when reading
                // fails, and NO_WRAP keeps the Base64 text on a single line.
                val fontData = requireContext().assets.open(fontAssetName).use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
                val fontFaces = listOf(PublicationStyleFontFace(font.name, fontData))
                val fontSet = PublicationStyleFontSet(PublicationStyleFontDefaults(font.name), fontFaces)
                view.options.copy(
                    publicationStyleOptions = view.options.publicationStyleOptions.copy(
                        fontSet = fontSet,
                        lineHeightScaleFactor = font.preferredLineHeightScaleFactor,
                    )
                )
            } else {
                view.options.copy(
                    publicationStyleOptions = view.options.publicationStyleOptions.copy(
                        fontSet = null,
                        lineHeightScaleFactor = EbookFont.PublisherDefault.preferredLineHeightScaleFactor,
                    )
                )
            }
        }
        ebookStyleStorage.setReaderStyle(currentReaderStyle().copy(font = font))
    }

    /**
     * The factor is not clamped here. increaseFontSize and decreaseFontSize apply the limits, and
     * onEbookLoaded passes the stored value.
     */
    fun applyFontSize(fontSizeScaleFactor: Double) {
        readerController?.let { controller ->
            val view = controller.readerView
            view.options = view.options.copy(
                publicationStyleOptions = view.options.publicationStyleOptions.copy(
                    fontSizeScaleFactor = fontSizeScaleFactor
                )
            )
        }
        ebookStyleStorage.setReaderStyle(currentReaderStyle().copy(fontScaleFactor = fontSizeScaleFactor))
    }

    /**
     * Both arguments are colour ints, not resource ids, because they go straight to
     * setBackgroundColor, setTextColor and setColorFilter.
     */
    fun applyToolbarColors(backgroundColor: Int, contentColor: Int) {
        binding.toolbar.setBackgroundColor(backgroundColor)
        binding.toolbarTitle.setTextColor(contentColor)
        binding.chapterTitle.setTextColor(contentColor)
        binding.backButton.setColorFilter(contentColor)
        binding.userBookmarksButton.setColorFilter(contentColor)
        binding.tableOfContentsButton.setColorFilter(contentColor)
        binding.readerSettingsButton.setColorFilter(contentColor)
        binding.contextMenuButton.setColorFilter(contentColor)
        binding.mediaControlPlayPauseButton.setColorFilter(contentColor)
        binding.bottomOverlayLayout.setBackgroundColor(backgroundColor)
        binding.progress.setTextColor(contentColor)
        binding.seekBarProgress.setTextColor(contentColor)
    }

    /**
     * isInvisible keeps each view's layout space, so the toolbar does not shift when controls
     * appear. The back, jump and play buttons are not touched.
     */
    fun setReaderControlsVisible(visible: Boolean) {
        binding.userBookmarksButton.isInvisible = !visible
        binding.chapterTitle.isInvisible = !visible
        binding.seekBar.isInvisible = !visible
        binding.tableOfContentsButton.isInvisible = !visible
        binding.readerSettingsButton.isInvisible = !visible
        binding.contextMenuButton.isInvisible = !visible
    }

    fun showBrareToPromptIfFinished() {
        // With no controller the progress is null and no prompt is shown. The end of the visible
        // range is used, so the last page counts: end index 97 of 100 pages gives 98/100, which
        // reaches 0.98.
        val progress = readerController?.let { currentReadingProgress() }?.endProgress
        // The book counts as finished from 98% progress
        if (progress != null && progress >= 0.98) {
            navigation.showBrareTo(requireActivity(), bookId)
        }
    }

    companion object {
        /**
         * Added or subtracted once per tap: a factor of 1.0 becomes 1.25 or 0.75.
         */
        const val FONT_SCALE_STEP = 0.25

        /**
         * Four cases count as a missing or outdated WebView: any Resources.NotFoundException, a
         * TelnetroException with errorType WEBVIEW_VERSION_OUTDATED, a TelnetroException whose
         * message contains Illegal constructor, and any exception whose message names
         * MissingWebViewPackageException. Matching is case-sensitive, and a null message never
         * matches.
         */
        fun isWebViewUnavailableError(e: Throwable): Boolean {
            val isWebViewError = e is Resources.NotFoundException ||
                (e is TelnetroException && e.errorType == "WEBVIEW_VERSION_OUTDATED") ||
                (e is TelnetroException && e.message?.contains("Illegal constructor", false) == true) ||
                e.message?.contains("MissingWebViewPackageException", false) == true
            if (isWebViewError) {
                Timber.w(e, "Ebook reader error. Webview/Chrome missing or not up to date.")
            }
            return isWebViewError
        }
    }
}
