/*
 * Exception with no message; its companion holds a constant code of zero.
 */
package com.jalvolin.domain.exception

class DisapprovedBookException : Exception() {
    companion object {
        const val defaultCode = 0
    }
}
