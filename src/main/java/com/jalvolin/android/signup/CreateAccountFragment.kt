package com.jalvolin.android.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.JalvoLinDialog
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.showAlertDialog
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CreateAccountFragment : Hilt_CreateAccountFragment() {

    val viewModel: SignupViewModel by viewModels()

    @Inject lateinit var webLinkHandler: WebLinkHandler
    @Inject lateinit var tracker: Tracker


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AndroidTheme {
                CreateAccountScreen(
                    viewModel,
                    navigateUp = {
                        requireActivity().finish()
                    },
                    isHandset = requireContext().resources.getBoolean(R.bool.bb_is_phone),
                    openLink = { url -> webLinkHandler.openWebBrowserTab(requireContext(), url) }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counts as a cancelled signup whenever the fragment is destroyed before an account
        // exists. This includes the form being replaced or the activity finishing.
        if (!viewModel.didCreateAccount) {
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "cancel_create_account",
                    buildMap {
                        // Each flag records only whether the field was filled in. The values
                        // themselves are never sent.
                        put("did_enter_firstname", viewModel.firstName.getDidEnterField())
                        put("did_enter_lastname", viewModel.lastName.getDidEnterField())
                        put("did_enter_email", viewModel.email.getDidEnterField())
                        put("did_enter_password", viewModel.password.getDidEnterField())
                        put("did_accept_policies", viewModel.hasToggledTermsAndConditions)
                        put("schema_version", 2)
                    }
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs the screen view again.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.CreateAccountForm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle so the observer goes away with the view. LiveData redelivers
        // the latest state to a new observer, so a Failed state left unchanged can show its dialog
        // again.
        viewModel.signupState.observe(viewLifecycleOwner) { state ->
            if (state is SignupState.SignupComplete) {
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "account_created",
                        buildMap { put("schema_version", 2) }
                    )
                )
                val fragment = AccountCreatedFragment().apply {
                    arguments = bundleOf(
                        "AccountCreatedFragment.Email" to state.email
                    )
                }
                // Not added to the back stack, so Back from the confirmation screen does not
                // reopen the filled-in form.
                parentFragmentManager.commit {
                    replace(R.id.signup_container, fragment)
                }
                return@observe
            }

            if (state is SignupState.Failed) {
                when (state.reason) {
                    // Resetting to OnHold on dismiss lets the user retry from the same form.
                    SignupState.FailReason.GENERAL -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.GeneralError,
                            onDismiss = {
                                viewModel.onViewStateChange(SignupState.OnHold)
                            }
                        )
                    }

                    SignupState.FailReason.NO_NETWORK -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.NoConnection,
                            onDismiss = {
                                viewModel.onViewStateChange(SignupState.OnHold)
                            },
                        )
                    }

                    // Here the dialog's dismiss ends the whole activity. The state is reset to
                    // OnHold right away instead of on dismiss, so a redelivered state does not
                    // stack a second dialog.
                    SignupState.FailReason.GENERIC_32 -> {
                        requireContext().showAlertDialog(
                            AlertDialogType.GeneralError,
                            onDismiss = {
                                requireActivity().finish()
                            },
                        )
                        viewModel.onViewStateChange(SignupState.OnHold)
                    }

                    SignupState.FailReason.EMAIL_ALREADY_EXISTS -> {
                        val dialog = JalvoLinDialogType.EmailAlreadyExists(
                            object : JalvoLinDialog.ClickListener {
                                override fun onPrimaryButtonClicked() {
                                    val activity = requireActivity()
                                    val intent = Intent(activity, HomeTabBarActivity::class.java)
                                    // Starts home in a fresh task with the back stack cleared, so
                                    // Back cannot return to the signup flow.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    // Passes an empty string rather than null when no email was
                                    // entered.
                                    intent.putExtra("Email", viewModel.email.value ?: "")
                                    activity.startActivity(intent)
                                }

                                override fun onSecondaryButtonClicked() { /* NO-OP */ }

                                // Dismissing the dialog without choosing returns the form to
                                // OnHold so it can be edited and resubmitted.
                                override fun onCanceled() {
                                    viewModel.onViewStateChange(SignupState.OnHold)
                                }
                            },
                            viewModel.email.value ?: ""
                        )

                        JalvoLinDialog.show(requireActivity(), dialog)
                    }

                    SignupState.FailReason.INVALID_EMAIL -> {
                        val dialog = JalvoLinDialogType.InvalidEmail(
                            object : JalvoLinDialog.ClickListener {
                                override fun onPrimaryButtonClicked() {
                                    viewModel.onViewStateChange(SignupState.OnHold)
                                }

                                override fun onSecondaryButtonClicked() { /* NO-OP */ }

                                override fun onCanceled() { /* NO-OP */ }
                            }
                        )

                        JalvoLinDialog.show(requireActivity(), dialog)
                    }
                }
                return@observe
            }

            // Ignore other states
        }
    }
}
