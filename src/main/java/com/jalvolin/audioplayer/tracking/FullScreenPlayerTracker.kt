/*
 * Holds a private Tracking instance; the class body is empty.
 */
package com.jalvolin.audioplayer.tracking

import com.jalvolin.tracking.Tracking

class FullScreenPlayerTracker(private val tracker: Tracking) {
}
