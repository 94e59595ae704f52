package bradavio

import android.os.Parcel
import android.os.Parcelable

data class BradaVioEvent(
    val timestamp: Long,
    val previousPosition: Long,
    val newPosition: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel: timestamp, previous, new.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeLong(previousPosition)
        dest.writeLong(newPosition)
    }

    /**
     * Android finds the creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<BradaVioEvent> {
        override fun createFromParcel(parcel: Parcel) = BradaVioEvent(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
        )
        override fun newArray(size: Int) = arrayOfNulls<BradaVioEvent>(size)
    }
}
