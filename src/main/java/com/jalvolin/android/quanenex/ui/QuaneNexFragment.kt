package com.jalvolin.android.quanenex.ui

import Ag.ScheduledRunnable
import Ce.AppUtils
import Ea.FunctionObserver
import Ff.TypedHolder
import M.UiEventHandler
import O5.ReaderHost
import O5.ReaderNavigator
import O5.StartSessionCoroutine
import P5.DownloadedFileDataSource
import P5.FileDataSource
import P5.PublicationLoader
import P5.ReaderController
import P8.ConsumableEventObserver
import Q5.ReaderRendererHelper
import R5.DownloadBindingBase
import S5.BookProgressUpdate
import S5.NavigationHistoryEntry
import S9.ReaderMiscCallbacks
import U5.QuaneNexViewModel
import U5.LoadPageContinuation
import U5.PageTurnClickListener
import U5.ReaderActionDispatcher
import U5.ReaderCallback
import U5.ReaderClickListener
import U5.ReaderComposeContent
import U5.ReaderIdleTimer
import U5.ReaderLoaderContent
import U5.ReaderStateCollector
import U5.ReaderViewModelCollector
import U5.SliderProgressState
import W8.AudioPlayerDownloadState
import X7.AudioPlayer
import X8.AlertDialogLauncher
import X8.JalvoLinAlertDialogViewModel
import Y8.AudioRouteMonitor
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.models.LegacyBookmark
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.android.quanenex.settings.getBlendMode
import com.jalvolin.android.brareto.BrareToPromptActivity
import com.jalvolin.common.ui.dialogs.DialogType
import com.telnetro.readingsystem.base.PublicationStyleFontDefaults
import com.telnetro.readingsystem.base.PublicationStyleFontFace
import com.telnetro.readingsystem.base.PublicationStyleFontSet
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.exception.TelnetroException
import dagger.hilt.android.AndroidEntryPoint
import app.ui.compose2.ComposeUiHelpers
import app.util.AppUtils2
import app.util.LiveDataUtils
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import app.ui.ComposeUtils
import app.talrivo.CustomTabLauncher
import vh.Logger2
import app.analytics.Tracker
import app.analytics.TrackingScreen
import newrelic.log.LogLevel

@AndroidEntryPoint
class QuaneNexFragment : Hilt_QuaneNexFragment(), ReaderHost, AudioPlayerDownloadState {

    private var _binding: DownloadBindingBase? = null
    /**
     * This throws outside the window between onCreateView and onDestroyView. Code that runs after
     * the view is gone must not touch it.
     */
    private val binding get() = _binding!!

    var readerController: ReaderController? = null
    lateinit var ebookIsbn: String
    var shouldAnnotate = false

    @Inject
    lateinit var navigation: ReaderNavigator

    @Inject
    lateinit var typedHolder: TypedHolder

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var audioRouteMonitor: AudioRouteMonitor

    @Inject
    lateinit var customTabLauncher: CustomTabLauncher

    var isReaderReady = false

    @Inject
    lateinit var ebookStyleStorage: EbookStyleStorage

    /**
     * Stays -1 until onViewCreated reads a valid id from the arguments.
     */
    var bookId = -1
    private val alertDialogViewModel: JalvoLinAlertDialogViewModel by activityViewModels()
    val toolbarElevation = 4f
    val viewModel: QuaneNexViewModel by activityViewModels()
    val idleTimer = ReaderIdleTimer(this)
    var bookTitle = ""
    val progressTolerance = 0.05

    /**
     * Throws when page info has not been published yet or the reader has no reading position.
     * Chapter progress is currentPage / pageCount, so page 3 of 12 gives 0.25, and a page count of
     * zero or less gives 0.0 rather than dividing by zero.
     */
    fun currentReadingProgress(): BookProgressUpdate {
        val pageInfo = viewModel.pageInfoLiveData.value
            ?: throw IllegalStateException("pageInfoLiveData.value is null")
        val selector = readerController?.readerView?.readingPosition?.b?.firstOrNull()
        if (selector != null) {
            val pageCount = pageInfo.pageCount
            val chapterProgress = if (pageCount <= 0) 0.0 else pageInfo.currentPage.toDouble() / pageCount
            val totalProgress = pageInfo.totalProgress
            return BookProgressUpdate(bookId, ebookIsbn, selector, chapterProgress, totalProgress)
        }
        throw IllegalStateException("currentReadingPositionSelectorString is null")
    }

