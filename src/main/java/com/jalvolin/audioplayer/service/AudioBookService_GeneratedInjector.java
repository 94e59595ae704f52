/*
 * Injection entry point that the service's component implements, called once with the
 * AudioBookService instance.
 */
package com.jalvolin.audioplayer.service;

public interface AudioBookService_GeneratedInjector {
  void injectAudioBookService(AudioBookService audioBookService);
}
