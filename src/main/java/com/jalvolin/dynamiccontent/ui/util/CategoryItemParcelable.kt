/*
 * Category fields packed as a Parcelable, with @Parcelize generating the code that writes and
 * reads them.
 */
package com.jalvolin.dynamiccontent.ui.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryItemParcelable(
    val categoryId: Int,
    val title: String,
    val categoryUrl: String?,
    val imageUrl: String?
) : Parcelable
