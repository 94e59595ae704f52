/*
 * Unparcels DialogType.ConfirmRemoveDownload from four values read in a fixed order: a Book
 * parcelable, two strings and a DownloadState parcelable.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.common.ui.dialogs.DialogType.ConfirmRemoveDownload
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState

public class ConfirmRemoveDownloadCreator : Parcelable.Creator<DialogType.ConfirmRemoveDownload> {
    /**
     * Both parcelables are resolved with the class loader of ConfirmRemoveDownload, and the two
     * strings land in the second and third constructor parameters in the order they are read.
     */
    override fun createFromParcel(parcel: Parcel): ConfirmRemoveDownload =
        ConfirmRemoveDownload(
            parcel.readParcelable<Book>(
                ConfirmRemoveDownload::class.java.classLoader
            ),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<DownloadState>(
                ConfirmRemoveDownload::class.java.classLoader
            )
        )

    override fun newArray(size: Int): Array<DialogType.ConfirmRemoveDownload?> =
        arrayOfNulls(size)
}
