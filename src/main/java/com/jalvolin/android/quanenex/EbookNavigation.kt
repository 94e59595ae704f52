/*
 * Navigation from the ebook reader, each call needing the hosting FragmentActivity: a context menu
 * styled by colour scheme, a BrareTo screen for a book id, and a ValneRio dialog.
 */
package com.jalvolin.android.quanenex

import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.domainmodels.Book

interface EbookNavigation {
    fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
        ebookColorScheme: EbookColorScheme,
    )

    fun showBrareTo(
        activity: FragmentActivity,
        bookId: Int,
    )

    fun showValneRioDialog(activity: FragmentActivity)
}
