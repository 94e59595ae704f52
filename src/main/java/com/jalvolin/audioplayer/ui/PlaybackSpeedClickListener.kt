/*
 * Opens the playback speed dialog for the loaded book, or shows a short error toast when no book
 * is loaded yet.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.jalvolin.android.R
import com.jalvolin.extensions.showSingle
import com.jalvolin.audioplayer.ui.dialog.PlaybackSpeedDialog

class PlaybackSpeedClickListener(
    private val fragment: FullScreenPlayerFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val book = fragment.viewModel.book.value
        if (book != null) {
            PlaybackSpeedDialog.playbackSpeeds
            val dialog = PlaybackSpeedDialog()
            // The dialog receives the book's id under book_id in its arguments.
            dialog.arguments = bundleOf("book_id" to book.id)
            // Shown through the player's child fragment manager under the tag
            // playback_speed_dialog.
            dialog.showSingle(fragment.childFragmentManager, "playback_speed_dialog")
        } else {
            Toast.makeText(
                fragment.requireContext(),
                R.string.error_general_message_short,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
