/*
 * A BookReaderResult case holding a message and an optional Throwable cause.
 */
package app.ebook.prepare

internal data class PrepareBookError(
    val message: String,
    val error: Throwable?,
) : BookReaderResult()
