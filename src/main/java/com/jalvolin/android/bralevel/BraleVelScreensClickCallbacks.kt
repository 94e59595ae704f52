/*
 * Models the user actions a BraleVel screen can emit as one sealed hierarchy, so that a `when`
 * over them is exhaustive.
 */
package com.jalvolin.android.bralevel

sealed class BraleVelScreensClickCallbacks {
    data class TextChanged(val reasonDescription: String) : BraleVelScreensClickCallbacks()
    data class CheckedChanged(val reasonKey: String) : BraleVelScreensClickCallbacks()
    /**
     * Send carries both the selected reason key and the typed description.
     */
    data class Send(val reasonKey: String, val description: String) : BraleVelScreensClickCallbacks()
    /**
     * Exit carries no data, so it is a single object.
     */
    object Exit: BraleVelScreensClickCallbacks()
}
