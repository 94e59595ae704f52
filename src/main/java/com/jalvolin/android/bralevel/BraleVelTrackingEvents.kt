/*
 * Names the distinct BraleVel events that can be sent for tracking.
 */
package com.jalvolin.android.bralevel

enum class BraleVelTrackingEvents {
    INFO_SCREEN_EVENT,
    FORM_SCREEN_EVENT,
    REPORT_BOOK_EVENT
}
