/*
 * A full-screen dialog fragment lets the user add a comment and save a bookmark for an audiobook
 * or ebook position taken from its arguments. onViewCreated reads the "audioPosition" and
 * "ebookPosition" parcelables. Whichever is present fills the info text, sets up the Compose
 * cancel and save buttons, and wires the keyboard Done action to the matching add method. Each add
 * method builds a UserBookmark with a random UUID and the current time and launches
 * addUserBookmarkAsync on the activity-scoped view model. It then shows a snackbar on the parent
 * fragment, dismisses the dialog and logs an analytics event. The view binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.jalvolin.user_bookmarks.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.utils.SmallButtonType
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.time.TimeFormatter
import com.jalvolin.common.view.StyledSnackbar
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.DarkAndroidTheme
import com.jalvolin.domainmodels.UserBookmark
import com.jalvolin.extensions.asRoundedPercentage
import com.jalvolin.tracking.Tracker
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.user_bookmarks.databinding.DialogAddBookmarkBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Renders a centered pair of buttons: a bordered Cancel and a filled Save. Colors are ARGB ints,
 * and null keeps each button's default. Save takes its text color from backgroundColor and its
 * fill from accentColor, so passing the dialog's foreground as the accent gives Save an inverted
 * look against the dialog.
 */
@Composable
private fun BookmarkDialogButtons(
    backgroundColor: Int? = null,
    foregroundColor: Int? = null,
    accentColor: Int? = null,
    onAddBookmark: () -> Unit,
    onDismiss: () -> Unit,
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = dimensionResource(id = R.dimen.default_margin_medium),
            bottom = dimensionResource(id = R.dimen.default_margin_medium)
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top) {
        SmallButton(title = stringResource(R.string.general_cancel),
            type = SmallButtonType.Bordered,
            textColorOverride = foregroundColor?.let { Color(it) },
            onClick = { onDismiss() },
            modifier = Modifier.testTag("cancel-button"))

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_margin_medium)))

        SmallButton(title = stringResource(R.string.general_save),
            type = SmallButtonType.Filled,
            textColorOverride = backgroundColor?.let { Color(it) },
            backgroundColorOverride = accentColor?.let { Color(it) },
            onClick = { onAddBookmark() },
            modifier = Modifier.testTag("dialog-add-bookmark-save-button"))
    }
}

@AndroidEntryPoint
class AddUserBookmarkDialog : Hilt_AddUserBookmarkDialog() {

    /**
     * Scoped to the host activity, so this dialog shares the view model instance that the
     * activity's other fragments get.
     */
    private val userBookmarksViewModel: UserBookmarksViewModel by activityViewModels()
    private var _binding: DialogAddBookmarkBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding: DialogAddBookmarkBinding
        get() = _binding!!
    @Inject lateinit var tracker: Tracker

