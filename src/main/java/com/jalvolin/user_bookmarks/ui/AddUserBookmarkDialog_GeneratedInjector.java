/*
 * Declares the method through which AddUserBookmarkDialog receives its injected dependencies.
 */
package com.jalvolin.user_bookmarks.ui;

/** Generated Injector. */
public interface AddUserBookmarkDialog_GeneratedInjector {
  void injectAddUserBookmarkDialog(AddUserBookmarkDialog addUserBookmarkDialog);
}
