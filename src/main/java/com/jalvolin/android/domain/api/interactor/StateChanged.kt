/*
 * Events for changes to a book's read or finished state, where each add event has a matching
 * removal event carrying the same model.
 */
package com.jalvolin.android.domain.api.interactor

import com.jalvolin.android.domain.markasread.model.ReadBook
import com.jalvolin.android.domain.myhistory.model.FinishedBook

sealed class StateChanged {

    class BookMarkedAsRead(val readBook: ReadBook) : StateChanged()
    class BookRemovedFromRead(val readBook: ReadBook) : StateChanged()

    class BookFinishedBook(val finishedBook: FinishedBook) : StateChanged()
    class BookRemovedFromHistory(val finishedBook: FinishedBook) : StateChanged()

}
