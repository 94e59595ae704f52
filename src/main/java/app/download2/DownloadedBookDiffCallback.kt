package app.download2

import androidx.recyclerview.widget.DiffUtil

/**
 * A diff utility for comparing [DownloadedBook] items in a RecyclerView.
 * 
 * This class extends [DiffUtil.ItemCallback] and provides logic to determine
 * whether two [DownloadedBook] items represent the same item and whether their contents are the same.
 */
class DownloadedBookDiffCallback : DiffUtil.ItemCallback<DownloadedBook>() {
    
    /**
     * Checks whether two items represent the same entity.
     * 
     * Two downloaded book items are considered the same if their download files have the same ISBN.
     * 
     * @param oldItem The old item in the list
     * @param newItem The new item in the list
     * @return True if the items represent the same entity, false otherwise
     */
    override fun areItemsTheSame(oldItem: DownloadedBook, newItem: DownloadedBook): Boolean =
        oldItem.downloadFile.isbn == newItem.downloadFile.isbn
    

    
    /**
     * Checks whether two items have the same contents.
     * 
     * For downloaded book items, we compare the book objects to determine if the content has changed.
     * 
     * @param oldItem The old item in the list
     * @param newItem The new item in the list
     * @return True if the items have the same contents, false otherwise
     */
    override fun areContentsTheSame(oldItem: DownloadedBook, newItem: DownloadedBook): Boolean =
        oldItem.book == newItem.book
}
