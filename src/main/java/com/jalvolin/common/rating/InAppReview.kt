/*
 * Contract for starting an in-app review prompt from a given Context.
 */
package com.jalvolin.common.rating

import android.content.Context

interface InAppReview {
    fun launchReview(context: Context)
}