    fun currentBookProgress(): Double? {
        return viewModel.pageInfoLiveData.value?.totalProgress
    }

    fun currentReaderStyle(): EbookStyle {
        return ebookStyleStorage.readerStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = DownloadBindingBase.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        Logger2.debug("onDestroyView")
        // readerController is cleared before super.onDestroyView so that callbacks arriving during
        // teardown find no controller. _binding is cleared only after super returns.
        readerController = null
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        Logger2.debug("onPause")
        readerController?.syncMediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug("onResume")
        val session = viewModel.readingSession
        (session.audioPlayerHolder.value as AudioPlayer).setReaderOpen(true)
        // The session start is reset on every resume, so each foreground period is timed on its
        // own.
        session.sessionStart = DateTime.now()
        session.launch(block = StartSessionCoroutine(session, null))
        tracker.trackScreen(TrackingScreen.Reader)
        scheduleControlsRefresh()
        val readerViewModel = viewModel
        val currentBookId = bookId
        if (readerViewModel.isProgressSyncEnabled) {
            // Page loading for progress sync runs in the view model scope, so it outlives this
            // fragment's view.
            readerViewModel.viewModelScope.launch(block = LoadPageContinuation(readerViewModel, currentBookId, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val uriString = args.getString("uri_key")
            ?: throw IllegalArgumentException("No URI passed to fragment")
        val title = args.getString("book_title")
            ?: throw IllegalArgumentException("No Book Title passed to fragment")
        this.bookTitle = title
        val isbn = args.getString("ebook_isbn")
            ?: throw IllegalArgumentException("No Ebook isbn passed to fragment")
        ebookIsbn = isbn
        shouldAnnotate = args.getBoolean("should_annotate")
        // -1 is used both as the default and as the sentinel, so a missing key and an explicit -1
        // are both rejected.
        val argumentBookId = requireArguments().getInt("book_id", -1)
        if (argumentBookId == -1) {
            throw IllegalArgumentException("No Book Id passed to fragment")
        }
        bookId = argumentBookId
        AppUtils.launchOnViewLifecycle(this, ReaderStateCollector(this, null))
        val seekBar = binding.seekBar
        seekBar.setContent(d0.c(2087989463, true, ReaderComposeContent(this, seekBar, 1)))
        binding.seekbarLoader.setContent(d0.c(-2037695040, true, ReaderLoaderContent(this, 1)))
        // A failed controller setup returns from this block only, so loading and page-turn wiring
        // are skipped but the toolbar, listeners and observers below are still set up.
        // readerController then stays null, which is why the other methods reach it through safe
        // calls.
        readerSetup@ run {
            val controller: ReaderController
            val onEbookLoadError: UiEventHandler
            try {
                val context = requireContext()
                val readerViewModel = viewModel
                val currentContext = getContext()
                val isTouchExplorationActive =
                    if (currentContext != null) ComposeUiHelpers.isTouchExplorationActive(currentContext) else false
                // Each handler binds one fragment method by name and JVM descriptor. A rename or
                // signature change of such a method must be mirrored in its string here.
                val onEbookLoaded = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "onEbookLoaded",
                    "onEbookLoaded(Lcom/jalvolin/android/quanenex/models/EbookFormat;)V", 0, 2
                )
                onEbookLoadError = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "onEbookLoadError",
                    "onEbookLoadError(Ljava/lang/Throwable;)V", 0, 3
                )
                val handleProgressionChanged = ReaderActionDispatcher(
                    0, this, QuaneNexFragment::class.java, "handleProgressionChanged",
                    "handleProgressionChanged()V", 0, 0
                )
                val handleMediaOverlayError = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "handleMediaOverlayError",
                    "handleMediaOverlayError(Ljava/lang/String;)V", 0, 4
                )
                val registerJumpToLocator = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "registerJumpToLocator",
                    "registerJumpToLocator(Lcom/telnetro/core/locator/SimpleLocatorData;)V", 0, 5
                )
                val onActiveRendererUpdated = ReaderActionDispatcher(
                    0, this, QuaneNexFragment::class.java, "onActiveRendererUpdated",
                    "onActiveRendererUpdated()V", 0, 1
                )
                val getTimelineData = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "getTimelineData",
                    "getTimelineData(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 6
                )
                val saveTimelineData = UiEventHandler(
                    1, this, QuaneNexFragment::class.java, "saveTimelineData",
                    "saveTimelineData(Ljava/lang/String;)V", 0, 7
                )
                controller = ReaderController(
                    context, isTouchExplorationActive, readerViewModel, onEbookLoaded, onEbookLoadError,
                    handleProgressionChanged, handleMediaOverlayError, registerJumpToLocator,
                    onActiveRendererUpdated, saveTimelineData, getTimelineData
                )
                // The controller is stored only after construction succeeded, so a failure leaves
                // the field null.
                readerController = controller
            } catch (e: Exception) {
                Logger2.error(e, "Error creating TelnetroReader")
                // WebView-related failures get the update dialog; every other construction failure
                // gets the general error dialog. Both are skipped when the fragment is no longer
                // attached to an activity.
                if (isWebViewUnavailableError(e)) {
                    if (activity != null) {
                        AlertDialogLauncher.show(requireActivity(), DialogType.UpdateForReaderFeatures, true)
                    }
                    return@readerSetup
                }
                activity?.let { AlertDialogLauncher.show(it, DialogType.GeneralErrorShort, true) }
                return@readerSetup
            }

