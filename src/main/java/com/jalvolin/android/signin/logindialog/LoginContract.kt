/*
 * Pairs the login dialog's view with its presenter: the view takes display and navigation calls,
 * while the presenter receives user actions plus the subscribe and unsubscribe calls that
 * LoginPresenter overrides.
 */
package com.jalvolin.android.signin.logindialog

import com.jalvolin.android.common.mvp.BasePresenter

/**
 * Specifies the contract between the [LoginPresenter] and its view.
 */
interface LoginContract {
  interface View {
    fun showLoading()
    fun showInvalidLoginCredentials()
    fun showLoginError()
    fun showForgotPassword()
    fun showLoginScreen()
    fun showLimitDeviceScreen()
    fun dismissView()
    /**
     * LoginPresenter calls this on subscribe with the sign-up URL read from MarketStorage.
     */
    fun setOpenAccountUrl(url: String)
    fun returnToHome()
  }

  interface Presenter : BasePresenter {
    fun forgotPasswordClicked()
    fun signInClicked(email: String, password: String)
    fun skipLoginClicked()
  }
}
