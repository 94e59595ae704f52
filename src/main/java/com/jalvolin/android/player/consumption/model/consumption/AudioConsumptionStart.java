/*
 * Fixed snapshot of an item's elapsed percent and seconds, taken when a listening interval opens.
 */
package com.jalvolin.android.player.consumption.model.consumption;

public class AudioConsumptionStart {

  private final int startTimeInSeconds;
  private final double startPercent;

  /**
   * Both values are unboxed, so a null from itemTime throws NullPointerException here.
   */
  public AudioConsumptionStart(AudioPlayerItemTime itemTime) {
    this.startPercent = itemTime.getElapsedPercent();
    this.startTimeInSeconds = itemTime.getElapsedTimeInSeconds();
  }

  public double getStartPercent() {
    return this.startPercent;
  }

  public int getStartTimeInSeconds() {
    return this.startTimeInSeconds;
  }
}
