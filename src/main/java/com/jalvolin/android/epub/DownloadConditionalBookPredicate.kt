package com.jalvolin.android.epub

import io.reactivex.functions.Predicate

/**
 * A predicate that is true when the value passed to predicate 'test' is true.
 */
object DownloadConditionalBookPredicate : Predicate<Boolean> {
  /**
   * Used as a filter, this drops every false value, such as a not-yet-downloaded state.
   */
  override fun test(t: Boolean): Boolean {
    return t
  }
}
