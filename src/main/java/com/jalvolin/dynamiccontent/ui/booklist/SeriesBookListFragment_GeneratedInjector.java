/*
 * Declares the call that injects a SeriesBookListFragment; its Hilt base class casts its component
 * to this type.
 */
package com.jalvolin.dynamiccontent.ui.booklist;

public interface SeriesBookListFragment_GeneratedInjector {
  void injectSeriesBookListFragment(SeriesBookListFragment seriesBookListFragment);
}
