package com.jalvolin.android.homefragment

import app.analytics.BookListCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.ComposableLambda
import app.login2.LoginContent
import ui.ComposeHelpers

class LoginFragment() : Hilt_LoginFragment() {

    lateinit var tracker: BookListCallbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a Compose host whose content is LoginContent, given this fragment.
        return ComposeHelpers.createComposeView(
            this,
            ComposableLambda(-467924640, true, LoginContent(this, 1))
        )
    }
}
