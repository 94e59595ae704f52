/*
 * Declares a member-less Hilt module installed in the singleton component.
 */
package com.jalvolin.storage.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object StorageModule
