/*
 * Declares one injection method that takes no arguments.
 */
package com.jalvolin.downloadmanager.ui.briratra;

public interface BriraTraFragment_GeneratedInjector {
  void injectBriraTraFragment();
}
