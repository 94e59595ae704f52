package com.jalvolin.common.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/**
 * Tablet layouts start at a smallest width of 600dp.
 */
val Configuration.isTablet: Boolean
    get() = smallestScreenWidthDp >= 600

/**
 * The activity behind the context, unwrapping context wrappers; throws when there is none.
 */
fun requireActivity(context: Context): Activity {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    throw IllegalStateException("Context $context is not an activity.")
}
