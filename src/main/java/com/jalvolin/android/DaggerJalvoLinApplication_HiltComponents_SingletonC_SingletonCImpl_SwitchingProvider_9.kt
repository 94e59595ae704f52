/*
 * Builds a SyncWorker from the context and WorkerParameters supplied at call time, adding the sync
 * service taken from the singleton component.
 */
package com.jalvolin.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.jalvolin.android.domain.sync.SyncWorker
import com.jalvolin.android.domain.sync.SyncWorker_AssistedFactory

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$9`(
  private val switchingProvider: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<*>
) : SyncWorker_AssistedFactory {
  /**
   * The sync service is fetched through the provider on every call, so its scoping follows that
   * provider.
   */
  public override fun create(context: Context, params: WorkerParameters): ListenableWorker =
      SyncWorker(context, params, switchingProvider.singletonCImpl.provideSyncServiceProvider.get())
}
