/*
 * Failure case of PrepareBookResult, carrying a message and an optional cause.
 */
package com.jalvolin.android.quanenex

data class PrepareBookError(val message: String, val error: Throwable?) : PrepareBookResult()
