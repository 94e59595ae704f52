/*
 * Passes the flow through when condition is true; otherwise returns a flow that emits a single
 * null.
 */
package com.jalvolin.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

fun <T> Flow<T>.flowIfConditionOrSwitchToNull(condition:Boolean) = if (condition) {
    this
} else {
    flowOf(null)
}
