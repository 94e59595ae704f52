package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.tracking.Tracker
import javax.inject.Provider

public class TrackingModule_ProvidesTrackingFactory(
  private val `module`: TrackingModule,
  private val contextProvider: Provider<Context>,
) : Provider<Tracker> {
  /**
   * Constructs a new Tracker on every call; no instance is shared here.
   */
  override fun `get`(): Tracker {
    val instance = Tracker(contextProvider.get())
    return instance
  }
}
