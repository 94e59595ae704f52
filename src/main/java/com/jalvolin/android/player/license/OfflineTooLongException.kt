/*
 * Signals that playback was refused because the device stayed offline too long.
 */
package com.jalvolin.android.player.license

class OfflineTooLongException : Exception("The device has been offline for too long")
