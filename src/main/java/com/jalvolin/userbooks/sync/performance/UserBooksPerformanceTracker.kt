/*
 * Holds a FirebasePerformance instance and a mutable, nullable current Trace, both module-visible.
 */
package com.jalvolin.userbooks.sync.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class UserBooksPerformanceTracker(
    internal val firebasePerformance: FirebasePerformance,
) {

    internal var currentTrace: Trace? = null
}
