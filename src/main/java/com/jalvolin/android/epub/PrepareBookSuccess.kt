/*
 * Successful preparation outcome, pairing the book's model with its File.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import java.io.File

data class PrepareBookSuccess(val bookModel: BookModel, val bookFile: File) : PrepareBookResult()