            val style = currentReaderStyle()
            // The annotation layer is created once per controller. Its mix-blend-mode comes from
            // the stored style, so highlights blend with the current color scheme.
            val layer = controller.readerView.createAnnotationLayer()
            val blendMode = getBlendMode(style)
            layer.options = ReaderViewAnnotationLayerOptions(null, mapOf("mix-blend-mode" to blendMode))
            controller.annotationLayer = layer
            // The reading system view is attached before the publication starts loading.
            binding.readerContainer.addView(controller.readingSystemView)

            val uri = Uri.parse(uriString)
            val readerContext = controller.readingSystemView.context
            val readingSystemEngine = controller.readingSystemView.readingSystemEngine
            val onPublicationLoaded = UiEventHandler(
                1, controller, ReaderController::class.java, "onPublicationLoaded",
                "onPublicationLoaded(Lcom/telnetro/readingsystem/base/ReaderPublication;)V", 0, 1
            )
            try {
                // The descriptor is opened for every URI, even when the downloads path reads
                // through the URI instead. A null descriptor throws out of onViewCreated. Only
                // FileNotFoundException is routed to onEbookLoadError.
                val descriptor = readerContext.contentResolver?.openFileDescriptor(uri, "r")
                    ?: throw IllegalArgumentException("File descriptor was null")
                // Downloaded books are read through their URI, other sources through the opened descriptor
                val dataSource = if (uri.toString().contains("/downloads/")) {
                    DownloadedFileDataSource(uri)
                } else {
                    FileDataSource(descriptor)
                }
                PublicationLoader.loadPublication(uri, dataSource, readingSystemEngine, onPublicationLoaded, onEbookLoadError)
            } catch (e: FileNotFoundException) {
                Logger2.error(e, "Error while loading file from $uri")
                onEbookLoadError.invoke(e)
            }

