/*
 * Unparcels DialogType.TakeDown from a count followed by that many Book parcelables, collected in
 * order into the list passed to TakeDown.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.TakeDown
import com.jalvolin.domainmodels.Book

public class TakeDownCreator : Parcelable.Creator<DialogType.TakeDown> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): DialogType.TakeDown {
        // A count of 0 skips the loop and yields an empty list, while a count of 2 reads exactly
        // two books.
        val size = parcel.readInt()
        val takeDowns = ArrayList<Book?>(size)
        var i = 0
        while (i < size) {
            takeDowns.add(
                parcel.readParcelable(
                    TakeDown::class.java.classLoader
                )
            )
            i++
        }

        return TakeDown(takeDowns as List<Book>)
    }

    override fun newArray(size: Int): Array<DialogType.TakeDown?> = arrayOfNulls(size)
}
