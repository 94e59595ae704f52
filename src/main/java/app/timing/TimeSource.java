/*
 * Reads the current time in milliseconds from one of two clocks, chosen by type at construction.
 */
package app.timing;

import android.os.SystemClock;

public final class TimeSource {
    public final int type;

    public TimeSource(int type) {
        this.type = type;
    }

    public final long now() {
        switch (this.type) {
            default: {
                return System.currentTimeMillis();
            }
            // Type 0 leaves the switch and reads SystemClock.elapsedRealtime, the time since boot;
            // any other value, such as 1, returns the System.currentTimeMillis wall time.
            case 0: 
        }
        return SystemClock.elapsedRealtime();
    }
}
