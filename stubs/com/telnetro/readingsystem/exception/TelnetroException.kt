// Stand-in for the reading-system SDK (com.telnetro, not served): the SDK's base exception and
// the conversion that the app's sources apply to any failure.
package com.telnetro.readingsystem.exception

open class TelnetroException(
    message: String? = null,
    cause: Throwable? = null,
    /** The engine's name for the failure, such as "WEBVIEW_VERSION_OUTDATED"; null for other failures. */
    val errorType: String? = null,
) : Exception(message, cause)

fun Throwable.toTelnetroException(): TelnetroException =
    this as? TelnetroException ?: TelnetroException(message, this)
