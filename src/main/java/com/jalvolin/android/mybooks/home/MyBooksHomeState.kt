/*
 * Lists the states of the My Books home section; only Loaded carries data, the books to show.
 */
package com.jalvolin.android.mybooks.home

import com.jalvolin.domainmodels.Book

sealed class MyBooksHomeState {
    object Loading : MyBooksHomeState()
    object NotLoggedIn : MyBooksHomeState()
    object Error : MyBooksHomeState()
    data class Loaded(val books: List<Book>) : MyBooksHomeState()
    object Hidden : MyBooksHomeState()
}
