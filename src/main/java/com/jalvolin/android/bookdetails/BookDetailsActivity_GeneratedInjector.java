/*
 * Declares one method that injects dependencies into a BookDetailsActivity.
 */
package com.jalvolin.android.bookdetails;

public interface BookDetailsActivity_GeneratedInjector {
  void injectBookDetailsActivity(BookDetailsActivity bookDetailsActivity);
}
