/*
 * Rebuilds RemoveBooksFromMyBooks from a parcel that holds a count followed by that many
 * parcelable books, each read with this dialog type's class loader.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book

class RemoveBooksFromMyBooksCreator :
    Parcelable.Creator<DialogType.RemoveBooksFromMyBooks> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): DialogType.RemoveBooksFromMyBooks {
        // A count of 0 gives an empty list, while a negative count makes the ArrayList constructor
        // throw.
        val size = parcel.readInt()
        val books = ArrayList<Book?>(size)
        repeat(size) {
            books.add(
                parcel.readParcelable(DialogType.RemoveBooksFromMyBooks::class.java.classLoader)
            )
        }
        // Elements are passed on as read, without a null check.
        return DialogType.RemoveBooksFromMyBooks(books as List<Book>)
    }

    override fun newArray(size: Int): Array<DialogType.RemoveBooksFromMyBooks?> = arrayOfNulls(size)
}
