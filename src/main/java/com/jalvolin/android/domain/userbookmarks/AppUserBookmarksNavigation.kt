/*
 * Forwards the bookmarks feature's login-dialog request to the app's LoginDialog for the given
 * activity.
 */
package com.jalvolin.android.domain.userbookmarks

import android.app.Activity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.user_bookmarks.di.UserBookmarksNavigation

class AppUserBookmarksNavigation : UserBookmarksNavigation {

  override fun showLoginDialog(activity: Activity) {
    LoginDialog.show(activity)
  }
}
