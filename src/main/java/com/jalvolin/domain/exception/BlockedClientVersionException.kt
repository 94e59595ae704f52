/*
 * Exception for a blocked client version, with a fixed message and no cause.
 */
package com.jalvolin.domain.exception

class BlockedClientVersionException : Exception("Client version is blocked")
