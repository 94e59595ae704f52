/*
 * Schedules a one-off background job that syncs the device's Firebase token with the backend
 * through WorkManager. Each call logs the action, stores the action's integer code as input,
 * requires a connected network and enqueues the job under one unique name.
 */
package app.devicetoken;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalvolin.firebase.UserDeviceTokenWorker;

import java.util.Set;

import kotlin.Pair;

public final class DeviceTokenWorkScheduler {
   public final WorkManager workManager;

   public DeviceTokenWorkScheduler(WorkManager workManager) {
      this.workManager = workManager;
   }

   public final void uploadToken(SyncAction action) {
      String text = action + " firebase token in backend.";
      timber.log.Timber.Forest.d(text);
      // The action's code travels under the key token_action, so the worker reads it back as an
      // int; an action whose code is 1 produces token_action=1.
      Pair[] pairs = new Pair[]{(Pair) (new Pair<String, Integer>("token_action", action.code))};
      Data.Builder dataBuilder = new Data.Builder();
      Pair<String, Integer> pair = (Pair<String, Integer>) pairs[0];
      dataBuilder.putInt((String) pair.getFirst(), pair.getSecond());
      Data inputData = dataBuilder.build();
      OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UserDeviceTokenWorker.class);
      requestBuilder.addTag("UserDeviceTokenWorker");
      NetworkType networkType = NetworkType.CONNECTED;
      Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
      requestBuilder.setConstraints(constraints);
      requestBuilder.setInputData(inputData);
      OneTimeWorkRequest request = requestBuilder.build();
      // A unique name with REPLACE means an earlier pending or running job is replaced, so only
      // the latest action is kept when calls arrive close together.
      this.workManager.enqueueUniqueWork("user_device_token", ExistingWorkPolicy.REPLACE, request);
   }
}
