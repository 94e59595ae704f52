/*
 * Rebuilds RemoveFromMyBooks from a parcel that holds a BookAction constant's name as a string,
 * followed by the Book.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction

class RemoveFromMyBooksCreator : Parcelable.Creator<DialogType.RemoveFromMyBooks> {
    /**
     * A null string or book throws NullPointerException, and a name with no matching BookAction
     * makes valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel) =
        DialogType.RemoveFromMyBooks(
            bookAction = BookAction.valueOf(parcel.readString()!!),
            book =
                parcel.readParcelable<Book>(DialogType.RemoveFromMyBooks::class.java.classLoader)!!,
        )

    override fun newArray(size: Int): Array<DialogType.RemoveFromMyBooks?> = arrayOfNulls(size)
}
