/*
 * Declares the call that injects members into a given MyHistoryFragment.
 */
package com.jalvolin.myhistory;

public interface MyHistoryFragment_GeneratedInjector {
  void injectMyHistoryFragment(MyHistoryFragment myHistoryFragment);
}
