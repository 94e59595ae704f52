/*
 * Declares one method that injects dependencies into a BookListActivity.
 */
package com.jalvolin.android.booklist;

public interface BookListActivity_GeneratedInjector {
  void injectBookListActivity(BookListActivity bookListActivity);
}
