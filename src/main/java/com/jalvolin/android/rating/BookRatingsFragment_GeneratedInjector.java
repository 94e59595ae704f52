/*
 * Hilt injector interface that fills dependencies into a BookRatingsFragment.
 */
package com.jalvolin.android.rating;

public interface BookRatingsFragment_GeneratedInjector {
  void injectBookRatingsFragment(BookRatingsFragment bookRatingsFragment);

}
