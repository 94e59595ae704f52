/*
 * Turns a callback-based task into a suspending call. awaitResult wraps the caller's continuation
 * in a cancellable wrapper, registers three callback objects on the task, and returns whatever the
 * wrapper's s() call yields.
 */
package app.devicetoken;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import Hc.r_2;
import Ld.i_2;
import Ld.o;

import ah.l_2;

import app.account.ActivateAccountClickListener;
import app.chapterlist.ChapterCallbackInvoker;
import app.download4.OkHttpContinuationCallback;
import app.media.file.SharedHelpers;
import app.tasks.TaskCallbackAdapter;
import app.ui.util2.UiUtils;

public abstract class AwaitUtils {
   public static final SharedHelpers tokenDispatcher = new SharedHelpers(23);

   // Suspends until one of the listeners registered on the task resumes the continuation.
   public static final Object awaitResult(Ld.g_2 task, ContinuationImpl continuation) {
      l_2 cancellable = new l_2(1, UiUtils.interceptedOrSelf(continuation));
      cancellable.v();
      ActivateAccountClickListener listener = new ActivateAccountClickListener(cancellable);
      // The task must be of type o to reach the executor-taking registration methods a and d; any
      // other task type fails here with a ClassCastException.
      o taskImpl = (o) task;
      r_2 executor = i_2.a;
      taskImpl.a(executor, listener);
      ChapterCallbackInvoker callback = new ChapterCallbackInvoker(cancellable, 2);
      // Unlike the registrations through a and d, this one takes no executor; the callback is
      // wrapped in a TaskCallbackAdapter built with the argument 4.
      task.e(new TaskCallbackAdapter(4, callback));
      OkHttpContinuationCallback continuationCallback = new OkHttpContinuationCallback(cancellable);
      ((o) task).d(executor, continuationCallback);
      Object result = cancellable.s();
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      return result;
   }
}
