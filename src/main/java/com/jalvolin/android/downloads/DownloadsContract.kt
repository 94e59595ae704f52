/*
 * Defines the MVP contract for the downloads screen. View methods are render commands the
 * presenter calls, and Presenter methods are user events and lifecycle calls forwarded by the
 * view. Deletion runs through showConfirmDeleteDialog: in the activity's version, OK ends in
 * removeCheckedItems and cancel in clearCheckedItems.
 */
package com.jalvolin.android.downloads

import androidx.databinding.ObservableBoolean
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.downloads.model.HeaderInfo
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel
import java.util.HashMap

interface DownloadsContract {
    interface Presenter {
        /**
         * Called on every resume; unsubscribe is its counterpart on pause.
         */
        fun attachView(downloadsView: View)
        fun unsubscribe()
        fun onItemChecked(isbn: String, checked: Boolean)
        fun onItemClicked(book: BookModel)
        fun onItemLongClicked(book: BookModel)
        fun onEditModeToggled()
        fun removeCheckedItems()
        fun onRemoveCheckedItemsClicked()
        fun clearCheckedItems()
    }

    interface View {
        /**
         * Each call replaces the whole list, and the view diffs it against what it shows.
         */
        fun showDownloads(downloads: List<DownloadItemViewModel>, checkedBooks: HashMap<String, ObservableBoolean>)
        fun showError()
        fun setEditModeEnabled(editModeEnabled: Boolean)
        fun setCheckedItemsCount(count: Int)
        fun openBookDetails(book: BookModel)
        fun showConfirmDeleteDialog(all: Boolean, single: Boolean)
        fun openContextMenu(book: BookModel)

        fun showStorageInfo(info: HeaderInfo)
    }
}
