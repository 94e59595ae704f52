/*
 * Turns player callbacks into reports of listened time: playerPlayed opens an interval by
 * snapshotting the elapsed position, playerTicked closes and reopens it, and playerPaused or
 * playerPreJump force it closed. A tick reports an interval only once its duration reaches
 * currentConsumptionDuration. Nothing is measured until playerLoaded supplies itemTime, which is
 * read again at each open and close.
 */
package com.jalvolin.android.player.consumption;

import com.jalvolin.android.player.consumption.model.consumption.AudioConsumption;
import com.jalvolin.android.player.consumption.model.consumption.AudioConsumptionHandler;
import com.jalvolin.android.player.consumption.model.consumption.AudioConsumptionStart;
import com.jalvolin.android.player.consumption.model.consumption.AudioPlayerItemTime;

import timber.log.Timber;

public final class DefaultAudioConsumptionHandler implements AudioConsumptionHandler {

  private final int CONSUMPTION_INTERVAL_SECONDS = 120;
  private final int CONSUMPTION_FREQUENT_SECONDS = 2;
  public final ConsumptionEventListener listener;

  /**
   * Tick threshold in seconds: 2 after a load or jump so the first report comes soon, then back to
   * 120 after each report.
   */
  public int currentConsumptionDuration = CONSUMPTION_INTERVAL_SECONDS;
  public AudioConsumptionStart consumptionStart;
  public AudioPlayerItemTime itemTime;
  /**
   * After a jump, the first unforced close that finds an open interval discards it unreported and
   * clears this flag.
   */
  public boolean jumped = false;

  public DefaultAudioConsumptionHandler(ConsumptionEventListener listener) {
    this.listener = listener;
  }

  @Override
  public void playerLoaded(AudioPlayerItemTime itemTime) {
    if (this.consumptionStart != null) {
      Timber.e(new IllegalStateException("playerLoaded called with active consumptionStart"));
    }
    this.itemTime = itemTime;
    currentConsumptionDuration = CONSUMPTION_FREQUENT_SECONDS;
  }

  @Override
  public void playerPlayed() {
    openInterval();
  }

  @Override
  public void playerTicked() {
    closeInterval(false, false);
    openInterval();
  }

  @Override
  public void playerPaused() {
    closeInterval(true, true);
  }

  @Override
  public void playerPreJump() {
    if (consumptionStart != null) {
      try {
        AudioConsumptionStart start = this.consumptionStart;
        AudioConsumption temp = AudioConsumption.create(start, itemTime);
        // An interval of at most 2 seconds is discarded so the forced close below has nothing to
        // report; longer ones are reported with isPaused false.
        if (temp.getDurationSeconds() <= CONSUMPTION_FREQUENT_SECONDS) {
          consumptionStart = null;
        }
      } catch (Exception ex) {
        Timber.w(ex, "Ignoring removing negligible consumption");
      }
    }
    closeInterval(true, false);
    currentConsumptionDuration = CONSUMPTION_FREQUENT_SECONDS;
    jumped = true;
  }

  /**
   * Force true reports whatever interval is open; force false is the tick path, which applies the
   * jump and threshold checks first.
   */
  public final void closeInterval(boolean force, boolean isPaused) {
    if (this.itemTime == null) {
      return;
    }

    if (consumptionStart == null) {
      return;
    }

    final AudioConsumption consumption;

    try {
      consumption = AudioConsumption.create(this.consumptionStart, this.itemTime);
    } catch (Exception ex) {
      Timber.w(ex, "Ignoring close consumption interval");
      this.consumptionStart = null;
      return;
    }

    if (!force) {
      final boolean update;
      if (jumped) {
        jumped = false;
        consumptionStart = null;
        update = false;
      } else {
        update = (consumption.getDurationSeconds() >= currentConsumptionDuration);
      }

      if (!update) {
        return;
      }
    }

    currentConsumptionDuration = CONSUMPTION_INTERVAL_SECONDS;

    if (listener != null) {
      // Durations over 122 seconds are never reported, but the start is still cleared below, so
      // that time is lost.
      final int maxConsumption = CONSUMPTION_INTERVAL_SECONDS + 2;
      if (consumption.getDurationSeconds() <= maxConsumption) {
        listener.consumptionReported(consumption, isPaused);
      }

      // Cleared only when a listener exists; without one the start stays and later closes keep
      // measuring from it.
      consumptionStart = null;
    }
  }

  public final void openInterval() {
    if (itemTime == null) {
      return;
    }

    // An open interval is kept, so a repeated playerPlayed doesn't restart it; a failed snapshot
    // leaves it null for the next tick to retry.
    if (consumptionStart != null) {
      return;
    }

    try {
      consumptionStart = new AudioConsumptionStart(this.itemTime);
    } catch (Exception ex) {
      Timber.w(ex, "Ignoring open consumption interval");
    }
  }
}
