/*
 * Casts a PrepareBookResult to PrepareBookSuccess and returns its bookModel; any other result
 * throws ClassCastException.
 */
package com.jalvolin.android.epub

import com.jalvolin.android.api.model.BookModel
import io.reactivex.functions.Function

object BookModelFunction : Function<PrepareBookResult, BookModel> {

    override fun apply(it: PrepareBookResult): BookModel =
        (it as PrepareBookSuccess).bookModel
}
