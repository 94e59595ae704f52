/*
 * Declares two consumption actions: listening to a book by id, reported as a flow of states, and
 * reading a book from an activity.
 */
package com.jalvolin.android.consumption

import androidx.fragment.app.FragmentActivity

import com.jalvolin.domainmodels.Book

import kotlinx.coroutines.flow.Flow

interface BookConsumptionActionHandler {
    fun listenToBook(bookId: Int): Flow<ListenToBookState>
    fun readBook(activity: FragmentActivity, book: Book)
}
