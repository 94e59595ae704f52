package com.jalvolin.android.brareto

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.jalvolin.android.databinding.FragmentBrareToPreviewBottomsheetDialogBinding
import com.jalvolin.android.brareto.BrareToBottomSheetViewModel.PreviewButtonState
import com.jalvolin.android.signin.logindialog.LoginActivity
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.compose_ui.theme.AndroidTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BrareToPreviewBottomSheetDialog : Hilt_BrareToPreviewBottomSheetDialog() {
    private val viewModel by viewModels<BrareToBottomSheetViewModel>()
    private lateinit var binding: FragmentBrareToPreviewBottomsheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBrareToPreviewBottomsheetDialogBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    /**
     * Every dismissal, whether from either button, back press or swipe, also finishes the host
     * activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so a queued click is not handled after the view is
        // destroyed.
        viewModel.finishPreviewButtonClicked.observe(
            viewLifecycleOwner,
            EventObserver { previewButtonState ->
                when (previewButtonState) {
                    PreviewButtonState.LoginClicked -> {
                        // Login must start before dismiss(), because dismissing finishes the host
                        // activity that launches it.
                        requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        this@BrareToPreviewBottomSheetDialog.dismiss()
                    }

                    PreviewButtonState.ClosedClicked -> {
                        this@BrareToPreviewBottomSheetDialog.dismiss()
                    }
                }
            }
        )

        // Buttons only post an Event to the view model; postValue delivers later on the main
        // thread, so navigation happens in the observer above, not in the click.
        binding.composeViewContainer.setContent {
            AndroidTheme {
                PreviewFinishedButtons(
                    onLoginClicked = {
                        viewModel.finishPreviewButtonClickedMutable.postValue(Event(PreviewButtonState.LoginClicked))
                    },
                    onClosedClicked = {
                        viewModel.finishPreviewButtonClickedMutable.postValue(Event(PreviewButtonState.ClosedClicked))
                    },
                )
            }
        }
    }
}
