/*
 * Navigation contract for the player. Each method takes the FragmentActivity to navigate from,
 * plus the book or bookId when the target screen needs one.
 */
package com.jalvolin.audioplayer.ui

import androidx.fragment.app.FragmentActivity
import com.jalvolin.domainmodels.Book

interface AudioPlayerNavigation {
    fun showContextMenu(activity: FragmentActivity, book: Book)
    fun showDownloads(activity: FragmentActivity)
    fun showBrareTo(activity: FragmentActivity, bookId: Int)
    fun showValneRioDialog(activity: FragmentActivity)
    fun showLoginDialog(activity: FragmentActivity)
}
