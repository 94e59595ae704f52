/*
 * Checked exception that wraps a decryption failure as its cause.
 */
package com.jalvolin.domain.exception

import androidx.annotation.Keep

@Keep
class JweDecryptException(cause: Throwable) : Exception(cause)
