/*
 * Holds the state of one binding to the in-app review service: the bound flag, the current service
 * interface and its ConnectionListener, pending tasks, and the TaskSource listeners waiting on
 * results. Handlers on named background threads are shared per service name through a static map.
 * failAllListeners ends every waiting listener with a RemoteException, and ServiceCleanupTask
 * calls it after unbinding.
 */
package inappreview;

import connection.ConnectionListener;

import logging.TagLogger;

import completion.TaskSource;

import death.BinderDeathRecipient;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReviewServiceConnection {
   /**
    * Shared by all instances and guarded by synchronizing on the map itself, so getHandler creates
    * at most one HandlerThread per service name.
    */
   public static final HashMap handlers = new HashMap();
   public final BinderDeathRecipient deathRecipient;
   public final Context context;
   public final AtomicInteger counter;
   public boolean bound;
   public final String serviceName;
   public final Intent bindIntent;
   public final WeakReference listenerRef;
   public ConnectionListener serviceConnection;
   public IInterface service;
   public final ArrayList pendingTasks = new ArrayList();
   public final HashSet listeners = new HashSet();
   /**
    * Guards listeners; failAllListeners holds it for the whole loop and the clear.
    */
   public final Object lock = new Object();

   public final TagLogger logger;

   public ReviewServiceConnection(Context context, TagLogger logger, Intent bindIntent) {
      this.deathRecipient = new BinderDeathRecipient(this, 1);
      this.counter = new AtomicInteger(0);
      this.context = context;
      this.logger = logger;
      this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
      this.bindIntent = bindIntent;
      this.listenerRef = new WeakReference((Object)null);
   }

   public final Handler getHandler() {
      HashMap handlerMap = handlers;
      Handler handler;
      synchronized(handlerMap) {
         if (!handlerMap.containsKey(this.serviceName)) {
            // Priority 10 is THREAD_PRIORITY_BACKGROUND; the thread is started first so getLooper
            // has a looper to return.
            HandlerThread thread = new HandlerThread(this.serviceName, 10);
            thread.start();
            handlerMap.put(this.serviceName, new Handler(thread.getLooper()));
         }
         handler = (Handler)handlerMap.get(this.serviceName);
      }
      return handler;
   }

   public final void failAllListeners() {
      synchronized(this.lock) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((TaskSource)iterator.next()).setException(new RemoteException(String.valueOf(this.serviceName).concat(" : Binder has died.")));
         }

         // Clearing after the loop stops a later call from failing the same TaskSource twice.
         this.listeners.clear();
      }
   }
}
