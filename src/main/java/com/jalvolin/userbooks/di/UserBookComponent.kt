/*
 * Declares what a user-books dependency graph hands out: five DAOs, the user books API, a book
 * repository, and a BookViewModel with its factory, each through its own accessor.
 */
package com.jalvolin.userbooks.di

import com.jalvolin.bookrepository.BookRepository
import com.jalvolin.bookrepository.BookViewModel
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.BookmarkDao
import com.jalvolin.userbooks.db.FinishedBookDao
import com.jalvolin.userbooks.db.RatingDao
import com.jalvolin.userbooks.db.ReadBookDao
import com.jalvolin.userbooks.db.SavedBookDao

interface UserBookComponent {

    fun finishedBookDao(): FinishedBookDao
    fun ratingDao(): RatingDao
    fun savedBookDao(): SavedBookDao
    fun readBookDao(): ReadBookDao
    fun bookmarkDao(): BookmarkDao
    fun userBookApi(): UserBooksApi
    fun bookRepository(): BookRepository

    fun bookViewModel(): BookViewModel
    fun bookViewModelFactory(): BookViewModel.Factory

    /**
     * Only produces the component; build takes no inputs.
     */
    interface Builder {
        fun build(): UserBookComponent
    }
}
