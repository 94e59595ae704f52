/*
 * Hilt entry point that lets code without constructor injection fetch the singleton
 * UserDeviceTokenWorkScheduler.
 */
package com.jalvolin.firebase.di

import com.jalvolin.domain.worker.UserDeviceTokenWorkScheduler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FirebaseEntryPoint {
    fun userDeviceTokenWorkScheduler(): UserDeviceTokenWorkScheduler
}
