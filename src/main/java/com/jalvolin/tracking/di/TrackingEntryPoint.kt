/*
 * Exposes a Tracker from Hilt's SingletonComponent for lookup through Hilt entry-point accessors.
 */
package com.jalvolin.tracking.di

import com.jalvolin.tracking.Tracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrackingEntryPoint {
    fun tracker(): Tracker
}
