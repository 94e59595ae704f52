/*
 * Shows the cover header for one book in one of two modes chosen by the fragment arguments:
 * currently-reading mode uses the activity-scoped home view model, and book-details mode uses the
 * details view model and reloads the book on every resume. onViewCreated subscribes to the view
 * model's decoration, cover URL and view state streams. Each view state emission redraws the
 * loading, empty or loaded layout and rebinds the cover, save and download click handlers to that
 * state's book. In details mode it also builds a FullScreenCoverHelper over views in the hosting
 * activity and shows onboarding balloons below the cover and save button.
 */
package com.jalvolin.android.coverheader

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.FullScreenCoverHelper
import com.jalvolin.android.coverheader.di.CoverHeaderComponent
import com.jalvolin.android.databinding.FragmentCoverHeaderBinding
import com.jalvolin.android.home.AppTabNavigator
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.util.image.BlurringUtils
import com.jalvolin.contextmenu.ContextMenuDialog
import com.jalvolin.contextmenu.ContextMenuOptions
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.domainmodels.action.GuiBookAction
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setDrawableTop
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.setVisibleInvisible
import com.jalvolin.extensions.showConfirmDialog
import com.jalvolin.extensions.showSingle
import com.jalvolin.extensions.visible
import com.jalvolin.hints.ui.UserHint
import com.google.android.gms.cast.framework.CastButtonFactory
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import kotlinx.coroutines.launch
import timber.log.Timber

class CoverHeaderFragment : Fragment() {
    /**
     * Assigned only in book-details mode and stays null in currently-reading mode, so every use
     * goes through a safe call.
     */
    private var fullScreenCoverHelper: FullScreenCoverHelper? = null

    /**
     * Both mode checks read the arguments on each call, so requireArguments throws if the fragment
     * was created without arguments; only the presence of each key matters here.
     */
    private fun isBookDetailsMode() = requireArguments().containsKey(ARG_BOOK_ID)

    private fun isCurrentlyReadingMode() = requireArguments().containsKey(ARG_CURRENTLY_READING)

