/*
 * Exception whose fixed message reports the device offline for too long.
 */
package com.jalvolin.domain.exception

class OfflineTooLongException : Exception("The device has been offline for too long")
