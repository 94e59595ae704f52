/*
 * Exposes the user book home screen's view model, that view model's factory and the book
 * navigation from one graph, which Builder's build creates.
 */
package com.jalvolin.android.mybooks.home.di

import com.jalvolin.android.mybooks.home.MyBooksHomeViewModel
import com.jalvolin.userbooks.UserBooksNavigation

interface UserBookHomeComponent {
    fun bookHomeViewModel(): MyBooksHomeViewModel
    fun myBooksHomeViewModelFactory(): MyBooksHomeViewModel.Factory
    fun userBookNavigation(): UserBooksNavigation

    interface Builder {
        fun build(): UserBookHomeComponent
    }
}
