/*
 * Declares a no-argument injectMyBooksActivity hook for the activity component.
 */
package com.jalvolin.android.mybooks;

public interface MyBooksActivity_GeneratedInjector {
  void injectMyBooksActivity();
}
