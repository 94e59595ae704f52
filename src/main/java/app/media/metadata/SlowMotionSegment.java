/*
 * One time range in milliseconds with a speed divisor, used as the element type of the slow-motion
 * segment lists. Construction demands a start strictly before the end. The three values are
 * written to a parcel as start, end, divisor, and equals and hashCode compare all three.
 */
package app.media.metadata;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.util.Assertions;
import app.media.util.Util2;

import java.util.Arrays;
import java.util.Locale;

public final class SlowMotionSegment implements Parcelable {
    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelCreator(5);
    public final long endTimeMs;
    public final int speedDivisor;
    public final long startTimeMs;

    public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // Zero-length ranges are rejected: start 100 with end 100 fails because 100 < 100 is
        // false. The divisor itself is not checked.
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegment.class != obj.getClass()) {
            return false;
        }
        SlowMotionSegment slowMotionSegment = (SlowMotionSegment) obj;
        return this.startTimeMs == slowMotionSegment.startTimeMs && this.endTimeMs == slowMotionSegment.endTimeMs && this.speedDivisor == slowMotionSegment.speedDivisor;
    }

    public int hashCode() {
        // Boxes the same three values that equals compares, so equal segments yield equal hashes.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    public String toString() {
        int sdkInt = Util2.SDK_INT;
        Locale locale = Locale.US;
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Start, end, then divisor: changing this order would mix up values for any reader
        // expecting the current one.
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeInt(this.speedDivisor);
    }
}
