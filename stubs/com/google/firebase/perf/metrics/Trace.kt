// Stand-in for Firebase Performance's trace (firebase-perf is not served by the registry): it
// records its start and stop, attributes and metrics in memory and uploads nothing.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    private val attributes = mutableMapOf<String, String>()
    private val metrics = mutableMapOf<String, Long>()
    private var running = false

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun putMetric(metricName: String, value: Long) {
        metrics[metricName] = value
    }
}
