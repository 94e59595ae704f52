/*
 * Declares the single call that injects a given DcVerticalCategoryListFragment instance.
 */
package com.jalvolin.dynamiccontent.ui.categories;

public interface DcVerticalCategoryListFragment_GeneratedInjector {
  void injectDcVerticalCategoryListFragment(
          DcVerticalCategoryListFragment dcVerticalCategoryListFragment);
}
