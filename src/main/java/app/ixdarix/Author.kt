/*
 * Context menu action that holds a list of author entities from Book.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

data class Author(val authors: List<Book.Entity>) : ContextMenuAction()
