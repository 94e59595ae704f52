package app.ebook.prepare

/**
 * What preparing a book for the reader ends in: success, an error, or a position synch result.
 */
internal sealed class BookReaderResult
