/*
 * Declares the single call that injects a given CategoryListFragment instance.
 */
package com.jalvolin.dynamiccontent.ui.categories;

public interface CategoryListFragment_GeneratedInjector {
  void injectCategoryListFragment(CategoryListFragment categoryListFragment);
}
