/*
 * Declares the component that supplies the my-history code with its book service, user-books
 * repository, decoration provider, view model factory and navigation.
 */
package com.jalvolin.myhistory.di

import com.jalvolin.domain.service.BookService
import com.jalvolin.myhistory.MyHistoryNavigation
import com.jalvolin.myhistory.MyHistoryViewModel
import com.jalvolin.userbooks.decoration.BookDecorationProvider
import com.jalvolin.userbooks.repository.UserBooksRepository

interface MyHistoryComponent {
  fun bookService(): BookService
  fun userBooksRepository(): UserBooksRepository
  fun bookDecorationProvider(): BookDecorationProvider
  fun myHistoryViewModelFactory(): MyHistoryViewModel.Factory
  fun myHistoryNavigation(): MyHistoryNavigation

  /**
   * Callers get a component only through this builder's build method, then ask that component for
   * each dependency.
   */
  interface Builder {
    fun build(): MyHistoryComponent
  }
}
