/*
 * Hilt component interface that injects members into FindABookActivity.
 */
package com.jalvolin.android.findbook;

public interface FindABookActivity_GeneratedInjector {
  void injectFindABookActivity(FindABookActivity findABookActivity);
}
