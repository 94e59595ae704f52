/*
 * Base for runnables whose execute may throw: run catches any Exception and passes it to the
 * optional TaskSource, or drops it when none was given.
 */
package inappreview;

import completion.TaskSource;

public abstract class TaskRunnable implements Runnable {
   public final TaskSource completionSource;

   public TaskRunnable() {
      this.completionSource = null;
   }

   public TaskRunnable(TaskSource completionSource) {
      this.completionSource = completionSource;
   }

   public abstract void execute();

   public final void run() {
      try {
         this.execute();
      } catch (Exception e) {
         TaskSource source = this.completionSource;
         if (source != null) {
            source.setException(e);
         }
      }
   }
}
