/*
 * Declares the no-argument injection call that Hilt_FollowsActivity makes once a context exists.
 */
package com.jalvolin.dynamiccontent.ui.follow;

public interface FollowsActivity_GeneratedInjector {
  void injectFollowsActivity();
}
