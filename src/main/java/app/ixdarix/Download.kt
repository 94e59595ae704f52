/*
 * Context menu action that holds the Book a download applies to.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

data class Download(val book: Book) : ContextMenuAction()
