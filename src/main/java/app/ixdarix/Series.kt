/*
 * Context menu action that holds one Book.Series value.
 */
package app.ixdarix

import com.jalvolin.domainmodels.Book

data class Series(val series: Book.Series) : ContextMenuAction()
