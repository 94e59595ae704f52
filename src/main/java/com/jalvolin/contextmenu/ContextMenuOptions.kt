/*
 * Carries four flags that switch context menu features on or off. It implements Parcelable by
 * hand, writing each flag as an int.
 */
package com.jalvolin.contextmenu

import android.os.Parcel
import android.os.Parcelable

data class ContextMenuOptions(
    val enableNavigationToBook: Boolean = true,
    val showDownload: Boolean = true,
    val showReportAnError: Boolean = false,
    val signalExitOnNavigation: Boolean = false,
) : Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up when it
     * rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContextMenuOptions> {
        override fun createFromParcel(parcel: Parcel): ContextMenuOptions {
            // Reads in exactly the order writeToParcel writes. Reordering either side would swap
            // the flags, and any non-zero int counts as true.
            return ContextMenuOptions(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContextMenuOptions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableNavigationToBook) 1 else 0)
        parcel.writeInt(if (showDownload) 1 else 0)
        parcel.writeInt(if (showReportAnError) 1 else 0)
        parcel.writeInt(if (signalExitOnNavigation) 1 else 0)
    }
}
