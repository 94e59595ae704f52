/*
 * Action carrying a book list URL and the title to show for it.
 */
package com.jalvolin.dynamiccontent.ui

data class BookListClickAction(val url: String, val title: String) : ClickAction()
