/*
 * Callbacks a player drives to measure listening, plus the listener that receives each finished
 * AudioConsumption.
 */
package com.jalvolin.android.player.consumption.model.consumption;

public interface AudioConsumptionHandler {

  void playerLoaded(AudioPlayerItemTime itemTime);

  void playerPlayed();

  void playerTicked();

  void playerPaused();

  void playerPreJump();

  interface ConsumptionEventListener {
    void consumptionReported(AudioConsumption consumption, boolean isSynchronous);
  }
}
