/*
 * Exception whose fixed message reports the listening cap reached in local storage.
 */
package com.jalvolin.domain.exception

class LocalListeningCapReachedException : Exception("Our local storage has listening cap reached")
