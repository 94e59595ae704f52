/*
 * Wraps a value that getContentIfNotHandled returns once; every later call returns null.
 */
package com.jalvolin.common.live_data

class Event<out T>(val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
