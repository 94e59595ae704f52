/*
 * Action carrying the pressed book's id and whether it was tapped or long-pressed.
 */
package com.jalvolin.dynamiccontent.ui

data class BookClickAction(
    val bookId: Int,
    val bookActionClickType: BookActionClickType
) : ClickAction()