    /**
     * Both view models are scoped to the activity and created lazily on first access. Every cover
     * header fragment in the same activity therefore shares each instance. The application context
     * must implement ComponentFetcher, or the cast throws.
     */
    private val homeViewModel: HomeCoverHeaderViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(CoverHeaderComponent::class.java)
            .coverHeaderHomeViewModelFactory()
    }

    private val detailsViewModel: DetailsCoverHeaderViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(CoverHeaderComponent::class.java)
            .coverHeaderDetailsViewModelFactory()
    }

    /**
     * Currently-reading mode wins. If the arguments hold both keys, this returns the home view
     * model, while onResume still loads the book into the details view model. With neither key it
     * returns the details view model.
     */
    private val viewModel: CoverHeaderViewModel
        get() = if (isCurrentlyReadingMode()) {
            homeViewModel
        } else {
            detailsViewModel
        }

    /**
     * Hold the last balloon shown for each onboarding hint.
     */
    private var upcomingBookHint: UserHint? = null
    private var coverHint: UserHint? = null

    private var _binding: FragmentCoverHeaderBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so the observers below are tied
     * to viewLifecycleOwner rather than to the fragment.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentCoverHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released while the fragment instance itself may
        // stay alive, for example on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation, so the book is requested again
        // each time the fragment returns to the foreground. The id is read as an Int from
        // ARG_BOOK_ID.
        if (isBookDetailsMode()) {
            detailsViewModel.loadCoverHeaderBook(requireArguments().getInt(ARG_BOOK_ID))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Button in the empty state; if the host activity does not implement AppTabNavigator, the
        // safe cast makes the click do nothing.
        binding.emptyView.findBookButton.setOnClickListener {
            (activity as? AppTabNavigator)?.goToInspirationTab()
        }

        if (isCurrentlyReadingMode()) {
            // In currently-reading mode, the whole header is hidden while the user is logged out.
            viewModel.liveIsLoggedIn.observeNonNull(viewLifecycleOwner) { isLoggedIn ->
                Timber.d("isLoggedIn: $isLoggedIn")
                binding.root.setVisible(isLoggedIn)
            }
        } else if (isBookDetailsMode()) {

            // add status bar padding
            val container = binding.container

            val context = requireContext()
            // getIdentifier returns 0 when no such platform resource exists; the check below turns
            // that into a top padding of zero.
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                context.resources.getDimensionPixelSize(
                    resourceId,
                )
            } else {
                0
            }

            // Replaces only the top padding and keeps the layout's left, right and bottom values.
            container.setPadding(
                container.paddingLeft,
                statusBarHeight,
                container.paddingRight,
                container.paddingBottom
            )

            // These views come from the hosting activity's layout, not this fragment's, so details
            // mode assumes the activity defines outer_container, fullscreen_container and
            // fullscreen_cover_image.
            val outerContainer = requireActivity().findViewById<CoordinatorLayout>(R.id.outer_container)
            val fullscreenContainer = requireActivity().findViewById<FrameLayout>(R.id.fullscreen_container)
            val fullscreenCoverImage = requireActivity().findViewById<ImageView>(R.id.fullscreen_cover_image)

            fullScreenCoverHelper = FullScreenCoverHelper(
                fullscreenCoverImage,
                fullscreenContainer,
                outerContainer,
                binding.coverImage
            )
        }

        // Each decoration re-enables the save button and redraws the progress row and the save or
        // remove label.
        viewModel.liveBookDecoration.observeNonNull(viewLifecycleOwner) { decoration ->
            binding.saveButton.isEnabled = true

            // A null progress hides the whole progress row. Otherwise the bar and the percentage
            // text both show the same asRoundedPercentage value.
            val progress = decoration.progress?.toDouble()
            if (progress != null) {
                binding.readingProgressBar.progress = progress.asRoundedPercentage()
                binding.readingProgressText.text = getString(
                    R.string.general_percentage, progress.asRoundedPercentage()
                )
                binding.readingProgress.visible()
            } else {
                binding.readingProgress.gone()
            }

            // Books already in My Books get the remove label and saved icon, and others get the
            // save label and icon, so the one button toggles in both directions.
            val (text, icon) = if (decoration.isInMyBooks()) {
                R.string.general_remove to R.drawable.ic_saved_book_button_32_white
            } else {
                R.string.general_save to R.drawable.ic_save_book_button_32_white
            }
            binding.saveButton.setText(text)
            binding.saveButton.setDrawableTop(icon)
        }

        // Only forwards the cover to the full screen helper, so in currently-reading mode, where
        // the helper is null, this observer has no visible effect.
        viewModel.coverUrl.observeNonNull(viewLifecycleOwner) { coverUrl ->
            if (coverUrl != null) {
                fullScreenCoverHelper?.apply {
                    fullScreenCover.loadImage(coverUrl)
                }
            }
        }

        viewModel.viewState.observeNonNull(viewLifecycleOwner) { viewState ->
            Timber.d("ViewState: $viewState")

            // Each branch leaves exactly one of loading, empty view and content container visible.
            when (viewState) {
                CoverHeaderViewState.Loading -> {
                    binding.loading.visible()
                    binding.emptyView.root.gone()
                    binding.container.gone()
                }
                CoverHeaderViewState.Empty -> {
                    binding.loading.gone()
                    binding.emptyView.root.visible()
                    binding.container.gone()
                }
                is CoverHeaderViewState.BookLoaded -> {
                    val book = viewState.book
                    val editionDownloadStates = viewState.editionDownloadStates
                    binding.coverImage.contentDescription =
                        resources.getString(R.string.accessibility_currently_reading, book.title)
                    // The block runs when the image LiveData emits, so the blurred background and
                    // the context menu hint wait for the cover to load. The blur uses the same
                    // cover URL.
                    binding.coverImage.loadImageLiveData(book.coverUrl).observe(viewLifecycleOwner) { bitmap ->
                        BlurringUtils.darkBlurBackground(binding.container, book.coverUrl)

                        val coverImage = binding.coverImage

                        // show context menu hint
                        if (isBookDetailsMode() && detailsViewModel.onboardingContextMenu.shouldBePresented) {

                            val context = requireContext()
                            // Alpha and corner radius are read through TypedValue because they are
                            // stored as float dimension resources. The balloon stays until the
                            // user taps it: touches elsewhere do not dismiss it, and it takes no
                            // focus.
                            val builder = Balloon.Builder(context)
                                .setWidth(context.resources.getInteger(R.integer.hints_width))
                                .setAlpha(
                                    TypedValue().also {
                                        context.resources.getValue(R.dimen.hints_alpha, it, true)
                                    }.float
                                )
                                .setBackgroundColorResource(R.color.hints_background)
                                .setBalloonAnimation(BalloonAnimation.FADE)
                                .setCornerRadius(
                                    TypedValue().also {
                                        context.resources.getValue(R.dimen.hints_corner_radius, it, true)
                                    }.float
                                )
                                .setPadding(context.resources.getInteger(R.integer.hints_padding))
                                .setTextColorResource(R.color.hints_text)
                                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                                .setDismissWhenTouchOutside(false)
                                .setFocusable(false)
                                .setDismissWhenClicked(true)
                                .setText(context.getString(R.string.hint_context_menu))

                            val coverHint = UserHint(builder, false, null)
                            this.coverHint = coverHint
                            coverHint.showBelow(coverImage, this)
                            detailsViewModel.onboardingContextMenu.registerPresentation()
                        }

                    }

                    // The download button is hidden both when editions is null and when it is
                    // empty.
                    binding.downloadButton.setVisible(!book.editions.isNullOrEmpty())

                    // An edition that is already downloaded takes priority over one that is still
                    // downloading in choosing the icon.
                    val anyDownloaded = editionDownloadStates.any { it.isDownloaded() }
                    val anyDownloading = editionDownloadStates.any { it.isDownloading() }

                    if (anyDownloaded) {
                        val allDownloaded = editionDownloadStates.all { it.isDownloaded() }
                        val audioDownloaded = editionDownloadStates.any {
                            it.isDownloaded() && it.isbn == book.getAudioBookIsbn()
                        }

                        // Worked example: audiobook downloaded, ebook not. allDownloaded is false
                        // and audioDownloaded is true, so the headphones icon shows. With only the
                        // ebook downloaded, the glasses icon shows; with both downloaded, the
                        // arrow shows.
                        @DrawableRes val icon =
                            if (allDownloaded) R.drawable.button_download_arrow_32
                            else if (audioDownloaded) R.drawable.button_download_headphones_32
                            else R.drawable.button_download_glasses_32
                        binding.downloadButton.setDrawableTop(icon)
                    } else if (anyDownloading) {
                        // Index 1 of compoundDrawables is the top drawable. If it is already the
                        // animation, it keeps running rather than being restarted on every state
                        // emission.
                        val anim = binding.downloadButton.compoundDrawables.getOrNull(1)

                        if (anim !is AnimatedVectorDrawable) {
                            // The cast throws if the resource does not inflate to an
                            // AnimatedVectorDrawable.
                            val animation = ContextCompat.getDrawable(
                                requireContext(), R.drawable.animated_download_32_white
                            ) as AnimatedVectorDrawable
                            animation.start()
                            binding.downloadButton.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                animation,
                                null,
                                null
                            )
                        }
                    } else {
                        binding.downloadButton
                            .setDrawableTop(R.drawable.ic_download_32_white)
                    }

                    // Label precedence is the reverse of icon precedence. With one edition
                    // downloaded and another still downloading, the icon shows the downloaded
                    // state while the text says downloading.
                    val text = when {
                        anyDownloading -> R.string.general_downloading
                        anyDownloaded -> R.string.general_downloaded
                        else -> R.string.general_download
                    }
                    binding.downloadButton.setText(text)

                    binding.loading.gone()
                    binding.emptyView.root.gone()
                    binding.container.visible()
                }
            }

            // These listeners are set again on every view state and capture the latest one.
            // openContextMenu ignores non-loaded states, so a long press does nothing while
            // loading or empty. Returning true consumes the long click.
            binding.coverImage.setOnLongClickListener {
                val currentlyReading = isCurrentlyReadingMode()
                openContextMenu(viewState, currentlyReading)
                true
            }

            binding.contextMenu.setOnClickListener {
                val currentlyReading = isCurrentlyReadingMode()
                openContextMenu(viewState, currentlyReading)
            }

            if (viewState is CoverHeaderViewState.BookLoaded) {
                val book = viewState.book

                // On each loaded state in currently-reading mode, the cast button is set up and
                // its visibility observer is registered. When casting is unavailable,
                // setVisibleInvisible hides the button but keeps its space.
                if (isCurrentlyReadingMode()) {
                    CastButtonFactory.setUpMediaRouteButton(
                        requireContext(), binding.coverHeaderCastButton
                    )

                    viewModel.isCastingAvailable.observeNonNull(
                        viewLifecycleOwner
                    ) { isCastingAvailable ->
                        binding.coverHeaderCastButton.setVisibleInvisible(isCastingAvailable)
                    }
                }

                // Only details mode reacts to cover taps. The full screen image is marked as the
                // shared transition view before navigating.
                binding.coverImage.setOnClickListener {
                    if (isBookDetailsMode()) {
                        val fullScreenCoverImage =
                            requireActivity().findViewById<ImageView>(R.id.fullscreen_cover_image)

                        // update shared transition state
                        requireActivity().navigationBarManager.sharedTransitionView =
                            fullScreenCoverImage

                        val navController = requireActivity().findNavController(R.id.main_nav_host)
                        // The cast assumes the current destination is a fragment destination. Its
                        // id selects which screen's showCover direction to use. Otherwise the
                        // global direction is used, with the previous back stack entry's label, or
                        // "Back" when there is none.
                        val action = (navController.currentDestination as FragmentNavigator.Destination)
                            .id
                        val fullscreenNavigatorDirection = when (action) {
                            R.id.bookDetails -> BookDetailsFragmentDirections.showCover(book)
                            R.id.forYouFragment -> ForYouFragmentDirections.showCover(book)
                            R.id.bookshelfFragment -> MyBooksFragmentDirections.showCover(book)
                            else -> NavGraphDirections.showCover(
                                book, navController.previousBackStackEntry?.destination?.label ?: "Back",
                            )
                        }

                        // The full screen cover view is made visible before navigate runs.
                        fullScreenCoverHelper?.fullScreenCover?.isVisible = true

                        navController.navigate(fullscreenNavigatorDirection)
                    }
                }

                // Login is checked first; a logged-out user only sees the login dialog.
                binding.saveButton.setOnClickListener {
                    if (!viewModel.loginStorage.isLoggedIn()) {
                        LoginDialog.show(it.context)
                        return@setOnClickListener
                    }
                    // Does nothing until a decoration has been observed, because the prompt
                    // decision needs it.
                    viewModel.liveBookDecoration.value?.let { bookDecoration ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The check suspends, so it runs in the view lifecycle scope and is
                            // cancelled if the view is destroyed first. When it returns true,
                            // saveOrRemoveBook runs only after the user confirms the removal
                            // message; otherwise it runs immediately.
                            val shouldPromptDownload = viewModel.bookActionHandler.shouldPromptDownload(
                                action = GuiBookAction.SaveOrRemoveMyBooks,
                                book = book,
                                bookDecoration = bookDecoration
                            )

                            if (shouldPromptDownload) {
                                showConfirmDialog(
                                    this@CoverHeaderFragment,
                                    R.string.alert_mybooks_remove_message,
                                ) {
                                    viewModel.saveOrRemoveBook()
                                }
                            } else {
                                viewModel.saveOrRemoveBook()
                            }
                        }
                    }
                }

                binding.downloadButton.setOnClickListener {
                    if (!viewModel.loginStorage.isLoggedIn()) {
                        LoginDialog.show(it.context)
                        return@setOnClickListener
                    }

                    // A book with exactly one edition whose isNotDownloaded is true is handled
                    // directly with that edition's download state. Several editions, an empty
                    // list, or a single edition in another state opens the editions dialog. For
                    // example, a book with both an audio and an ebook edition always shows the
                    // dialog.
                    if (viewState.editionDownloadStates.size == 1 && viewState.editionDownloadStates.first().isNotDownloaded()) {
                        val downloadState = viewState.editionDownloadStates.first().downloadState
                        viewModel.bookActionHandler.handleDownloadAction(
                            book,
                            book.getAudioBookIsbn(),
                            book.getEBookIsbn(),
                            downloadState
                        )
                    } else {
                        DownloadEditionsDialog.showDialog(
                            this@CoverHeaderFragment.childFragmentManager,
                            book.id,
                            book.getAudioBookIsbn(),
                            book.getEBookIsbn(),
                        )
                    }
                }
            } else {
                // While loading or empty, the click handlers are cleared so that taps cannot act
                // on an earlier state's book.
                binding.coverImage.setOnClickListener(null)
                binding.saveButton.setOnClickListener(null)
                binding.downloadButton.setOnClickListener(null)
            }
        }

        // Runs after the observers are registered and builds a new FullScreenCoverHelper over the
        // same activity views, so the field holds this instance afterwards.
        if (isBookDetailsMode()) {

            val outerContainer = requireActivity().findViewById<CoordinatorLayout>(R.id.outer_container)
            val fullscreenContainer = requireActivity().findViewById<FrameLayout>(R.id.fullscreen_container)
            val fullscreenCoverImage = requireActivity().findViewById<ImageView>(R.id.fullscreen_cover_image)

            fullScreenCoverHelper = FullScreenCoverHelper(
                fullscreenCoverImage,
                fullscreenContainer,
                outerContainer,
                binding.coverImage
            )
        }

        // upcoming book notification
        if (isBookDetailsMode()) {
            // Each true emission shows the hint below the save button and then calls
            // registerPresentation. False emissions do nothing, so a hint already shown is not
            // dismissed here.
            detailsViewModel.liveShowUpcomingBookNotificationHint
                .observeNonNull(viewLifecycleOwner) { showHint ->
                    if (showHint) {

                        val context = requireContext()
                        val builder = Balloon.Builder(context)
                            .setWidth(context.resources.getInteger(R.integer.hints_width))
                            .setAlpha(
                                TypedValue().also {
                                    context.resources.getValue(R.dimen.hints_alpha, it, true)
                                }.float
                            )
                            .setBackgroundColorResource(R.color.hints_background)
                            .setBalloonAnimation(BalloonAnimation.FADE)
                            .setCornerRadius(
                                TypedValue().also {
                                    context.resources.getValue(R.dimen.hints_corner_radius, it, true)
                                }.float
                            )
                            .setPadding(context.resources.getInteger(R.integer.hints_padding))
                            .setTextColorResource(R.color.hints_text)
                            .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                            .setDismissWhenTouchOutside(false)
                            .setFocusable(false)
                            .setDismissWhenClicked(true)
                            .setText(context.getString(R.string.hint_notification_upcoming_book))

                        val hint = UserHint(builder, true, null)
                        upcomingBookHint = hint
                        hint.showBelow(binding.saveButton, this)

                        detailsViewModel.onboardingUpcomingBooksNotification.registerPresentation()
                    }
                }
        }
    }

    /**
     * Uses the activity's fragment manager rather than the child manager and shows the dialog
     * through showSingle with a fixed tag. Only the first option flag varies, set from
     * isCurrentlyReading. The bundle keys "book" and "options" are fixed strings.
     */
    private fun openContextMenu(state: CoverHeaderViewState, isCurrentlyReading: Boolean) {
        (state as? CoverHeaderViewState.BookLoaded)?.let {
            val fragmentManager = requireActivity().supportFragmentManager
            val contextMenuBook = state.book.toContextMenuBook()
            val options = ContextMenuOptions(isCurrentlyReading, true, false, false)
            Timber.d("showDialog, book = $contextMenuBook, menuOptions = $options")
            val dialog = ContextMenuDialog()
            dialog.arguments = bundleOf("book" to contextMenuBook, "options" to options)
            dialog.showSingle(fragmentManager, "ContextMenuDialog")
        }
    }

    /**
     * Argument keys: their presence selects the mode, and the value under ARG_BOOK_ID is read as
     * an Int.
     */
    companion object {
        private const val ARG_CURRENTLY_READING = "currentlyReading"
        private const val ARG_BOOK_ID = "bookId"
    }
}
