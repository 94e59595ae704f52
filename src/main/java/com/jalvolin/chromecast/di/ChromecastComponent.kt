package com.jalvolin.chromecast.di

import com.jalvolin.chromecast.CastManager

/**
 * Exposes the cast environment; instances come from Builder.build().
 */
interface ChromecastComponent {

    fun chromecastEnvironment(): CastManager.Environment

    interface Builder {
        fun build(): ChromecastComponent
    }

}
