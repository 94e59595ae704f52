/*
 * Runs submitted database tasks one at a time, in submission order, on a single worker thread. The
 * thread is held in a static field, so every instance shares it.
 */
package com.jalvolin.android.api.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DatabaseThreadHandler {
   public static ExecutorService executor = Executors.newFixedThreadPool(1);
   static DatabaseThreadHandler instance;

   private DatabaseThreadHandler() {
   }

   public static DatabaseThreadHandler getInstance() {
      if (instance == null) {
         instance = new DatabaseThreadHandler();
      }

      return instance;
   }

   public Future<?> submit(Runnable runnable) {
      return executor.submit(runnable);
   }
}
