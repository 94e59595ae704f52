/*
 * Source of an item's current playback position, as percent and seconds.
 */
package com.jalvolin.android.player.consumption.model.consumption;

public interface AudioPlayerItemTime {

  Double getElapsedPercent();

  Integer getElapsedTimeInSeconds();

}
