/*
 * Context menu action that holds the whole Book to share.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

data class Share(val book: Book) : ContextMenuAction()
