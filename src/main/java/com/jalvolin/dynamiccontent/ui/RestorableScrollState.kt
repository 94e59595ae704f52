/*
 * Holders implementing this get their nested scroll state saved on recycle and restored on bind.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Parcelable

interface RestorableScrollState {
    fun setRestoredScrollState(scrollStatePosition: Parcelable?)

    val currentScrollState: Parcelable?
}
