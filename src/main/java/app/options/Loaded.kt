/*
 * Option variant carrying the loaded books; equality compares the list contents.
 */
package app.options

import com.jalvolin.domainmodels.Book

data class Loaded(val books: List<Book>) : OptionVariant()
