/*
 * Declares the method through which UserBookmarksDialog receives its injected dependencies.
 */
package com.jalvolin.user_bookmarks.ui;

/** Generated Injector. */
public interface UserBookmarksDialog_GeneratedInjector {
  void injectUserBookmarksDialog(UserBookmarksDialog userBookmarksDialog);
}
