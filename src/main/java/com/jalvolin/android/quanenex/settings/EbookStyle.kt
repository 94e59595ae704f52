/*
 * The reader's chosen colors, font and font scale. It can be sent between Android components as a
 * Parcel or stored as JSON, and a default style is used when stored data cannot be read.
 */
package com.jalvolin.android.quanenex.settings

import android.os.Parcel
import android.os.Parcelable

data class EbookStyle(
    val colorScheme: EbookColorScheme = EbookColorScheme.PublisherDefault,
    val font: EbookFont = EbookFont.PublisherDefault,
    val fontScaleFactor: Double = 1.0,
) : Parcelable {

    /**
     * Writes enum names and then the scale, in the same order that createFromParcel reads them
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorScheme.name)
        dest.writeString(font.name)
        dest.writeDouble(fontScaleFactor)
    }

    override fun describeContents(): Int = 0

    fun toJson(): String = moshiForEbookStyle().toJson(this)

    class Creator : Parcelable.Creator<EbookStyle> {
        // valueOf throws on a name that matches no constant, and !! throws on a null string.
        override fun createFromParcel(parcel: Parcel): EbookStyle = EbookStyle(
            EbookColorScheme.valueOf(parcel.readString()!!),
            EbookFont.valueOf(parcel.readString()!!),
            parcel.readDouble(),
        )

        override fun newArray(size: Int): Array<EbookStyle?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EbookStyle> = Creator()

        val defaultStyle: EbookStyle = EbookStyle()

        /**
         * Both a null parse result and any exception fall back to defaultStyle, so bad stored text
         * never reaches the caller.
         */
        fun fromJson(json: String): EbookStyle {
            return try {
                moshiForEbookStyle().fromJson(json) ?: defaultStyle
            } catch (ex: Exception) {
                defaultStyle
            }
        }
    }
}
