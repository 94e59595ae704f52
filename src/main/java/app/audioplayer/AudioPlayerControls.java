/*
 * Declares what a player must offer: commands that change playback and getters for state and event
 * sources. The commands cover play, pause, stop, rewind, seeking to a position, skipping by a set
 * time, loading a track from a start position, and setting rate, volume or mute. The getters cover
 * track info, state, position, speed, events, stop reasons, connection state and errors.
 */
package app.audioplayer;

import app.audio.AudioAsset;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime;

public abstract interface AudioPlayerControls {
  public abstract void seekTo(long position);

  public abstract void setVolumeOrMute(float volume);

  public abstract void setPlaybackRate(float speed);

  public abstract void loadTrack(AudioAsset resource, long position);

  public abstract void setMuted(boolean mute);

  public abstract dh.g_2 getTrackInfo();

  public abstract void rewind();

  public abstract dh.w0_2 getPlaybackState();

  public abstract dh.w0_2 getPlaybackPosition();

  public abstract void pause();

  public abstract void play();

  public abstract dh.g0_2 getPlaybackEvents();

  public abstract dh.f0_2 getStopReasons();

  public abstract dh.g_2 getConnectionState();

  public abstract dh.g0_2 getPlayerErrors();

  public abstract void skip(AudioPlayerSkipTime skipTime);

  public abstract AudioPlayerPlaybackSpeed getPlaybackSpeed();

  public abstract dh.w0_2 getSpeedFlow();

  public abstract void stop();
}
