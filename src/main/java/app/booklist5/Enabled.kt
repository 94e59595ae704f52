/*
 * Selection-mode state that carries the books currently selected in the list.
 */
package app.booklist5

import com.jalvolin.domainmodels.Book

data class Enabled(val selectedBooks: List<Book>) : BookListState()
