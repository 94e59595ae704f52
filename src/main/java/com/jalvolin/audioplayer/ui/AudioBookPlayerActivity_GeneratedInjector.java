/*
 * Injection entry point that the activity's component implements to fill an
 * AudioBookPlayerActivity.
 */
package com.jalvolin.audioplayer.ui;

public interface AudioBookPlayerActivity_GeneratedInjector {
  void injectAudioBookPlayerActivity(AudioBookPlayerActivity audioBookPlayerActivity);
}
