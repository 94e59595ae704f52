/*
 * Component-side injection method that fills a FullScreenPlayerFragment's injected members.
 */
package com.jalvolin.audioplayer.ui;

public interface FullScreenPlayerFragment_GeneratedInjector {
  void injectFullScreenPlayerFragment(FullScreenPlayerFragment fullScreenPlayerFragment);
}
