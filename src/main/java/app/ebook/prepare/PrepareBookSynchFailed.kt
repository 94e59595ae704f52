/*
 * A BookReaderResult case wrapping EbookSynchParams, told apart from the success case only by its
 * type.
 */
package app.ebook.prepare

internal data class PrepareBookSynchFailed(val ebookSynch: EbookSynchParams) : BookReaderResult()
