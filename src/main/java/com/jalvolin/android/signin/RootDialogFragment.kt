/*
 * Dialog for viewing and changing the stored API root URL. It reads the current value from
 * SessionPrefs, with a fallback default, and shows it in a Compose RootDialogContent inside a
 * themed alert dialog. Only an edited value is written back.
 */
package com.jalvolin.android.signin

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import login.RootDialogContent
import app.session.SessionPrefs
import app.ui.compose2.ComposeUiHelpers

@AndroidEntryPoint
class RootDialogFragment : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val currentUrl = sharedStorage.getRootUrl("https://test-api.app.example/api")
    val composeView = ComposeView(requireContext()).apply {
      setContent {
        // onSave ignores null and unchanged input, so saving the same text leaves the stored URL
        // untouched and resetRootUrl is never called.
        RootDialogContent(
          currentUrl = currentUrl,
          onSave = { newUrl ->
            if (newUrl != null && newUrl != currentUrl) sharedStorage.resetRootUrl(newUrl)
          },
          onDismissRequest = { dismiss() }
        )
      }
    }
    val dialog = ComposeUiHelpers.createThemedContext(requireActivity())
      .setTitle(2131952698)
      .setView(composeView)
      .create()
    dialog.show()
    return dialog
  }

  /**
   * Hilt injects fields when the fragment attaches, before onCreateDialog runs, so the use above
   * is valid despite the declaration order.
   */
  @Inject lateinit var sharedStorage: SessionPrefs
}
