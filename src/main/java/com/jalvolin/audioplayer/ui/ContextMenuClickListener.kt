/*
 * On click, shows the context menu for the loaded book. If the book value is still null, it shows
 * a short general error toast instead.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import android.widget.Toast
import com.jalvolin.android.R

internal class ContextMenuClickListener(private val fragment: FullScreenPlayerFragment) :
  View.OnClickListener {

  override fun onClick(v: View) {
    val book = fragment.viewModel.book.value
    if (book != null) {
      fragment.navigation.showContextMenu(fragment.requireActivity(), book)
    } else {
      Toast.makeText(
          fragment.requireContext(),
          R.string.error_general_message_short,
          Toast.LENGTH_SHORT
        )
        .show()
    }
  }
}
