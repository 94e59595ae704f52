/*
 * Pairs the tracking service with the "sign_up" event category.
 */
package com.jalvolin.android.common.tracking

import com.jalvolin.tracking.Tracking

class SignUpTracker(val tracker: Tracking) {

    val category: String = "sign_up"

}
