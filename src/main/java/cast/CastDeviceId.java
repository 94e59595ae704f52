/*
 * A parcelable value holding one string id. Two instances are equal exactly when CastUtils.equal
 * holds for their ids, and the hash comes from the id alone. writeToParcel writes one object whose
 * only field, slot 2, is the id. The shared ParcelCreator built with 24 is its CREATOR.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.parcel.ParcelCreator;
import parcelio.ReportReviewDialog;
import safeparcel.AbstractParcelable;

public final class CastDeviceId extends AbstractParcelable {
    public static final Parcelable.Creator<CastDeviceId> CREATOR = new ParcelCreator(24);
    public final String id;

    public CastDeviceId(String id) {
        this.id = id;
    }

    public final boolean equals(Object obj) {
        boolean same;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CastDeviceId)) {
            return false;
        }
        String ownId = this.id;
        CastDeviceId castDeviceId = (CastDeviceId) obj;
        String otherId = castDeviceId.id;
        same = CastUtils.equal(ownId, otherId);
        return same;
    }

    public final int hashCode() {
        // Hashing a one-element array keeps hashCode tied to the same single field that equals
        // compares. A null id hashes to 31 without throwing.
        return Arrays.hashCode(new Object[]{this.id});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject is handed to finishObject, and the id is written
        // between the two calls.
        int start = ReportReviewDialog.beginObject(parcel, 20293);
        ReportReviewDialog.writeString(parcel, 2, this.id);
        ReportReviewDialog.finishObject(parcel, start);
    }
}
