/*
 * Contract letting this module have a login dialog shown over a given activity.
 */
package com.jalvolin.user_bookmarks.di

import android.app.Activity

interface UserBookmarksNavigation {
    fun showLoginDialog(activity: Activity)
}
