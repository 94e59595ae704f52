package app.devicetoken;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.jalvolin.firebase.UserDeviceTokenWorker;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;

public final class DeviceTokenWorkScheduler {
   public final V3.z_2 workManager;

   public DeviceTokenWorkScheduler(V3.z_2 workManager) {
      this.workManager = workManager;
   }

   /**
    * Queues a one-time UserDeviceTokenWorker carrying the action. It runs only when a network
    * connection is available.
    */
   public final void uploadToken(SyncAction action) {
      String text = action + " firebase token in backend.";
      timber.log.Timber.d(text);
      // Only the action's code goes into the worker's input data, under the key token_action.
      Pair[] pairs = new Pair[]{(Pair) (new Pair<String, Integer>("token_action", action.code))};
      Q1.g_2 dataBuilder = new Q1.g_2(14);
      Pair<String, Integer> pair = (Pair<String, Integer>) pairs[0];
      dataBuilder.l((String) pair.getFirst(), pair.getSecond());
      Data inputData = dataBuilder.c();
      pb.a_2 requestBuilder = new pb.a_2(UserDeviceTokenWorker.class);
      LinkedHashSet tags = (LinkedHashSet) requestBuilder.e;
      tags.add("UserDeviceTokenWorker");
      LinkedHashSet contentUriTriggers = new LinkedHashSet();
      NetworkType networkType = NetworkType.CONNECTED;
      Set<Object> triggers = (Set) Eg.r_2.q1(contentUriTriggers);
      Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, triggers);
      ((e4.n) requestBuilder.d).j = constraints;
      ((e4.n) requestBuilder.d).e = inputData;
      OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder.d();
      // Queued under the fixed unique name user_device_token, so every call targets the same named
      // work.
      this.workManager.b("user_device_token", 1, request);
   }
}
