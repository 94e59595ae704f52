/*
 * Carries a category's id, title and optional URLs across Android Parcel boundaries, writing and
 * reading the fields in one fixed order.
 */
package app.categories

import android.os.Parcel
import android.os.Parcelable

internal data class CategoryItemParcelable(
    val categoryId: Int,
    val title: String,
    val categoryUrl: String?,
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order that createFromParcel reads them, so reordering only
     * one side would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(categoryId)
            writeString(title)
            writeString(categoryUrl)
            writeString(imageUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryItemParcelable> = object :
            Parcelable.Creator<CategoryItemParcelable> {
            override fun createFromParcel(source: Parcel): CategoryItemParcelable = source.run {
                CategoryItemParcelable(
                    categoryId = readInt(),
                    title = readString()!!,
                    categoryUrl = readString(),
                    imageUrl = readString(),
                )
            }

            override fun newArray(size: Int): Array<CategoryItemParcelable?> = arrayOfNulls(size)
        }
    }
}
