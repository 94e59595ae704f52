/*
 * Holds a capture frame rate and an SVC temporal layer count as one parcelable metadata entry. The
 * constructor takes the count first, but parcels store the rate first, and the Parcel constructor
 * reads them back in that stored order. equals and hashCode use both values.
 */
package app.media.metadata;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.common.MetadataEntry;

public final class SmtaMetadata implements MetadataEntry {
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new ParcelCreator(6);
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * A call such as new SmtaMetadata(30, 2) compiles whichever order the caller meant, because 2
     * widens to float. Here it means 30 layers at rate 2.0.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    public SmtaMetadata(Parcel parcel) {
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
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
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
        // Frame rates are compared with ==, so the floats must match exactly.
        return this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount;
    }

    public int hashCode() {
        return ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31) + this.svcTemporalLayerCount;
    }

    public String toString() {
        float captureFrameRate = this.captureFrameRate;
        int svcTemporalLayerCount = this.svcTemporalLayerCount;
        StringBuilder sb = new StringBuilder(60);
        sb.append("smta: captureFrameRate=");
        sb.append(captureFrameRate);
        sb.append(", svcTemporalLayerCount=");
        sb.append(svcTemporalLayerCount);
        return sb.toString();
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Float first, then int: the Parcel constructor reads in this same order.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }
}
