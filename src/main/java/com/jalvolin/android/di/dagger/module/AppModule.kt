package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication

/**
 * Holds the application that the context, application and audio-player connection factories read.
 */
class AppModule {
    lateinit var app: JalvoLinApplication
}
