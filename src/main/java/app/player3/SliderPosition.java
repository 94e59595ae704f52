/*
 * Holds a slider's position and duration in milliseconds, plus two whole-second values derived
 * once in the constructor: seconds elapsed and seconds remaining.
 */
package app.player3;

import app.text.SqlBuilder;

import java.util.concurrent.TimeUnit;

public final class SliderPosition {
    public final long durationMs;
    public final long durationSeconds;
    public final long positionMs;
    public final long positionSeconds;

    public SliderPosition(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Holds the remaining time, not the total. For example, position 30500 and duration 90000
        // give 59500 ms, which truncates to 59. A position past the duration gives a negative
        // value.
        this.durationSeconds = timeUnit.toSeconds(durationMs - positionMs);
        // Truncates toward zero, so 30500 ms gives 30.
        this.positionSeconds = timeUnit.toSeconds(positionMs);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderPosition)) {
            return false;
        }
        SliderPosition sliderPosition = (SliderPosition) obj;
        // Only the millisecond fields take part, since the second values follow from them.
        return this.positionMs == sliderPosition.positionMs && this.durationMs == sliderPosition.durationMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationMs) + (Long.hashCode(this.positionMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SliderPosition(positionMs=");
        builder.append(this.positionMs);
        builder.append(", durationMs=");
        return SqlBuilder.appendLong(this.durationMs, ")", builder);
    }
}
