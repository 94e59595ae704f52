/*
 * A parcelable record of seven fields: two doubles, a boolean, two ints and two parcelables.
 * Equality compares every field, and the hash covers the same seven values. The text form shows
 * only the volume. writeToParcel writes each field under its own numbered slot, 2 to 8, inside one
 * object.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import app.cast3.CastInfo;
import app.cast3.CastOps;
import app.parcel.ParcelCreator;
import parcelio.ReportReviewDialog;
import safeparcel.AbstractParcelable;

public final class CastVolume extends AbstractParcelable {
    public static final Parcelable.Creator<CastVolume> CREATOR = new ParcelCreator(23);
    public double volume;
    public boolean muted;
    public int level;
    public CastInfo info;
    public int ordinal;
    public CastOps ops;
    public double pan;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CastVolume)) {
            return false;
        }
        CastVolume castVolume = (CastVolume) obj;
        double otherVolume = castVolume.volume;
        // Doubles are compared with ==, so a NaN volume or pan makes an object unequal even to a
        // field-for-field copy. Only the identity check above returns true in that case. The two
        // object fields go through CastUtils.equal.
        return this.volume == otherVolume && this.muted == castVolume.muted && this.level == castVolume.level && CastUtils.equal(this.info, castVolume.info) && this.ordinal == castVolume.ordinal && CastUtils.equal(this.ops, castVolume.ops) && this.pan == castVolume.pan;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Double.valueOf(this.volume), Boolean.valueOf(this.muted), Integer.valueOf(this.level), this.info, Integer.valueOf(this.ordinal), this.ops, Double.valueOf(this.pan)});
    }

    public final String toString() {
        // Formatting uses the root locale, so the decimal separator does not follow the device
        // locale. For example, a volume of 0.5 prints as volume=0.500000.
        return String.format(Locale.ROOT, "volume=%f", new Object[]{Double.valueOf(this.volume)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ReportReviewDialog.beginObject(parcel, 20293);
        // The header's second argument is 8 before each double and 4 before each int. The boolean
        // is written as int 1 or 0.
        ReportReviewDialog.writeHeader(parcel, 2, 8);
        parcel.writeDouble(this.volume);
        ReportReviewDialog.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.muted ? 1 : 0);
        ReportReviewDialog.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.level);
        ReportReviewDialog.writeParcelable(parcel, 5, this.info, flags);
        ReportReviewDialog.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.ordinal);
        ReportReviewDialog.writeParcelable(parcel, 7, this.ops, flags);
        ReportReviewDialog.writeHeader(parcel, 8, 8);
        parcel.writeDouble(this.pan);
        ReportReviewDialog.finishObject(parcel, start);
    }
}
