package com.jalvolin.common.time

import java.util.Timer

/**
 * Hands out a new Timer on each call.
 */
class TimerProviderImpl : TimerProvider {
    override fun createTimer(): Timer = Timer()
}
