/*
 * Logs navigation failures in the ebook as Timber warnings, keeping the exception with its stack
 * trace.
 */
package com.jalvolin.android.quanenex.telnetro

import com.telnetro.readingsystem.exception.TelnetroException
import timber.log.Timber

object NavigationErrorLogger : (TelnetroException) -> Unit {
    override fun invoke(throwable: TelnetroException) {
        Timber.w(throwable, "Failed to navigate in ebook")
    }}
