/*
 * Declares the single call that injects a given FollowsFragment instance.
 */
package com.jalvolin.dynamiccontent.ui.follow;

public interface FollowsFragment_GeneratedInjector {
  void injectFollowsFragment(FollowsFragment followsFragment);
}
