/*
 * Shows an auto-pause confirmation dialog whose body is Compose content inside a ComposeView.
 * onCreate sets a no-title style, onCreateDialog makes the window background transparent,
 * onCreateView returns a bare ComposeView, and onViewCreated fills it with Content bound to the
 * fragment-scoped view model. Content closes the dialog on cancel, after onConfirm on confirm, and
 * whenever the view model emits a dismiss event.
 */
package com.jalvolin.audioplayer.autopause

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.playback.autostop.AutoStopViewModel
import dagger.hilt.android.AndroidEntryPoint
import dialog.AutoPauseDialogContent
import ui.OnScreenVisible

@AndroidEntryPoint
class PlayerAutoPauseDialog :
        AppCompatDialogFragment() {
  private val viewModel: AutoStopViewModel by
          viewModels()

  @Composable
  fun Content(viewModel: AutoStopViewModel) {
    // Keyed on Unit, so collection starts once when Content enters composition, is not restarted
    // on recomposition, and is cancelled when Content leaves composition.
    LaunchedEffect(Unit) {
      viewModel.dismissEvents.collect { dismiss() }
    }
    OnScreenVisible { viewModel.onScreenVisible() }
    AutoPauseDialogContent(
      { dismiss() },
      {
        // onConfirm runs before dismiss, so the view model receives the choice before the dialog
        // closes.
        viewModel.onConfirm()
        dismiss()
      }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Dialog theme style resource
    setStyle(STYLE_NO_TITLE, 2132017454)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.let {
      // A null drawable set before the window has its decor gives way to the theme's.
      it.setBackgroundDrawableResource(android.R.color.transparent)
      it.requestFeature(Window.FEATURE_NO_TITLE)
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val context = requireContext()
    return ComposeView(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (view as ComposeView).setContent {
      Content(viewModel)
    }
  }
}
