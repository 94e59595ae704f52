/*
 * Declares one injection method that takes no arguments.
 */
package com.jalvolin.downloadmanager.ui.downloadstorage;

public interface StorageHeaderFragment_GeneratedInjector {
  void injectStorageHeaderFragment();
}
