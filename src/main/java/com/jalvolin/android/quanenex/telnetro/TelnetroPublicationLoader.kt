/*
 * Picks PDF or EPUB from the URI's last path segment and hands the data source to the engine with
 * the matching load configuration. Both branches share one ReadingSessionOptions and pass both
 * callbacks through unchanged, so the caller hears about loading only through them. PDF uses
 * default options. EPUB sets character-based page-count estimation and passes an empty list as the
 * configuration's fourth argument.
 */
package com.jalvolin.android.quanenex.telnetro

import android.net.Uri
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.PublicationLoadConfiguration
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.formatadapter.epub.EpubPageCountEstimationAlgorithm
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import timber.log.Timber

object TelnetroPublicationLoader {
    @JvmStatic
    fun loadPublication(
        uri: Uri,
        dataSource: RandomAccessDataSource,
        readingSystemEngine: ReadingSystemEngine,
        loadPublicationCallback: (Any?) -> Unit,
        result: (Any?) -> Unit
    ) {
        val readingSessionOptions = ReadingSessionOptions("notUsed", "notUsed")
        // Unknown formats are logged and loaded as EPUB
        val format = when {
            // Case-insensitive test of the file name's extension, so a folder named after a
            // format does not decide it.
            uri.lastPathSegment.orEmpty().endsWith(".pdf", true) -> Format.PDF
            // This check runs only after .pdf fails. A null last segment becomes an empty string,
            // matches neither extension and lands in the default branch.
            uri.lastPathSegment.orEmpty().endsWith(".epub", true) -> Format.EPUB
            else -> {
                // The exception is only logged, never thrown, so loading goes on as EPUB.
                Timber.w(IllegalArgumentException("Not a valid format from: $uri"))
                Format.EPUB
            }
        }
        when (format) {
            Format.PDF -> {
                val pdfOptions = PdfReaderPublicationOptions()
                readingSystemEngine.loadPublication(
                    PublicationLoadConfiguration.Pdf(
                        dataSource,
                        readingSessionOptions,
                        pdfOptions
                    ),
                    loadPublicationCallback,
                    result
                )
            }

            Format.EPUB -> {
                val epubOptions = createEpubOptions()
                readingSystemEngine.loadPublication(
                    PublicationLoadConfiguration.Epub(
                        dataSource,
                        readingSessionOptions,
                        epubOptions,
                        listOf()
                    ),
                    loadPublicationCallback,
                    result
                )
            }
        }
    }

    /**
     * Only the page-count algorithm is set here; every other EPUB option keeps the class's
     * default.
     */
    private fun createEpubOptions(): EpubReaderPublicationOptions {
        return EpubReaderPublicationOptions(
            pageCountEstimationAlgorithm = EpubPageCountEstimationAlgorithm.Character()
        )
    }

    enum class Format {
        EPUB, PDF
    }
}
