/*
 * Wraps a Tracking instance for download events; no methods use it yet.
 */
package com.jalvolin.downloadmanager.tracking

import com.jalvolin.tracking.Tracking

class DownloadsTracker(private val tracker: Tracking) {}
