/*
 * Shows the signed-in user's bookmarks for one book as a dialog: the book's isbn comes from an
 * audio or ebook position in the fragment arguments, and an optional theme recolours the views. An
 * activity-scoped view model supplies the bookmark list as LiveData. Each emission is diffed into
 * the private Adapter, whose callbacks jump to a bookmark (by sending an event and dismissing) or
 * remove it with an undo snackbar. The add button opens AddUserBookmarkDialog with the current
 * position, but only for a logged-in user under the bookmark limit. View access goes through a
 * binding that exists only between onCreateView and onDestroyView.
 */
package com.jalvolin.user_bookmarks.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.common.ui.VerticalListDividerDecorator
import com.jalvolin.common.view.StyledSnackbar
import com.jalvolin.domainmodels.UserBookmark
import com.jalvolin.extensions.asRoundedPercentage
import com.jalvolin.extensions.combineNonNull
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle
import com.jalvolin.user_bookmarks.databinding.DialogBookmarksBinding
import com.jalvolin.user_bookmarks.di.UserBookmarksNavigation
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class UserBookmarksDialog : Hilt_UserBookmarksDialog() {

    /**
     * Scoped to the hosting activity, so the bookmark data and the event channel are shared beyond
     * this dialog's own lifetime.
     */
    private val userBookmarksViewModel: UserBookmarksViewModel by activityViewModels()

    /**
     * Read from the arguments on every access; null means the layout's default colours and
     * backgrounds stay in place.
     */
    private val dialogTheme: BookmarkDialogTheme?
        get() = arguments?.getParcelable(ARG_DIALOG_THEME)

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter enforces this.
     */
    private var _binding: DialogBookmarksBinding? = null

    @Inject
    lateinit var userBookmarksNavigation: UserBookmarksNavigation

    /**
     * Created lazily on first use, so the callbacks capture this fragment and read the view model
     * and binding only when a row is tapped.
     */
    private val adapter by lazy {
        Adapter(
            dialogTheme,
            {
                // trySend does not suspend and its result is ignored; the dialog closes whether or
                // not the event was accepted.
                userBookmarksViewModel.eventSender.trySend(UserBookmarkEvent(it))
                dismiss()
            },
            { userBookmark ->
                val uuid = userBookmark.uuid
                // The whole bookmark object is captured before removal, so the undo action can
                // restore it without looking it up again.
                userBookmarksViewModel.removeBookmark(uuid)
                StyledSnackbar
                    .makeLight(
                        binding.snackbarHolder,
                        R.string.bookmarks_removed_alert,
                        5000,
                    )
                    .setAction(R.string.bookmarks_removed_undo) {
                        // The undo button stays available for the 5000 ms the snackbar is shown.
                        userBookmarksViewModel.restoreBookmark(userBookmark)
                    }
                    .show()
            },
        )
    }

    /**
     * Throws IllegalStateException when called before the view exists or after it is destroyed.
     */
    private val binding: DialogBookmarksBinding
        get() = checkNotNull(_binding) { "Cannot access binding outside of onCreateView - onDestroyView" }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The audio position wins when both are present; with neither, nothing is observed and the
        // list keeps its initial state.
        val isbn = arguments?.getParcelable<UserBookmarksAudioPosition>(ARG_AUDIO_POSITION)?.isbn
            ?: arguments?.getParcelable<UserBookmarksEbookPosition>(ARG_EBOOK_POSITION)?.isbn
            ?: return

        // The diff is computed against the adapter's old list before it is swapped, and the list
        // is replaced before dispatching, so the change events and onBindViewHolder both see the
        // new contents. An empty emission hides the list and shows the placeholder.
        userBookmarksViewModel.userBookmarks(isbn).observe(viewLifecycleOwner) { bookmarks ->
            val diff = DiffUtil.calculateDiff(UserBookmarksDiff(adapter.bookmarks, bookmarks))
            adapter.bookmarks = bookmarks
            diff.dispatchUpdatesTo(adapter)
            val hasBookmarks = bookmarks.isNotEmpty()
            binding.list.setVisible(hasBookmarks)
            binding.placeholder.setVisible(!hasBookmarks)
            invalidate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_bookmarks, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the root view, outside the inner content, closes the dialog.
        binding.root.setOnClickListener { dismiss() }

        // Setup theming
        dialogTheme?.let { dialogTheme ->
            val foregroundColor = ContextCompat.getColor(requireContext(), dialogTheme.foregroundColor)

            // The secondary drawable becomes the add button's background, which the next step then
            // tints.
            dialogTheme.drawables.also {
                binding.background.setBackgroundResource(it.background)
                binding.addBookmark.setBackgroundResource(it.secondary)

                // Reads the drawable that setBackgroundResource just installed, so the tint goes
                // onto the themed background.
                binding.addBookmark.background.also { background ->
                    // Must clear existing color filters before setting new backgroundtint
                    background.clearColorFilter()
                    DrawableCompat.setTint(
                        background,
                        ContextCompat.getColor(requireContext(), dialogTheme.backgroundColor),
                    )
                }
            }

            binding.title.setTextColor(foregroundColor)
            binding.addBookmark.setTextColor(foregroundColor)
            binding.placeholderText.setTextColor(foregroundColor)
        }

        val audioBookmarkPosition = arguments?.getParcelable<UserBookmarksAudioPosition>(ARG_AUDIO_POSITION)
        val ebookBookmarkPosition = arguments?.getParcelable<UserBookmarksEbookPosition>(ARG_EBOOK_POSITION)

        // The same precedence as in onActivityCreated: audio first, then ebook.
        val isbn = audioBookmarkPosition?.isbn ?: ebookBookmarkPosition?.isbn

        isbn?.also {
            // The click listener is replaced on each combined emission, so it always holds the
            // latest bookmark count and login state. Until the first emission the add button has
            // no listener.
            userBookmarksViewModel.userBookmarks(isbn).combineNonNull(
                userBookmarksViewModel.liveIsLoggedIn,
            ).observe(viewLifecycleOwner) { (userbookmarks, isLoggedIn) ->
                binding.addBookmark.setOnClickListener {
                    // A logged-out user gets the login dialog, and this dialog stays open.
                    if (!isLoggedIn) {
                        userBookmarksNavigation.showLoginDialog(requireActivity())
                    } else if (userbookmarks.count() < MAX_USER_BOOKMARKS) {
                        dismiss()
                        when {
                            audioBookmarkPosition != null -> {
                                // Advance the stored position by the playback time elapsed since it was captured
                                val playbackPosition =
                                    ((SystemClock.elapsedRealtime() - audioBookmarkPosition.createdAt) *
                                        audioBookmarkPosition.playbackFactor).toLong() + audioBookmarkPosition.position
                                // Example: createdAt 10,000, now 13,000, factor 1.5 and position
                                // 60,000 give 3,000 × 1.5 + 60,000 = 64,500. createdAt must come
                                // from the elapsedRealtime clock for this to hold.
                                val actualPosition = audioBookmarkPosition.copy(position = playbackPosition)

                                AddUserBookmarkDialog()
                                    .apply {
                                        arguments =
                                            bundleOf(
                                                ARG_AUDIO_POSITION to actualPosition,
                                            )
                                    }
                                    .showSingle(parentFragmentManager, TAG_ADD_BOOKMARK)
                            }
                            // The ebook position is forwarded unchanged, together with the theme.
                            ebookBookmarkPosition != null ->
                                AddUserBookmarkDialog()
                                    .apply {
                                        arguments =
                                            bundleOf(
                                                ARG_EBOOK_POSITION to ebookBookmarkPosition,
                                                ARG_DIALOG_THEME to dialogTheme,
                                            )
                                    }
                                    .showSingle(parentFragmentManager, TAG_ADD_BOOKMARK)
                        }
                    } else {
                        Timber.w("User bookmark limit reached - couldn't add a new bookmark")
                        Toast.makeText(requireContext(), R.string.bookmarks_limit_reached_title, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } ?: Timber.e("No isbn to setup user bookmarks for")

        // Shown until the first list emission decides between the list and the placeholder.
        binding.placeholder.setVisible(true)

        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter

        val dividerDecorator =
            VerticalListDividerDecorator(
                requireContext(),
                R.color.bb_grey_03,
                resources.getDimension(R.dimen.default_separator_size),
                resources.getDimension(R.dimen.default_margin_medium),
            )
        // Draws separators between rows using the grey colour, the separator thickness and the
        // medium margin.
        binding.list.addItemDecoration(dividerDecorator)
    }

    /**
     * Looks up the item_bookmark views once per holder, so binding only sets their values.
     */
    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val remove: View = view.findViewById(R.id.remove)
    }

    /**
     * Holds no state of its own beyond the list, which the fragment replaces wholesale; the row
     * actions are delegated to the two callbacks.
     */
    private class Adapter(
        private val theme: BookmarkDialogTheme?,
        private val goToBookmark: (UserBookmark) -> Unit,
        private val removeBookmark: (UserBookmark) -> Unit,
    ) : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Must be assigned before DiffUtil results are dispatched, because the binding and click
         * handling read it directly.
         */
        var bookmarks: List<UserBookmark> = emptyList()

        override fun getItemCount(): Int = bookmarks.count()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false),
        ).apply {
            // The bookmark is resolved from adapterPosition when the tap happens, not when the
            // holder is created. getOrNull ignores taps while the position is NO_POSITION (-1) or
            // out of range, for example just after a removal.
            itemView.setOnClickListener {
                bookmarks.getOrNull(adapterPosition)?.also { bookmark ->
                    Timber.d("""GOTO Bookmark: $adapterPosition - $bookmark""")
                    goToBookmark(bookmark)
                }
            }

            remove.setOnClickListener {
                bookmarks.getOrNull(adapterPosition)?.also { bookmark ->
                    Timber.d("""Remove Bookmark: $adapterPosition - $bookmark""")
                    removeBookmark(bookmark)
                }
            }
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            // The theme is fixed per adapter, so every row gets the same colours; without a theme,
            // the layout's colours stay in place.
            if (theme != null) {
                val textColor = holder.itemView.context.getColor(theme.foregroundColor)
                holder.title.setTextColor(textColor)
                holder.description.setTextColor(textColor)
            }

            val bookmark = bookmarks[position]
            val title =
                with(holder.itemView.context) {
                    val percentage = bookmark.progress.asRoundedPercentage()
                    val audioBookPosition = bookmark.audioBookPosition
                    when {
                        // Audio takes precedence when both positions are set. The stored
                        // milliseconds are converted to seconds before formatting, so 125,000 ms
                        // becomes 125 s, and that duration is shown next to the percentage.
                        audioBookPosition != null ->
                            """${getString(
                                R.string.bookmarks_list_dialog_item,
                                TimeFormatter.secondsToDurationString(TimeUnit.MILLISECONDS.toSeconds(audioBookPosition)),
                                percentage,
                            )}"""
                        // Ebook bookmarks show only the percentage, and bookmarks with neither
                        // position get an empty title.
                        bookmark.ebookPosition != null -> "${getString(R.string.general_percentage, percentage)}"
                        else -> ""
                    }
                }
            holder.title.text = title

            holder.description.text = bookmark.comment

            // A null, empty or whitespace-only comment hides the description line.
            holder.description.setVisible(bookmark.comment.isNullOrBlank().not())
        }
    }

    /**
     * The argument keys are also used for the bundles passed to AddUserBookmarkDialog.
     */
    private companion object {
        const val ARG_AUDIO_POSITION = "audioPosition"
        const val ARG_EBOOK_POSITION = "ebookPosition"
        const val ARG_DIALOG_THEME = "dialogTheme"
        const val TAG_ADD_BOOKMARK = "AddUserBookmarkDialog"
        const val MAX_USER_BOOKMARKS = 100
    }
}
