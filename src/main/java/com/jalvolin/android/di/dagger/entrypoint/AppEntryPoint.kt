package com.jalvolin.android.di.dagger.entrypoint

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application-wide bindings for code that Hilt does not inject, read through EntryPointAccessors.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun baseUrl(): String
}