            val labelContext = requireContext()
            val nextPageLabel = labelContext.getString(R.string.navigate_next_page)
            val previousPageLabel = labelContext.getString(R.string.navigate_previous_page)
            x1.Z_2.a(binding.root, previousPageLabel, PageTurnClickListener(controller, this, 0))
            x1.Z_2.a(binding.root, nextPageLabel, PageTurnClickListener(controller, this, 1))
        }
        // Controls start hidden with the loader in the seek bar's place until the reader reports
        // readiness.
        setReaderControlsVisible(false)
        binding.closeButton.setOnClickListener(ReaderClickListener(this, 3))
        binding.bookTitle.text = bookTitle
        binding.userBookmarksButton.setOnClickListener(ReaderClickListener(this, 4))
        binding.tableOfContentsButton.setOnClickListener(ReaderClickListener(this, 5))
        binding.readerSettingsButton.setOnClickListener(ReaderClickListener(this, 6))
        binding.contextMenuButton.setOnClickListener(ReaderClickListener(this, 7))
        binding.navigateBackButton.setOnClickListener(ReaderClickListener(this, 0))
        binding.navigateForwardButton.setOnClickListener(ReaderClickListener(this, 1))
        AppUtils.launchOnViewLifecycle(this, ReaderViewModelCollector(this, null))
        // All observers are bound to viewLifecycleOwner, so they detach in onDestroyView and are
        // registered again for a recreated view.
        LiveDataUtils.observe(viewModel.readerStyleState, viewLifecycleOwner, ReaderCallback(this, 0))
        LiveDataUtils.observe(viewModel.chapterTitle, viewLifecycleOwner, ReaderCallback(this, 5))
        LiveDataUtils.observe(viewModel.pageInfoLiveData, viewLifecycleOwner, ReaderCallback(this, 6))
        LiveDataUtils.observe(viewModel.bookmarksLiveData, viewLifecycleOwner, ReaderMiscCallbacks(5))
        LiveDataUtils.observe(viewModel.toolbarColors, viewLifecycleOwner, ReaderCallback(this, 7))
        LiveDataUtils.observe(viewModel.navigationHistoryState, viewLifecycleOwner, ReaderCallback(this, 8))
        LiveDataUtils.observe(viewModel.isLoading, viewLifecycleOwner, ReaderCallback(this, 9))
        LiveDataUtils.observe(viewModel.currentChapter, viewLifecycleOwner, ReaderCallback(this, 10))
        viewModel.navigationEvent.observe(viewLifecycleOwner, ConsumableEventObserver(ReaderCallback(this, 11)))
        viewModel.selectedTocItem.observe(viewLifecycleOwner, FunctionObserver(5, ReaderCallback(this, 12)))
        viewModel.selectedBookmark.observe(viewLifecycleOwner, FunctionObserver(5, ReaderCallback(this, 1)))
        LiveDataUtils.observe(viewModel.annotationsState, viewLifecycleOwner, ReaderCallback(this, 2))
        LiveDataUtils.observe(viewModel.mediaOverlayState, viewLifecycleOwner, ReaderCallback(this, 3))
        viewModel.errorEvent.observe(viewLifecycleOwner, ConsumableEventObserver(ReaderCallback(this, 4)))
        binding.playButton.setOnClickListener(ReaderClickListener(this, 2))
    }

    fun scheduleControlsRefresh() {
        // The controls refresh runs 200 ms after resume, posted on the root view.
        binding.root.postDelayed(ScheduledRunnable(this, 11), 200L)
    }

    /**
     * The string is first parsed as a legacy JSON bookmark, and a parse failure is swallowed on
     * purpose. A legacy bookmark with a docIndex is resolved through the publication spine. An
     * out-of-range index, a missing publication or an unparsable locator leaves the position
     * unchanged.
     */
    fun goToBookmark(bookmarkLocatorString: String, registerJump: Boolean) {
        var bookmark: LegacyBookmark? = null
        try {
            val moshiBuilder = Se.o(1)
            moshiBuilder.a(ag.f_2(6))
            bookmark = ag.J_2(moshiBuilder).a(LegacyBookmark::class.java).fromJson(bookmarkLocatorString)
        } catch (e: Exception) {
            // Not a legacy bookmark; it is handled as a locator string below
        }
        Logger2.debug("The legacy bookmark is now: $bookmark")
        val docIndex = bookmark?.docIndex
        if (docIndex != null) {
            val controller = readerController
            if (controller != null) {
                val locator = controller.publication?.spine?.getOrNull(docIndex)?.locator
                if (locator != null) {
                    // The jump is registered before goTo, so the history captures the progress
                    // from before the reader moves.
                    if (registerJump) {
                        registerJumpToLocator(locator)
                    }
                    readerController?.goTo(locator)
                    // The migration dialog is shown only when a legacy bookmark actually resolved
                    // to a spine locator.
                    AlertDialogLauncher.show(requireActivity(), DialogType.MigrationBookmark, false)
                }
            }
        } else {
            val locator = readerController?.parseLocator(bookmarkLocatorString)
            if (locator != null) {
                if (registerJump) {
                    registerJumpToLocator(locator)
                }
                readerController?.goTo(locator)
            }
        }
    }

    fun navigateToHistoryEntry(entry: NavigationHistoryEntry) {
        val sliderState = viewModel.sliderState
        // The slider position is scaled from the entry's stored progress. For example, a max of
        // 1000 and progress 0.42 give 420.
        val position = (sliderState.value.max * entry.progress).roundToInt()
        sliderState.update { SliderProgressState(position, it.max) }
        readerController?.goTo(entry.locator)
    }

    /**
     * Does nothing while book progress is unknown or the history has no current entry. Otherwise
     * the current entry is pushed onto the back stack and the forward stack is dropped. The new
     * entry pairs the target locator with the progress held before the jump.
     */
    fun registerJumpToLocator(locator: wc.a_2) {
        val progress = currentBookProgress() ?: return
        val entry = NavigationHistoryEntry(locator, progress)
        val history = viewModel.navigationHistory
        val current = history.current
        if (current != null) {
            history.backStack.add(current)
            history.forwardStack.clear()
            history.current = entry
            history.onChanged.invoke(history)
        }
    }

    /**
     * PublisherDefault clears the palette so the publication keeps its own colors over a white
     * background. Every other scheme builds a palette from the scheme's resources. The style is
     * persisted even with no controller, so it takes effect on the next setup.
     */
    fun applyColorScheme(colorScheme: EbookColorScheme) {
        readerController?.let { controller ->
            when (colorScheme) {
                EbookColorScheme.PublisherDefault -> {
                    val annotationColor = colorScheme.annotationColor
                    val backgroundColor = m1.b_2.a(controller.readingSystemView.context, R.color.white)
                    controller.readingSystemView.setBackgroundColor(backgroundColor)
                    val view = controller.readerView
                    val backgroundHex = ComposeUtils.toHexColor(controller.readingSystemView.context, R.color.white)
                    view.options = view.options.copy(
                        publicationStyleOptions = view.options.publicationStyleOptions.copy(palette = null)
                    )
                    ReaderRendererHelper.updateSwipeRendererOptions(view, backgroundHex)
                    controller.annotationColor =
                        ComposeUtils.toHexColor(controller.readingSystemView.context, annotationColor)
                }
                else -> {
                    val context = controller.readingSystemView.context
                    val backgroundColor = ComposeUtils.toHexColor(context, colorScheme.backgroundColor)
                    val foregroundColor = ComposeUtils.toHexColor(context, colorScheme.foregroundColor)
                    val linkColor = ComposeUtils.toHexColor(context, colorScheme.linkColor)
                    val palette = PublicationStylePalette(
                        linkColor, backgroundColor, backgroundColor, foregroundColor, foregroundColor
                    )
                    val view = controller.readerView
                    view.options = view.options.copy(
                        publicationStyleOptions = view.options.publicationStyleOptions.copy(palette = palette)
                    )
                    ReaderRendererHelper.updateSwipeRendererOptions(view, palette.backgroundDark)
                    controller.readingSystemView.setBackgroundColor(m1.b_2.a(context, colorScheme.backgroundColor))
                    controller.annotationColor = ComposeUtils.toHexColor(context, colorScheme.annotationColor)
                }
            }
        }
        ebookStyleStorage.readerStyle = currentReaderStyle().copy(colorScheme = colorScheme)
    }

    /**
     * A font with an asset has the whole file read and embedded as a Base64 TTF font face, and it
     * becomes the default family. customFontApplied is null when there is no asset or no
     * controller. In that case the line height falls back to the publisher default.
     */
    fun applyFont(font: EbookFont) {
        val fontAssetName = font.fontAssetName
        val customFontApplied = if (fontAssetName != null) {
            val stream = requireContext().assets.open(fontAssetName)
            val fontData = Base64.encodeToString(stream.readBytes(), Base64.NO_WRAP)
            readerController?.let { controller ->
                val fontFamily = font.name
                val lineHeightScaleFactor = font.preferredLineHeightScaleFactor
                val view = controller.readerView
                val fontFaces = listOf(
                    PublicationStyleFontFace(fontFamily, null, null, null, uc.d_2.FONT_TTF, fontData)
                )
                val fontDefaults = PublicationStyleFontDefaults(null, fontFamily)
                val fontSet = PublicationStyleFontSet(fontDefaults, fontFaces, emptyList())
                view.options = view.options.copy(
                    publicationStyleOptions = view.options.publicationStyleOptions.copy(
                        fontSet = fontSet,
                        lineHeightScaleFactor = lineHeightScaleFactor
                    )
                )
            }
        } else {
            null
        }
        if (customFontApplied == null) {
            readerController?.let { controller ->
                val view = controller.readerView
                view.options = view.options.copy(
                    publicationStyleOptions = view.options.publicationStyleOptions.copy(
                        lineHeightScaleFactor = EbookFont.PublisherDefault.preferredLineHeightScaleFactor
                    )
                )
            }
        }
        // The chosen font is persisted whether or not a controller was there to apply it.
        ebookStyleStorage.readerStyle = currentReaderStyle().copy(font = font)
    }

    fun applyFontSize(fontSizeScaleFactor: Double) {
        readerController?.let { controller ->
            val view = controller.readerView
            view.options = view.options.copy(
                publicationStyleOptions = view.options.publicationStyleOptions.copy(
                    fontSizeScaleFactor = fontSizeScaleFactor
                )
            )
        }
        // The scale factor is persisted even when no controller exists, matching the other style
        // setters.
        ebookStyleStorage.readerStyle = currentReaderStyle().copy(fontSize = fontSizeScaleFactor)
    }

    fun applyToolbarColors(backgroundColor: Int, contentColor: Int) {
        binding.topBar.setBackgroundColor(backgroundColor)
        binding.bookTitle.setTextColor(contentColor)
        binding.closeButton.setColorFilter(contentColor)
        binding.userBookmarksButton.setColorFilter(contentColor)
        binding.tableOfContentsButton.setColorFilter(contentColor)
        binding.readerSettingsButton.setColorFilter(contentColor)
        binding.contextMenuButton.setColorFilter(contentColor)
        binding.playButton.setColorFilter(contentColor)
        binding.bottomBar.setBackgroundColor(backgroundColor)
        binding.pageIndicator.setTextColor(contentColor)
    }

    fun setReaderControlsVisible(visible: Boolean) {
        AppUtils2.setVisibleOrInvisible(binding.userBookmarksButton, visible)
        AppUtils2.setVisibleOrInvisible(binding.chapterTitle, visible)
        AppUtils2.setVisibleOrInvisible(binding.seekBar, visible)
        // The loader takes the seek bar's place while the controls are hidden
        AppUtils2.setVisibleOrInvisible(binding.seekbarLoader, !visible)
        AppUtils2.setVisibleOrInvisible(binding.tableOfContentsButton, visible)
        AppUtils2.setVisibleOrInvisible(binding.readerSettingsButton, visible)
        AppUtils2.setVisibleOrInvisible(binding.contextMenuButton, visible)
    }

    fun showBrareToPromptIfFinished() {
        val progress = currentBookProgress()
        // The book counts as finished from 98% progress
        if (progress != null && progress >= 0.98) {
            val activity = requireActivity()
            val intent = Intent(activity, BrareToPromptActivity::class.java)
            // The prompt is opened from the ebook reader, so it never asks for a narration rating.
            intent.putExtra("bookId", bookId)
            intent.putExtra("shouldShowNarrationRating", false)
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * Four signatures count as an unavailable WebView: a missing resource, an outdated WebView
         * error type, an "Illegal constructor" reader exception, or a message naming
         * MissingWebViewPackageException. Matches are logged as warnings.
         */
        fun isWebViewUnavailableError(e: Throwable): Boolean {
            val isWebViewError = e is Resources.NotFoundException ||
                (e is TelnetroException && e.errorType == "WEBVIEW_VERSION_OUTDATED") ||
                (e is TelnetroException && e.message?.contains("Illegal constructor", false) == true) ||
                e.message?.contains("MissingWebViewPackageException", false) == true
            if (isWebViewError) {
                ComposeUiHelpers.log(
                    Logger2,
                    LogLevel.Warn,
                    "Ebook reader error. Webview/Chrome missing or not up to date.",
                    e
                )
            }
            return isWebViewError
        }
    }
}
