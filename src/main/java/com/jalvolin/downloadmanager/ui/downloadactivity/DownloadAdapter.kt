/*
 * Shows downloaded books in a RecyclerView whose rows each host a Compose book card, with list
 * diffing done by DownloadItemDiffCallback. Binding a row sets Compose content that collects the
 * card-decoration and checkbox state flows from the shared DownloadViewModel for that item. A
 * click toggles the book's selection while the view model's editor is in editing mode, and
 * otherwise hands the book to the view model for navigation. Holders get markAttached on each
 * bind, and their lifecycleRegistry is set to DESTROYED when they are recycled.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import com.jalvolin.common.databinding.ItemVerticalBookCardComposeBinding
import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.compose_ui.theme.AndroidTheme

/**
 * The view model and long-click callback are passed into every holder, so all rows share one view
 * model.
 */
class DownloadAdapter(
    private val viewModel: DownloadViewModel,
    private val downloadBookItemLongClickCallback: (DownloadedBook) -> Unit,
) : ListAdapter<DownloadedBook, DownloadAdapter.DownloadBookViewHolder>(DownloadItemDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DownloadBookViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ItemVerticalBookCardComposeBinding.inflate(layoutInflater, parent, false)
        return DownloadBookViewHolder(binding, viewModel, downloadBookItemLongClickCallback)
    }

    override fun onBindViewHolder(
        holder: DownloadBookViewHolder,
        position: Int,
    ) {
        // This runs on every bind, including when a holder that was DESTROYED in onViewRecycled is
        // bound again.
        holder.markAttached()

        val downloadedBook = getItem(position)
        val downloadFile = downloadedBook.downloadFile
        val book = downloadedBook.book

        // Each bind replaces the previous content, so the state flows are collected for the new
        // item only.
        holder.binding.composeView.setContent {
            AndroidTheme {
                val cardDecorationState =
                    holder.viewModel
                        .createCardDecorationStateFlow(downloadFile)
                        .collectAsState()

                val checkBoxState =
                    holder.viewModel
                        .checkBoxStateFlow(downloadedBook)
                        .collectAsState()

                VerticalListBookCardItem(
                    book = book,
                    bookCardDecorationDataState = cardDecorationState,
                    checkBoxState = checkBoxState.value,
                    onClick = {
                        // Navigate to the book if not selecting books for removal,
                        // otherwise toggle the selection of the clicked book.
                        val currentEdit = holder.viewModel.edit.editMode.value
                        when (currentEdit) {
                            is RemovableItemsEditor.EditMode.Editing<DownloadedBook> -> {
                                // Selection is matched by ISBN, not by identity. With [A, B]
                                // selected, clicking B leaves [A] and clicking C gives [A, B, C].
                                // Each toggle passes a new ArrayList rather than changing the
                                // current list.
                                val selectedItems = currentEdit.selected
                                if (selectedItems.any { it.equalByISBN(downloadedBook) }) {
                                    holder.viewModel.edit
                                        .setSelected(ArrayList(selectedItems.filterNot { it.equalByISBN(downloadedBook) }))
                                } else {
                                    holder.viewModel.edit
                                        .setSelected(ArrayList(selectedItems + downloadedBook))
                                }
                            }

                            else -> {
                                // Any edit mode other than Editing counts as normal browsing here.
                                holder.viewModel._navigateToBookWithId
                                    .setValue(downloadedBook.book)
                            }
                        }
                    },
                    onLongClick = {
                        holder.downloadBookItemLongClickCallback
                            .invoke(downloadedBook)
                    },
                )
            }
        }
    }

    override fun onViewRecycled(holder: DownloadBookViewHolder) {
        // This ends the holder's lifecycle when it leaves the screen.
        holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    class DownloadBookViewHolder(
        val binding: ItemVerticalBookCardComposeBinding,
        val viewModel: DownloadViewModel,
        val downloadBookItemLongClickCallback: (DownloadedBook) -> Unit,
    ) : LifecycleViewHolder(binding.root)
}
