/*
 * Dagger factory for the SleepTimer. Each get() call builds a new SleepTimer, so the graph's
 * scoping decides whether it is shared. The module is only checked for null, and none of its state
 * is read.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.audioplayer.sleeptimer.SleepTimer;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AppModule_ProvidesSleepTimerFactory implements Factory {
    public final AppModule module;

    public AppModule_ProvidesSleepTimerFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        if (this.module != null) {
            // A new timer is built on every call, with a null first argument and 1 as the second.
            SleepTimer sleepTimer = new SleepTimer(null, 1);
            Preconditions.checkNotNull(sleepTimer, "Cannot return null from a non-@Nullable @Provides method");
            return sleepTimer;
        }
        // A null module ends in a NullPointerException from throw null, so get() never returns
        // null.
        throw null;
    }
}
