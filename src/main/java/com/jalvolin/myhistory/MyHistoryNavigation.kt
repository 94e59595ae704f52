/*
 * Declares how the history screen navigates: opening a book's context menu with a given config, or
 * showing that book's details.
 */
package com.jalvolin.myhistory

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.domainmodels.Book

interface MyHistoryNavigation {

    fun showContextMenu(activity: FragmentActivity, book: Book, config: ContextMenuConfig)

    fun showBookDetails(activity: Activity, book: Book)
}
