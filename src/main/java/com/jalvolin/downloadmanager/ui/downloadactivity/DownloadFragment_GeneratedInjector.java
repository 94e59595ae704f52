/*
 * Declares one method that receives a DownloadFragment to inject into.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity;

public interface DownloadFragment_GeneratedInjector {
  void injectDownloadFragment(DownloadFragment downloadFragment);
}
