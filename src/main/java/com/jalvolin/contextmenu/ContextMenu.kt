/*
 * Shows a book's context menu. It puts the book and config into a new ContextMenuFragment's
 * arguments, then shows the fragment through the activity's fragment manager.
 */
package com.jalvolin.contextmenu

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.extensions.showSingle
import com.jalvolin.domainmodels.Book

class ContextMenu : AppContextMenu {
    override fun show(activity: FragmentActivity, book: Book, config: ContextMenuConfig) {
        val fragmentManager = activity.supportFragmentManager
        val contextMenuFragment = ContextMenuFragment().apply {
            arguments = bundleOf("arg_book" to book, "arg_config" to config)
        }
        contextMenuFragment.showSingle(fragmentManager, TAG)
    }

    companion object {
        /**
         * This fixed tag identifies the menu fragment in the fragment manager.
         */
        private const val TAG = "context_menu"
    }
}
