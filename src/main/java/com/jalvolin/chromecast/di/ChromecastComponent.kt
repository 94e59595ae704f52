/*
 * Declares a component that provides the Chromecast environment, with a builder that creates it.
 */
package com.jalvolin.chromecast.di

import com.jalvolin.domainmodels.Environment

interface ChromecastComponent {

    fun chromecastEnvironment(): Environment

    interface Builder {
        fun build(): ChromecastComponent
    }

}
