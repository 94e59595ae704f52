/*
 * Contract that hands out a SharedPreferences instance through sleepTimeStorage().
 */
package com.jalvolin.audioplayer.di

import android.content.SharedPreferences

interface SleepTimeStorageEntryPoint {
  fun sleepTimeStorage(): SharedPreferences
}
