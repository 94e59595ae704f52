// Stand-in for the reading-system SDK (com.telnetro, not served): the result of an SDK call,
// holding either its data or the failure.
package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

sealed class TelnetroResult<out T> {
    data class Success<out T>(val data: T) : TelnetroResult<T>()

    data class Error(val exception: TelnetroException) : TelnetroResult<Nothing>()
}
