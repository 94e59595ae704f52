/*
 * Builds a LocalBookStorageSync from the book and book-storage repositories, and adds a
 * performance tracker that reports through the shared FirebasePerformance instance.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.userbooks.sync.LocalBookStorageSync
import com.jalvolin.userbooks.sync.performance.LocalBookStoragePerformanceTracker
import com.google.firebase.perf.FirebasePerformance

public object UserBooksModule_ProvideBookStorageSyncFactory {
  /**
   * Every call creates a new sync and a new tracker, so any sharing of one instance depends on how
   * callers keep the result.
   */
  @JvmStatic
  public fun provideBookStorageSync(module: UserBooksModule, bookRepository: BookRepository,
      bookStorageRepository: BookStorageRepository): LocalBookStorageSync =
      LocalBookStorageSync(bookRepository,
      bookStorageRepository, LocalBookStoragePerformanceTracker(FirebasePerformance.getInstance()))
}
