package com.jalvolin.android.bookheader;

/**
 * Calling this fills the injected members of the given BookBaseHeaderFragment.
 */
public interface BookBaseHeaderFragment_GeneratedInjector {
  void injectBookBaseHeaderFragment(BookBaseHeaderFragment bookBaseHeaderFragment);
}
