/*
 * Holds the login view so the presenter factory can pass it to LoginPresenter.
 */
package com.jalvolin.android.signin.logindialog.di

import com.jalvolin.android.signin.logindialog.LoginContract

class LoginModule(val view: LoginContract.View)
