/*
 * Holds a link's href and method strings plus an optional title. It is read from JSON keys of the
 * same names and can be passed through an Android Parcel.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Link(
        @Json(name = "href") val href: String,
        @Json(name = "method") val method: String,
        @Json(name = "title") val title: String? = null
) : Parcelable
