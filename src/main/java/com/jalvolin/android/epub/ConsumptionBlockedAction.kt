/*
 * When invoked, sets the activity's result to RESULT_OK and then finishes it, so the result is set
 * before the activity closes.
 */
package com.jalvolin.android.epub

import android.app.Activity

class ConsumptionBlockedAction(private val activity: EPubActivity) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
