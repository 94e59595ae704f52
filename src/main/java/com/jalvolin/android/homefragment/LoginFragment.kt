package com.jalvolin.android.homefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.home2.LoginFragmentAction
import com.jalvolin.android.homefragment.compose.LoginScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment() : Hilt_LoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a Compose host whose content is the login screen, given this fragment's
        // login and sign-up actions.
        return ComposeView(requireContext()).apply {
            setContent {
                LoginScreen(
                    onLoginClicked = LoginFragmentAction(this@LoginFragment, 0),
                    onSignUpClicked = LoginFragmentAction(this@LoginFragment, 1),
                )
            }
        }
    }
}
