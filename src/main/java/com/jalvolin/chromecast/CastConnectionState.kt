package com.jalvolin.chromecast

/**
 * The cast connection as the app sees it. The order is relied on: the entries from NotConnected
 * to Connected (ordinals 1 to 3) are the states in which a cast device is available.
 */
enum class CastConnectionState {
    NoDevicesAvailable,
    NotConnected,
    Connecting,
    Connected,
    CannotConnect,
    Unknown,
}

/** True while a cast device can be picked or is in use, so the cast button shows. */
fun CastConnectionState.isCastingAvailable(): Boolean =
    this == CastConnectionState.NotConnected ||
        this == CastConnectionState.Connecting ||
        this == CastConnectionState.Connected
