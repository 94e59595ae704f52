/*
 * Reacts to each SleepTime value passed in, sharing the sleepTimer field with its
 * SleepTimerController. For an active state it starts a repeating java.util.Timer if none exists,
 * then computes a progress value and hands it to speedState. For any other state it cancels and
 * clears that timer. The null check on sleepTimer lets repeated active values reuse one timer
 * instead of stacking new ones.
 */
package app.sleeptimer2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.common.LicenseErrorHandler;

import app.ui.common3.GetChaptersContinuation;

import app.ui.util2.UiUtils;

import java.util.Timer;

import timber.log.Timber;

public final class TimerPollingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final SleepTimerController outer;

    public TimerPollingCoroutine(SleepTimerController sleepTimerController, Continuation continuation) {
        super(2, continuation);
        this.outer = sleepTimerController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance keeps the emitted value in result, which invokeSuspend later casts to
        // SleepTime.
        TimerPollingCoroutine timerPollingCoroutine = new TimerPollingCoroutine(this.outer, continuation);
        timerPollingCoroutine.result = value;
        return timerPollingCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Builds a fresh instance bound to this value and runs its body at once; the body never
        // suspends, so Unit is returned directly.
        TimerPollingCoroutine timerPollingCoroutine = (TimerPollingCoroutine) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        timerPollingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(outcome);
        SleepTime state = (SleepTime) this.result;
        if (LicenseErrorHandler.isActive(state)) {
            float progress = 1.0f;
            SleepTime currentState = (SleepTime) this.outer.sleepTimeState.getValue();
            // Both the emitted state and the controller's current state must be active, and no
            // timer may already exist.
            if (this.outer.sleepTimer == null && LicenseErrorHandler.isActive(currentState)) {
                // DEFAULT timers tick once per second; every other type ticks every half second.
                long checkInterval = currentState.type == SleepTimerType.DEFAULT ? 1000L : 500L;
                Timber.d("startTimer");
                this.outer.cache.getClass();
                Timer timer = new Timer();
                // A delay of 0 makes the first tick run immediately, then every checkInterval
                // milliseconds.
                timer.schedule(new GetChaptersContinuation(this.outer, 2), 0L, checkInterval);
                this.outer.sleepTimer = timer;
            }
            SleepTimerType sleepTimerType = state.type;
            SleepTimerType sleepTimerType2 = SleepTimerType.DEFAULT;
            if (sleepTimerType == sleepTimerType2) {
                long remaining = state.remainingTimeMs;
                // In the last five seconds of a DEFAULT timer progress falls linearly, e.g. 2500
                // ms left gives 2500 / 5000 = 0.5 and 0 ms gives 0.0.
                if (0 <= remaining && remaining < 5001) {
                    progress = ((float) remaining) / 5000L;
                } else if (!LicenseErrorHandler.isActiveOrPaused(state)) {
                    progress = 0.0f;
                }
            } else if (!LicenseErrorHandler.isActiveOrPaused(state)) {
                progress = 0.0f;
            }
            this.outer.speedState.l(new Float(progress));
        }
        else {
            // Nulling the field after cancel lets the next active state start a new timer.
            Timer timer = this.outer.sleepTimer;
            if (timer != null) {
                timer.cancel();
            }
            this.outer.sleepTimer = null;
        }
        return Unit.INSTANCE;
    }
}
