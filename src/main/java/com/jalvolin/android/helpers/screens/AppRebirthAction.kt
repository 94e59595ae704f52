/*
 * Wraps the context-based app restart helper as a no-argument function that callers can invoke
 * later.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context

import com.jalvolin.android.helpers.utils.triggerAppRebirth

internal class AppRebirthAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.triggerAppRebirth()
    }
}
