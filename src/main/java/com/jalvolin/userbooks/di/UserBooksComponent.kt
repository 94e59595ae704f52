/*
 * Declares the accessors a dependency graph for the user books code must provide: the JSON parser,
 * navigation, API client, sync and update service objects, and the two view models along with
 * their factories. An instance is obtained from a Builder's build().
 */
package com.jalvolin.userbooks.di

import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.sync.UserBooksSync
import com.jalvolin.userbooks.sync.UserBooksUpdateService
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import com.squareup.moshi.Moshi

interface UserBooksComponent {
  fun moshi(): Moshi
  fun userBookNavigation(): UserBooksNavigation
  fun userBooksApi(): UserBooksApi
  fun userBooksSync(): UserBooksSync
  fun userBooksService(): UserBooksUpdateService
  fun verticalBookListViewModel(): VerticalBookListViewModel
  fun verticalBookListViewModelFactory(): VerticalBookListViewModel.Factory
  fun bookDecorationViewModel(): BookDecorationViewModel
  fun bookDecorationViewModelFactory(): BookDecorationViewModel.Factory

  interface Builder {
    fun build(): UserBooksComponent
  }
}
