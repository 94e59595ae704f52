/*
 * Suspend lambda that asks the in-app update service to complete an update for the app's own
 * package. It never suspends: invokeSuspend runs straight through and returns Unit. It either
 * reports an InstallException when no service connection exists or queues the completion request
 * on the connection.
 */
package app.update;

import android.util.Log;
import com.google.android.play.core.install.InstallException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import Te.n0_2;
import app.ui.bookmarks.k_2;
import re.n;

public final class CompleteUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUpdateChecker this$0;

    public CompleteUpdateLambda(AppUpdateChecker appUpdateChecker, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CompleteUpdateLambda(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh lambda through create and runs it at once, discarding the
        // value invokeSuspend returns.
        CompleteUpdateLambda lambda = (CompleteUpdateLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        qe.e_2 appUpdateManager = this.this$0.appUpdateManager;
        String packageName = appUpdateManager.c.getPackageName();
        k_2 updateService = appUpdateManager.a;
        n serviceConnection = updateService.a;
        if (serviceConnection == null) {
            // No connection to the update service: log the error and fail the task
            Object[] args = {-9};
            E2.n logger = k_2.e;
            // Level 6 is Log.ERROR, so the message is formatted only when the PlayCore tag is
            // enabled at that level.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", E2.n.m(logger.c, "onError(%d)", args));
            }
            n0_2.B(new InstallException(-9));
        } else {
            Object[] args = {packageName};
            k_2.e.l("completeUpdate(%s)", args);
            Ld.h_2 taskSource = new Ld.h_2();
            // The request runnable, built with 1, carries the package name and is wrapped in a
            // second runnable, built with 2, bound to the connection; both share one task source.
            qe.g_2 request = new qe.g_2(updateService, taskSource, taskSource, packageName, 1);
            qe.g_2 task = new qe.g_2(serviceConnection, taskSource, taskSource, request, 2);
            // The work is posted to run later, so this method returns before the completion
            // request is sent.
            serviceConnection.a().post(task);
        }
        return Unit.INSTANCE;
    }
}
