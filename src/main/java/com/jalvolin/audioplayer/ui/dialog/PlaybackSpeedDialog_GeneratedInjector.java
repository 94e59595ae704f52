package com.jalvolin.audioplayer.ui.dialog;

/**
 * Implemented by the fragment component; Hilt_PlaybackSpeedDialog casts generatedComponent() to this
 * type.
 */
public interface PlaybackSpeedDialog_GeneratedInjector {
  void injectPlaybackSpeedDialog(PlaybackSpeedDialog playbackSpeedDialog);
}
