/*
 * Wraps a Context so callers can look up string resources by id.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context

class ResourceFacade(
    val context: Context,
) {
    fun getString(stringId: Int): String = context.getString(stringId)
}
