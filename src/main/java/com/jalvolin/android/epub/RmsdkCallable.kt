/*
 * Calls DatabaseClient.rmsdkToReadium with the stored ebook position and the reader's book file,
 * which is read when call() runs, not at construction.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.epub.EpubReader
import java.util.concurrent.Callable

class RmsdkCallable<V>(val ebookPosition: String, val epubReader: EpubReader) : Callable<Any?> {

    override fun call(): Any? {
        val bookFile = epubReader.localWebServer.bookFile
        return DatabaseClient.rmsdkToReadium(ebookPosition, bookFile)
    }
}
