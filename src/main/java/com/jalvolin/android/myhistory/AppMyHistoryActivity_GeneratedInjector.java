/*
 * Declares the hook that injects dependencies into a given AppMyHistoryActivity.
 */
package com.jalvolin.android.myhistory;

public interface AppMyHistoryActivity_GeneratedInjector {
  void injectAppMyHistoryActivity(AppMyHistoryActivity appMyHistoryActivity);
}
