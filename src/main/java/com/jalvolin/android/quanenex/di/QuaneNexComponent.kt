/*
 * Declares the ebook reader's dependency graph: a builder that yields the component, injection
 * into the reader fragment, and accessors for the bookmark fetcher, progress reporter, style
 * storage, view model factory and I/O dispatcher.
 */
package com.jalvolin.android.quanenex.di

import com.jalvolin.android.quanenex.EbookBookmarkFetcher
import com.jalvolin.android.quanenex.EbookProgressReporter
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.quanenex.ui.QuaneNexViewModelFactory

import kotlinx.coroutines.CoroutineDispatcher

interface QuaneNexComponent {
  /**
   * build() takes no arguments, so the builder adds no values to the graph.
   */
  interface Builder {
    fun build(): QuaneNexComponent
  }

  fun inject(fragment: QuaneNexFragment)

  fun ebookBookmarkFetcher(): EbookBookmarkFetcher
  fun ebookProgressReporter(): EbookProgressReporter
  fun quaneNexViewModelFactory(): QuaneNexViewModelFactory
  fun ebookStyleStorage(): EbookStyleStorage
  /**
   * This dispatcher is what the view model factory hands to QuaneNexViewModel.
   */
  fun ioDispatcher(): CoroutineDispatcher
}