    /**
     * Read from the arguments on every access, so it is null whenever the caller passed no theme.
     */
    private val dialogTheme: BookmarkDialogTheme?
        get() = arguments?.getParcelable("dialogTheme")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent, title-less full-screen window leaves the layout's own background views to
        // draw the visible dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogAddBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.text.imeOptions = EditorInfo.IME_ACTION_DONE
        // Setting only the raw input type to plain text lets the keyboard show the Done action
        // declared above.
        binding.text.setRawInputType(InputType.TYPE_CLASS_TEXT)
        arguments?.getParcelable<UserBookmarksAudioPosition>("audioPosition")?.let {
            // Position is treated as milliseconds. For example, 90,000 ms of a 360,000 ms duration
            // becomes 90 seconds for the time text and a ratio of 0.25 for asRoundedPercentage. A
            // zero duration makes the ratio infinite or NaN.
            val position = it.position.toDouble()
            val positionText = TimeFormatter.secondsToDurationString(TimeUnit.MILLISECONDS.toSeconds(position.toLong()))
            val percentage = (position / it.duration).asRoundedPercentage()
            binding.bookmarkInfo.text = requireContext().getString(R.string.bookmarks_list_dialog_item, positionText, percentage)
            // The audio path always uses the dark theme and default button colors, whatever
            // dialogTheme holds.
            binding.dialogButtonsCompose.setContent {
                DarkAndroidTheme {
                    BookmarkDialogButtons(
                        onAddBookmark = { addUserBookmarkAudio(it) },
                        onDismiss = { dismiss() },
                    )
                }
            }
            binding.text.setOnEditorActionListener { _, id, _ ->
                if (id and EditorInfo.IME_ACTION_DONE == EditorInfo.IME_ACTION_DONE) {
                    addUserBookmarkAudio(it)
                    true
                } else {
                    false
                }
            }
        }
        // If both arguments are present, this block runs second and replaces the buttons and the
        // Done listener set for audio.
        arguments?.getParcelable<UserBookmarksEbookPosition>("ebookPosition")?.let {
            // Applies the theme's foreground color to all three text views and its card drawable
            // to the background. With no theme, the layout's own colors stay.
            dialogTheme?.apply {
                val foregroundColor = requireContext().getColor(this.foregroundColor)
                binding.background.setBackgroundResource(drawables.background)
                binding.text.setTextColor(foregroundColor)
                binding.title.setTextColor(foregroundColor)
                binding.bookmarkInfo.setTextColor(foregroundColor)
            }
            // Ebook progress is already a fraction, so it goes straight to asRoundedPercentage.
            binding.bookmarkInfo.text = getString(R.string.general_percentage, it.progress.asRoundedPercentage())
            binding.dialogButtonsCompose.setContent {
                AndroidTheme {
                    val currentTheme = dialogTheme
                    // Color resource ids are resolved to ARGB ints here. The foreground doubles as
                    // the Save fill, and the background becomes the Save text color.
                    val foregroundColor = currentTheme?.foregroundColor?.let { color -> requireContext().getColor(color) }
                    val backgroundColor = currentTheme?.backgroundColor?.let { color -> requireContext().getColor(color) }
                    BookmarkDialogButtons(
                        foregroundColor = foregroundColor,
                        accentColor = foregroundColor,
                        backgroundColor = backgroundColor,
                        onAddBookmark = { addUserBookmarkEbook(it) },
                        onDismiss = { dismiss() },
                    )
                }
            }
            binding.text.setOnEditorActionListener { _, id, _ ->
                if (id and EditorInfo.IME_ACTION_DONE == EditorInfo.IME_ACTION_DONE) {
                    addUserBookmarkEbook(it)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Progress is position over duration as a double. For example, 30,000 of 120,000 gives 0.25,
     * and the bookmark also keeps the raw position.
     */
    private fun addUserBookmarkAudio(userBookmarksAudioPosition: UserBookmarksAudioPosition) {
        val progress = userBookmarksAudioPosition.position / userBookmarksAudioPosition.duration.toDouble()
        val bookmark = UserBookmark(
            uuid = UUID.randomUUID().toString(),
            isbn = userBookmarksAudioPosition.isbn,
            progress = progress,
            timestamp = DateTime.now().toString(),
            comment = binding.text.text.toString(),
            audioBookPosition = userBookmarksAudioPosition.position,
        )
        // The view model scope outlives this dialog, so the write can finish after dismiss.
        userBookmarksViewModel
            .viewModelScope
            .launch(Dispatchers.IO) {
                userBookmarksViewModel.addUserBookmarkAsync(bookmark)
            }
            .invokeOnCompletion { }
        // Runs right away, without waiting for the launched write to complete.
        handleUserBookmarkAdded()
    }

    /**
     * Uses the ebook's own progress fraction and locator instead of computing a ratio.
     */
    private fun addUserBookmarkEbook(userBookmarksEbookPosition: UserBookmarksEbookPosition) {
        val bookmark = UserBookmark(
            uuid = UUID.randomUUID().toString(),
            isbn = userBookmarksEbookPosition.isbn,
            progress = userBookmarksEbookPosition.progress,
            timestamp = DateTime.now().toString(),
            comment = binding.text.text.toString(),
            ebookPosition = userBookmarksEbookPosition.ebookPosition,
        )
        userBookmarksViewModel
            .viewModelScope
            .launch(Dispatchers.IO) {
                userBookmarksViewModel.addUserBookmarkAsync(bookmark)
            }
            .invokeOnCompletion { }
        handleUserBookmarkAdded()
    }

    /**
     * The snackbar is attached to the parent fragment's view so it stays visible after this dialog
     * closes. With no parent view, no snackbar is shown.
     */
    private fun handleUserBookmarkAdded() {
        (parentFragment)?.view?.let { view ->
            (
                dialogTheme?.let {
                    // Dark gets the dark snackbar style. Sepia, Light and a missing theme all fall
                    // back to the light style.
                    when (it) {
                            BookmarkDialogTheme.Dark -> StyledSnackbar.make(
                                view,
                                view.resources.getText(R.string.bookmarks_added_alert),
                                Snackbar.LENGTH_SHORT,
                                StyledSnackbar.darkStyle,
                            )
                            BookmarkDialogTheme.Sepia, BookmarkDialogTheme.Light -> StyledSnackbar.makeLight(view, R.string.bookmarks_added_alert, Snackbar.LENGTH_SHORT)
                        }
                } ?: StyledSnackbar.makeLight(view, R.string.bookmarks_added_alert, Snackbar.LENGTH_SHORT)
                )
                .show()
        }
        dismiss()

        // Logged after dismiss on every save, whether audio or ebook, with a fixed schema_version
        // of 1.
        tracker.trackEvent(JalvoLinAnalyticsEvent("save_bookmark", linkedMapOf<String, Any>("schema_version" to 1)))
    }
}
