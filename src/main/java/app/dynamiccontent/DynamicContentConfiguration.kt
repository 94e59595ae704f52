/*
 * Holds three display flags for dynamic content and parcels them as one int each, in declaration
 * order, with the creator reading them back in that same order and treating only 1 as true.
 */
package app.dynamiccontent

import android.os.Parcel
import android.os.Parcelable

data class DynamicContentConfiguration(
    val showReviewPrompt: Boolean = false,
    val showBrowseButton: Boolean = false,
    val finishActivityWhenConsumptionStarted: Boolean = false,
) : Parcelable {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Write order must match the read order in createFromParcel, since the parcel carries no
        // field names.
        dest.writeInt(if (showReviewPrompt) 1 else 0)
        dest.writeInt(if (showBrowseButton) 1 else 0)
        dest.writeInt(if (finishActivityWhenConsumptionStarted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicContentConfiguration> =
            object : Parcelable.Creator<DynamicContentConfiguration> {
                override fun createFromParcel(parcel: Parcel): DynamicContentConfiguration =
                    DynamicContentConfiguration(
                        showReviewPrompt = parcel.readInt() == 1,
                        showBrowseButton = parcel.readInt() == 1,
                        finishActivityWhenConsumptionStarted = parcel.readInt() == 1,
                    )

                override fun newArray(size: Int): Array<DynamicContentConfiguration?> = arrayOfNulls(size)
            }

        /**
         * Equal to a no-argument instance, as every flag defaults to false.
         */
        val DEFAULT =
            DynamicContentConfiguration(
                showReviewPrompt = false,
                showBrowseButton = false,
            )

        /**
         * Differs from DEFAULT only in finishing the activity once consumption starts.
         */
        val FINISH_ON_START =
            DynamicContentConfiguration(
                showReviewPrompt = false,
                showBrowseButton = false,
                finishActivityWhenConsumptionStarted = true,
            )
    }
}
