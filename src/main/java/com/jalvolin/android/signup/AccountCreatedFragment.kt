package com.jalvolin.android.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountCreatedFragment : Hilt_AccountCreatedFragment() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The email argument is required. If it is missing, creating the view fails at once
        // instead of showing an empty address.
        val email =
            requireArguments().getString(EMAIL)
                ?: throw IllegalArgumentException("Must supply an email")

        return ComposeView(requireContext()).apply {
            setContent {
                AndroidTheme {
                    val isPhone = requireContext().resources.getBoolean(R.bool.bb_is_phone)
                    AccountCreated(
                        email = email,
                        isPhone = isPhone,
                        onNavigateUp = { requireActivity().finish() },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so the screen view is logged each time the fragment returns to the
        // foreground, not only when it is first created.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.CreateAccountSuccess)
    }

    companion object {
        const val EMAIL = "AccountCreatedFragment.Email"
    }
}
