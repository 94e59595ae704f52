/*
 * Component-side injection method that fills an AudioTrackDialogFragment's injected members.
 */
package com.jalvolin.audioplayer.tracks;

public interface AudioTrackDialogFragment_GeneratedInjector {
  void injectAudioTrackDialogFragment(AudioTrackDialogFragment audioTrackDialogFragment);
}
