/*
 * Moves the EPUB reader to each bookmark it receives; a null bookmark throws NullPointerException
 * at the non-null assertion.
 */
package com.jalvolin.android.epub

import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.Bookmark
import io.reactivex.functions.Consumer

class BookmarkMoveConsumer(
    private val epubReader: EpubReader
) : Consumer<Bookmark?> {

    override fun accept(bookmark: Bookmark?) {
        epubReader.moveToBookmark(bookmark!!)
    }

}
