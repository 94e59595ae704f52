/*
 * Kinds of file a DownloadFile can be: ebook, audiobook or Unknown.
 */
package com.jalvolin.domainmodels.download

enum class FileType {
    EBook, AudioBook, Unknown
}
