/*
 * Hilt component interface that triggers members injection for FinishedBookActivity.
 */
package com.jalvolin.android.brareto;

public interface FinishedBookActivity_GeneratedInjector {
  void injectFinishedBookActivity();
}
