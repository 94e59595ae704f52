/*
 * Declares the single method that receives a SearchFragment for injection.
 */
package com.jalvolin.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
