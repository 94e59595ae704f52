/*
 * Declares one method that injects dependencies into a BookDetailsFragment.
 */
package com.jalvolin.android.bookdetails;

public interface BookDetailsFragment_GeneratedInjector {
  void injectBookDetailsFragment(BookDetailsFragment bookDetailsFragment);
}
