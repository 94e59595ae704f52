package com.jalvolin.android.bralevel.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import app.lambdas.fetchBraleVel
import com.jalvolin.domain.service.BraleVelRemoteDataSource
import com.jalvolin.domainmodels.BraleVel

class BraleVelWorker(
  appContext: Context,
  params: WorkerParameters,
  val braleVelRemoteDataSource: BraleVelRemoteDataSource,
  val moshi: Moshi,
  val ioDispatcher: CoroutineDispatcher
) : CoroutineWorker(appContext, params) {

  val lazyScope by lazy { CoroutineScope(SupervisorJob() + ioDispatcher) }

  /** Reads the reported book that the work's input carries as JSON. */
  internal val braleVelAdapter by lazy { moshi.adapter(BraleVel::class.java) }

  /**
   * The worker's Result is whatever fetchBraleVel returns, run on ioDispatcher.
   */
  override suspend fun doWork(): Result =
    withContext(ioDispatcher) {
      fetchBraleVel()
    }
}
