/*
 * Creates java.util.Timer instances behind an interface that callers can replace.
 */
package com.jalvolin.common.time

import java.util.Timer

interface TimerProvider {
    fun createTimer(): Timer
}
