package com.jalvolin.common.util

/**
 * Chromecast comes from the casting state, not from an Android output device.
 */
enum class AudioRoute {
    Chromecast,
    WiredHeadphones,
    Bluetooth,
    Speaker,
    Other,
}
