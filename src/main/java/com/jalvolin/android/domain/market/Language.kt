/*
 * Models a market language for Gson, which uses the SerializedName JSON names; the three flags
 * default to false when the object is built in Kotlin.
 */
package com.jalvolin.android.domain.market

import com.google.gson.annotations.SerializedName

data class Language(
    val language: String,
    @SerializedName("languagecode") val languageCode: String,
    @SerializedName("preselected") val preSelected: Boolean = false,
    @SerializedName("default") val default: Boolean = false,
    @SerializedName("optional") val optional: Boolean = false,
)
