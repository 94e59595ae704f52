/*
 * On click, builds and shows a cancelable table-of-contents dialog for the book, highlighting and
 * scrolling to the chapter the reader is in. The current chapter comes from the binding's progress
 * and is mapped through the local web server's spine items to a manifest item by id. Row picks go
 * to a TocPickerCallback holding the reader, and the close icon goes to a
 * TocPickerDismissCallback. The shown dialog is stored on the activity, and a navigation event is
 * tracked afterwards.
 */
package com.jalvolin.android.epub

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.epub.ui.ReaderTocCloseListener
import com.jalvolin.android.epub.ui.ReaderTocView
import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.ManifestItem

class TableOfContentClickListener(
    private val activity : EPubActivity,
    private val bookModel: BookModel,
    private val tableOfContent: List<ManifestItem>,
    private val epubReader: EpubReader
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val bookTitle = bookModel.title
        val tableOfContents: List<ManifestItem> = tableOfContent
        val jsEngine: EpubReader = epubReader

        // find chapter to highlight in TOC
        var currentManifestItem: ManifestItem? = null

        activity.binding.mProgress?.let{ progress ->
            val spineItem = epubReader.localWebServer.spineItems.getOrNull(progress.chapterNumber - 1)
            spineItem?.let {si ->
                currentManifestItem = tableOfContents.find{ it.id == si.id }
            }
        }

        val tocView = ReaderTocView(activity)
        val tocCallback = TocPickerCallback(activity, jsEngine)
        val tocCloseCallback = TocPickerDismissCallback(activity)

        val tocBookTitleTv = tocView.findViewById<TextView>(R.id.tocBookTitleTv)
        tocBookTitleTv.text = bookTitle
        val layoutManager = LinearLayoutManager(tocView.context)

        val tocRv = tocView.findViewById<RecyclerView>(R.id.tocRecyclerView)
        tocRv.layoutManager = layoutManager
        // The href of the matched item, or null when there is no match, tells the adapter which
        // row to highlight.
        tocRv.adapter = ReaderTocView.TocAdapter(tableOfContents, currentManifestItem?.href, tocCallback)
        val tocCloseIv = tocView.findViewById<ImageView>(R.id.tocCloseIv)
        tocCloseIv.setOnClickListener(ReaderTocCloseListener(tocCloseCallback))

        // Scrolls only when a match was found, to that item's position in the list.
        currentManifestItem?.let { item ->
            layoutManager.scrollToPosition(tableOfContents.indexOf(item))
        }

        val alertDialog = AlertDialog.Builder(activity).apply {
            setView(tocView)
            setCancelable(true)
        }

        activity.tocDialog = alertDialog.show()

        // Log analytics
        activity.track("reader_navigation", "table_of_contents", activity.bookId.toString())
    }

}
