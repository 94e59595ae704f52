/*
 * Exception whose fixed message reports the cap for downloaded books reached.
 */
package com.jalvolin.domain.exception

class LocalDownloadListeningCapReachedException : Exception("User has reached cap for downloaded books")
