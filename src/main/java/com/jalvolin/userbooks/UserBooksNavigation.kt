/*
 * Declares the navigation entry points for user book screens: opening the user's book list,
 * showing one book's details, and showing a book's context menu described by a ContextMenuConfig.
 */
package com.jalvolin.userbooks

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book

interface UserBooksNavigation {

    fun openMyBooks(activity: AppCompatActivity)

    fun showBookDetails(
        activity: FragmentActivity,
        book: Book,
    )

    fun showContextMenu(
        activity: FragmentActivity,
        book: Book,
        model: ContextMenuConfig,
    )
}
