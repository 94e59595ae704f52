package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvolin.tracking.FirebaseTracker
import com.jalvolin.tracking.Tracker
import javax.inject.Provider

public class TrackingModule_ProvidesTrackingFactory(
  private val `module`: TrackingModule,
  private val contextProvider: Provider<Context>,
) : Provider<Tracker> {
  /**
   * Constructs a new Tracker on every call; no instance is shared here. Events go to Firebase
   * Analytics.
   */
  override fun `get`(): Tracker {
    val instance = FirebaseTracker(FirebaseAnalytics.getInstance(contextProvider.get()))
    return instance
  }
}
