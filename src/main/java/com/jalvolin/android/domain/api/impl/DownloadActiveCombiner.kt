/*
 * Combines two flags by logical OR, giving true if either input is true.
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.functions.BiFunction

internal class DownloadActiveCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 || t2
    }
}
