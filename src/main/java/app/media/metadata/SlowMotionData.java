/*
 * Metadata entry holding a list of slow-motion segments. The list is checked at construction so
 * that no segment starts before the one listed ahead of it ends. Equality and hashing delegate to
 * the list, so order matters, and the list is written to a parcel as one value.
 */
package app.media.metadata;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.common.MetadataEntry;

import app.media.util.Assertions;

import java.util.ArrayList;
import java.util.List;

public final class SlowMotionData implements MetadataEntry {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelCreator(4);
    public final List<SlowMotionSegment> segments;

    public SlowMotionData(ArrayList<SlowMotionSegment> list) {
        this.segments = list;
        // Segments must not overlap each other.
        boolean nonOverlapping = true;
        if (!list.isEmpty()) {
            // Only adjacent pairs are compared, each start against the end just before it. An
            // empty or one-item list passes without any comparison.
            long previousEnd = list.get(0).endTimeMs;
            int i = 1;
            while (true) {
                if (i >= list.size()) {
                    break;
                } else if (list.get(i).startTimeMs < previousEnd) {
                    nonOverlapping = false;
                    break;
                } else {
                    previousEnd = list.get(i).endTimeMs;
                    i++;
                }
            }
        }
        Assertions.checkArgument(nonOverlapping);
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
        return obj != null && SlowMotionData.class == obj.getClass() && this.segments.equals(((SlowMotionData) obj).segments);
    }

    public int hashCode() {
        return this.segments.hashCode();
    }

    public String toString() {
        String valueOf = String.valueOf(this.segments);
        return valueOf.length() != 0 ? "SlowMotion: segments=".concat(valueOf) : new String("SlowMotion: segments=");
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }
}
