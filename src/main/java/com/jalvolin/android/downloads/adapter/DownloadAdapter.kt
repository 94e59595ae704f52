/*
 * Supplies download rows to a RecyclerView. Each row is a DownloadItemViewHolder bound to one
 * DownloadItemViewModel and to a checked-state observable looked up by ISBN. All rows share the
 * adapter's edit-mode observable. The checkedItems map fills up as rows are bound, and
 * DiffCallback compares two snapshots of the list and checked map to decide which rows move or
 * rebind.
 */
package com.jalvolin.android.downloads.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.android.api.model.isAudioBook
import com.jalvolin.android.databinding.ItemDownloadBinding
import com.jalvolin.android.downloads.adapter.viewholders.DownloadItemViewHolder
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel
import com.jalvolin.android.downloads.viewmodels.FinishedDownloadItemViewModel

/**
 * Every created row gets the same edit-mode observable, so flipping it switches all rows at once.
 */
class DownloadAdapter(
    private val editModeActiveObservable: ObservableBoolean,
    private val listener: DownloadItemViewHolder.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps each ISBN to its row's checked observable, which is kept across rebinds and recycling,
     * so checked state lives here rather than in the views.
     */
    var checkedItems: HashMap<String, ObservableBoolean> = HashMap()
    /**
     * Assigning a new list does not notify the RecyclerView by itself, and positions index
     * straight into it.
     */
    var downloadItems: List<DownloadItemViewModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.editModeEnabled = editModeActiveObservable
        return DownloadItemViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DownloadItemViewHolder
        val vm = downloadItems[position]
        // An ISBN seen for the first time gets a new unchecked observable, which is stored so
        // later binds reuse it.
        val status: ObservableBoolean = checkedItems[vm.isbn] ?: run {
            val observable = ObservableBoolean(false)
            checkedItems[vm.isbn] = observable
            observable
        }
        val binding = vh.binding
        binding.viewmodel = vm
        binding.toggleCheckedObservable = status
        binding.notifyPropertyChanged(62)
        binding.notifyPropertyChanged(61)
    }

    // Audiobook and non-audiobook editions of the same book get distinct ids.
    override fun getItemId(position: Int): Long {
        val model = downloadItems[position]
        return when {
            // For book id 7 the audiobook edition gets 15 and the other edition gets 14, so the
            // two editions of a book differ in parity.
            model.book.isAudioBook(model.isbn) -> model.book.id * 2 + 1
            else -> model.book.id * 2
        }
    }

    override fun getItemCount(): Int = downloadItems.size

    class DiffCallback(
        private val oldDownloads: List<DownloadItemViewModel>,
        private val newDownloads: List<DownloadItemViewModel>,
        private val oldCheckedBooks: Map<String, ObservableBoolean>,
        private val newCheckedBooks: Map<String, ObservableBoolean>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldDownloads.size
        }

        override fun getNewListSize(): Int {
            return newDownloads.size
        }

        /**
         * Rows match by ISBN alone, so a book at a new position is treated as a move rather than a
         * removal and an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldDownloads[oldItemPosition].isbn
                .contentEquals(newDownloads[newItemPosition].isbn)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldDownload = oldDownloads[oldItemPosition]
            val newDownload = newDownloads[newItemPosition]

            val sameContent: Boolean = oldDownload.isbn.contentEquals(newDownload.isbn)
            // A missing entry reads as null, so an ISBN absent from both maps counts as unchanged,
            // but absent in one map and false in the other counts as changed.
            val sameCheckStatus: Boolean =
                oldCheckedBooks[oldDownload.isbn]?.get() ==
                        newCheckedBooks[newDownload.isbn]?.get()

            val sameClass =
                oldDownload is FinishedDownloadItemViewModel == newDownload is FinishedDownloadItemViewModel

            // For example, old position 3 and new position 4 differ in parity, so the row is
            // rebound even if nothing else changed.
            val samePosition = newItemPosition % 2 == oldItemPosition % 2
            return sameContent && sameClass && samePosition && sameCheckStatus
        }
    }
}
