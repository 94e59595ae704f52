/*
 * Ways a book can be consumed; each ProgressDTO records one.
 */
package com.jalvolin.android.api.model;

public enum BookConsumingFormat {
   AudioBook,
   Ebook,
   AudioBookStreaming,
   AudioBookDownload,
   EbookDownload;
}
