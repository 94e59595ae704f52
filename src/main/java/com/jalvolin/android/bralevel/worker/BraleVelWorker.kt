package com.jalvolin.android.bralevel.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import remote.ReportBookRemoteDataSource

class BraleVelWorker(
  appContext: Context,
  params: WorkerParameters,
  val braleVelRemoteDataSource: ReportBookRemoteDataSource,
  val moshi: Moshi,
  val ioDispatcher: CoroutineDispatcher
) : CoroutineWorker(appContext, params) {

  val lazyScope by lazy { CoroutineScope(SupervisorJob() + ioDispatcher) }

  /**
   * The worker's Result is whatever sendReport returns, run on ioDispatcher with the raw
   * inputData.
   */
  override suspend fun doWork(): Result =
    withContext(ioDispatcher) {
      braleVelRemoteDataSource.sendReport(inputData, moshi)
    }
}
