/*
 * Shares one MediaRouter callback between two owners, chosen by kind. With kind 1, route selection
 * is forwarded to an AudioRouteMonitor. With kind 0, route unselection ends the current cast
 * session of a ChromecastManager. Every other pairing defers to the superclass.
 */
package app.cast

import timber.log.Timber

import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouter.RouteInfo
import audio.route.AudioRouteMonitor

class RouteCallback(val owner: Any, val kind: Int) : MediaRouter.Callback() {

    override fun onRouteSelected(router: MediaRouter, route: RouteInfo, reason: Int, requestedRoute: RouteInfo) {
        when (kind) {
            1 -> {
                // owner must be an AudioRouteMonitor when kind is 1 and a ChromecastManager when
                // kind is 0, or this cast fails.
                val monitor: AudioRouteMonitor = owner as AudioRouteMonitor
                monitor.notifyRouteChanged()
            }
            else -> {
                super.onRouteSelected(router, route, reason, requestedRoute)
            }
        }
    }

    override fun onRouteUnselected(router: MediaRouter, route: RouteInfo, reason: Int) {
        when (kind) {
            0 -> {
                Timber.d("Cast Route unselected. Reason: $reason")
                // endCurrentSession receives true only when reason equals 2.
                val endSession = reason == 2
                val mgr: ChromecastManager = owner as ChromecastManager
                mgr.castContext?.sessionManager?.endCurrentSession(endSession)
            }
            else -> {
                super.onRouteUnselected(router, route, reason)
            }
        }
    }
}
