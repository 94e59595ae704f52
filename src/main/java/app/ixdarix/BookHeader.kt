/*
 * Context menu action that holds one whole Book value.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

data class BookHeader(val book: Book) : ContextMenuAction()
