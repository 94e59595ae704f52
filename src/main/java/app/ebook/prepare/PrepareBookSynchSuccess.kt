/*
 * The success counterpart of PrepareBookSynchFailed, holding the same EbookSynchParams.
 */
package app.ebook.prepare

internal data class PrepareBookSynchSuccess(val ebookSynch: EbookSynchParams) : BookReaderResult()
