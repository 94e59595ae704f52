/*
 * Loads a publication from a random-access data source through the reading system engine, choosing
 * PDF or EPUB from the end of the URI. Both paths share the same session options. Each path hands
 * the caller's callback and handler to the engine unchanged, so the result arrives through the
 * callback rather than as a return value.
 */
package app.reader

import android.net.Uri
import app.callback.CoroutinesCallbackHandler
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PublicationLoadConfiguration
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubTextNodeSplitOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

object PublicationLoader {
    fun loadPublication(
        uri: Uri,
        dataSource: RandomAccessDataSource,
        readingSystemEngine: ReadingSystemEngine,
        callbackHandler: CoroutinesCallbackHandler,
        callback: (TelnetroResult<ReaderPublication>) -> Unit
    ) {
        // The licence key and user id are fixed strings, and this one instance goes into both load
        // configurations.
        val readingSessionOptions = ReadingSessionOptions(
            licenseApiKey = "notUsed",
            userId = "notUsed",
        )
        // The format is taken from the end of the URI; anything unknown is treated as EPUB
        val format = when {
            // Matching is case-insensitive on the whole URI string, so "book.PDF" counts as PDF. A
            // URI with a query or fragment after the extension falls through to the fallback.
            uri.toString().endsWith("pdf", ignoreCase = true) -> ReaderFormat.PDF
            uri.toString().endsWith("epub", ignoreCase = true) -> ReaderFormat.EPUB
            else -> {
                // The unrecognised URI is passed to vh.d_2.a.l as an IllegalArgumentException
                // instead of being thrown, so loading continues as EPUB.
                vh.d_2.a.l(IllegalArgumentException("Not a valid format from: $uri"))
                ReaderFormat.EPUB
            }
        }

        when (format) {
            ReaderFormat.PDF -> {
                // PDF uses default publication options.
                val config = PdfRandomAccessDataSourceLoadConfig(
                    data = dataSource,
                    readingSessionOptions = readingSessionOptions,
                    publicationOptions = PdfReaderPublicationOptions()
                )
                readingSystemEngine.loadPdf(
                    config = config,
                    callbackHandler = callbackHandler,
                    callback = callback
                )
            }

            ReaderFormat.EPUB -> {

                // EPUB allows text nodes to be split even in documents that contain style
                // elements, and it passes an empty list as the last configuration argument.
                val config = PublicationLoadConfiguration.Epub(
                    publication = dataSource,
                    readingSessionOptions = readingSessionOptions,
                    publicationOptions = EpubReaderPublicationOptions(
                        textNodeSplitOptions = EpubTextNodeSplitOptions(
                            enableSplittingTextNodesInsideDocumentsWithStyleElements = true,
                        )
                    ),
                    emptyList()
                )
                readingSystemEngine.loadPublication(
                    publicationLoadConfig = config,
                    callbackHandler = callbackHandler,
                    callback = callback
                )
            }
        }
    }

}
