package com.jalvolin.android.epub

import android.content.DialogInterface
import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.Bookmark

/**
 * This OnClick listener will move to a specific [bookmark] from an [epubReader] when a dialog's
 * button is clicked.
 */
class RemoteBookmarkClickListener(
    val epubReader: EpubReader,
    val bookmark: Bookmark
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored. Any button bound to this listener moves the reader to the
     * bookmark.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        epubReader.moveToBookmark(bookmark)
    }
}
