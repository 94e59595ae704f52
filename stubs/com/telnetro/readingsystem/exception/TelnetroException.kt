// Stand-in for the reading-system SDK (com.telnetro, not served): the SDK's base exception and
// the conversion that the app's sources apply to any failure.
package com.telnetro.readingsystem.exception

open class TelnetroException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

fun Throwable.toTelnetroException(): TelnetroException =
    this as? TelnetroException ?: TelnetroException(message, this)
