/*
 * Lets Hilt's WorkManager integration build SyncWorker from the runtime Context and
 * WorkerParameters, while its other dependencies come from injection.
 */
package com.jalvolin.android.domain.sync;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
