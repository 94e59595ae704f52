/*
 * Hilt injector interface that fills dependencies into a BookRatingsActivity.
 */
package com.jalvolin.android.rating;

public interface BookRatingsActivity_GeneratedInjector {
  void injectBookRatingsActivity(BookRatingsActivity bookRatingsActivity);

}
