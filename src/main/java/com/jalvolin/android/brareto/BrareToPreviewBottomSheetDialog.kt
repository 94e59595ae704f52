/*
 * Shows a bottom sheet with login and close buttons, and finishes its host activity whenever the
 * sheet is dismissed. Clicks in the Compose content do not act directly. They post an Event to the
 * view model's mutable LiveData, and the observer set up in onViewCreated then starts login and/or
 * dismisses the sheet. Dismissal runs onDismiss, which ends the activity, so either button leaves
 * the host screen.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.utils.MediumButtonType

@AndroidEntryPoint
class BrareToPreviewBottomSheetDialog : Hilt_BrareToPreviewBottomSheetDialog() {
    private val viewModel by viewModels<BrareToBottomSheetViewModel>()
    /**
     * Assigned in onCreateView and read in onViewCreated, which the fragment lifecycle calls
     * afterwards; reading it before assignment would throw.
     */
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

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, not only the button clicks, so closing the sheet in any way
        // also ends the host activity.
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        viewModel.finishPreviewButtonClicked.observe(
            viewLifecycleOwner,
            EventObserver { previewButtonState ->
                when (previewButtonState) {
                    PreviewButtonState.LoginClicked -> {
                        // Login starts before dismiss, because dismiss leads to onDismiss
                        // finishing this activity; launching first lets the login screen open from
                        // it.
                        requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        this@BrareToPreviewBottomSheetDialog.dismiss()
                    }

                    PreviewButtonState.ClosedClicked -> {
                        this@BrareToPreviewBottomSheetDialog.dismiss()
                    }

                    // The seed value, delivered when the observer subscribes: no click yet.
                    PreviewButtonState.Idle -> Unit
                }
            }
        )

        binding.composeViewContainer.setContent {
            AndroidTheme {
                // postValue hands the state to the main thread later, so the observer handles each
                // click after this lambda returns, not inside it.
                PreviewFinishedButtons(
                    onLoginClicked = {
                        viewModel.finishPreviewButtonClickedMutable.postValue(Event(PreviewButtonState.LoginClicked))
                    },
                    onCloseClicked = {
                        viewModel.finishPreviewButtonClickedMutable.postValue(Event(PreviewButtonState.ClosedClicked))
                    },
                )
            }
        }
    }
}

// Login and close buttons stacked vertically, sized to the widest button
@Composable
private fun PreviewFinishedButtons(
    onLoginClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Column(modifier = Modifier.width(IntrinsicSize.Max)) {
        MediumButton(
            R.string.general_login,
            MediumButtonType.Filled,
            Modifier.fillMaxWidth(),
        ) {
            onLoginClicked()
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        MediumButton(
            R.string.general_close,
            MediumButtonType.Bordered,
            Modifier.fillMaxWidth(),
        ) {
            onCloseClicked()
        }
    }
}
