/*
 * Keeps a private Tracking reference and declares no other members.
 */
package com.jalvolin.audioplayer.tracking

import com.jalvolin.tracking.Tracking

class AudioTrackDialogTracker(private val tracker: Tracking) {
}
