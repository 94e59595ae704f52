/*
 * An empty Hilt module installed in SingletonComponent; it declares no bindings.
 */
package com.jalvolin.tracking.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class TrackingModule
