package app.playback

import app.cast.CastState

/**
 * Shown while connecting or connected; forceDarkTheme stores isForceDark.
 */
fun chromecastState(castState: CastState, castDeviceName: String?, isForceDark: Boolean) =
    when (castState) {
        CastState.ConnectedStreaming, CastState.Connecting, CastState.Connected -> true
        else -> false
    }.let { show ->
        ChromecastState(show, castDeviceName, isForceDark)
    }
