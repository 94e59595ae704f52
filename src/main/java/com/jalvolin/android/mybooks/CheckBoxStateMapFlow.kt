/*
 * Exposes an edit-mode flow as a cold Flow of checkbox states. Each collect subscribes to the
 * source again and sends its values through a new CheckBoxStateMapCollector bound to this book id.
 */
package com.jalvolin.android.mybooks

import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckBoxStateMapFlow(
    private val unsafeTransform: Flow<RemovableItemsEditor.EditMode<Book>>,
    private val bookId: Int,
) : Flow<CheckBoxState> {

    override suspend fun collect(collector: FlowCollector<CheckBoxState>) {
        unsafeTransform.collect(
            CheckBoxStateMapCollector(
                unsafeFlow = collector,
                bookId = bookId,
            )
        )
    }
}
