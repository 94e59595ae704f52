/*
 * Declares the hook that injects dependencies into a given MyBooksFragment.
 */
package com.jalvolin.android.mybooks;

public interface MyBooksFragment_GeneratedInjector {
  void injectMyBooksFragment(MyBooksFragment myBooksFragment);
}
