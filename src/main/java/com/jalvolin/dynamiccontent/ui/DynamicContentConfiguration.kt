/*
 * Holds three display flags for the dynamic content screen and passes them between Android
 * components as a Parcelable. Two ready-made presets cover common cases. CREATOR rebuilds an
 * instance by reading the flags back in the same order that writeToParcel writes them.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Parcel
import android.os.Parcelable

data class DynamicContentConfiguration(
    val showReviewPrompt: Boolean,
    val showBrowseButton: Boolean,
    val finishActivityWhenConsumptionStarted: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val Default =
            DynamicContentConfiguration(
                showReviewPrompt = false,
                showBrowseButton = false,
                finishActivityWhenConsumptionStarted = false,
            )

        /**
         * Preset that shows the browse button and finishes the activity once consumption starts,
         * with the review prompt kept hidden.
         */
        @JvmField
        val FindNextBook =
            DynamicContentConfiguration(
                showReviewPrompt = false,
                showBrowseButton = true,
                finishActivityWhenConsumptionStarted = true,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<DynamicContentConfiguration> =
            object : Parcelable.Creator<DynamicContentConfiguration> {
                override fun createFromParcel(parcel: Parcel): DynamicContentConfiguration =
                    DynamicContentConfiguration(
                        showReviewPrompt = parcel.readInt() != 0,
                        showBrowseButton = parcel.readInt() != 0,
                        finishActivityWhenConsumptionStarted = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<DynamicContentConfiguration?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Each flag is stored as an int, 1 for true and 0 for false. createFromParcel reads them
        // in this same order, so reordering either side would swap flags on the receiving end.
        out.writeInt(if (showReviewPrompt) 1 else 0)
        out.writeInt(if (showBrowseButton) 1 else 0)
        out.writeInt(if (finishActivityWhenConsumptionStarted) 1 else 0)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0
}
