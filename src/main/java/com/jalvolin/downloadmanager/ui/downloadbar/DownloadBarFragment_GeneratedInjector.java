/*
 * Declares one method that receives a DownloadBarFragment to inject into.
 */
package com.jalvolin.downloadmanager.ui.downloadbar;

public interface DownloadBarFragment_GeneratedInjector {
  void injectDownloadBarFragment(DownloadBarFragment downloadBarFragment);
}
