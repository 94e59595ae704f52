/*
 * A BookReaderResult case carrying the Book, its File and whether to annotate the ebook.
 */
package app.ebook.prepare

import com.jalvolin.domainmodels.Book
import java.io.File

internal data class PrepareBookSuccess(
    val book: Book,
    val bookFile: File,
    val shouldAnnotateEbook: Boolean,
) : BookReaderResult()
