/*
 * Holds an optional username, email, icon resource and background colour for a profile header.
 */
package com.jalvolin.android.settings

data class ProfileHeaderData(
    val username: String? = null,
    val email: String? = null,
    val iconRes: Int? = null,
    val backgroundColor: Int? = null
)
