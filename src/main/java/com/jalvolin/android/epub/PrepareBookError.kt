/*
 * Failure outcome of preparing a book, with a readable message and an optional underlying
 * exception.
 */
package com.jalvolin.android.epub

data class PrepareBookError(val message: String, val error: Throwable?) : PrepareBookResult()
