/*
 * Shows a book's context menu on an activity, with options from ContextMenuConfig.
 */
package com.jalvolin.common.contextmenu

import androidx.fragment.app.FragmentActivity
import com.jalvolin.domainmodels.Book

interface AppContextMenu {
    fun show(
        activity: FragmentActivity,
        book: Book,
        config: ContextMenuConfig,
    )
}
