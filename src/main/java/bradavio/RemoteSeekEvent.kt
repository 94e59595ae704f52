/*
 * Carries one seek as a timestamp with the positions before and after it, and writes it to and
 * rebuilds it from an Android Parcel.
 */
package bradavio

import android.os.Parcel
import android.os.Parcelable

data class RemoteSeekEvent(
    val timestamp: Long,
    val previousPosition: Long,
    val newPosition: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeLong(previousPosition)
        dest.writeLong(newPosition)
    }

    companion object CREATOR : Parcelable.Creator<RemoteSeekEvent> {
        /**
         * Reads the three longs in the order writeToParcel wrote them; changing either order alone
         * would silently swap fields.
         */
        override fun createFromParcel(parcel: Parcel) = RemoteSeekEvent(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
        )
        override fun newArray(size: Int) = arrayOfNulls<RemoteSeekEvent>(size)
    }
}
