/*
 * Defines a parcelable cache key made of a string and a map of string extras; reading it back from
 * a Parcel goes through the CREATOR that PositionMapper supplies.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import common.MapDefaults
import creators.PositionMapper

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    constructor(key: String) : this(key, MapDefaults.EMPTY)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(key)
        // The count goes before the pairs so a reader knows how many strings follow; two extras
        // write the key, then 2, then four strings.
        out.writeInt(extras.size)
        for ((key, value) in extras) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @java.lang.Deprecated
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = PositionMapper(20)
    }
}
