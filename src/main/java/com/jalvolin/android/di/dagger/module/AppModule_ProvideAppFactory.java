/*
 * Dagger factory that hands out the JalvoLinApplication held by an AppModule. Each get() call
 * returns the same application instance stored in the module and does not create a new one.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.JalvoLinApplication;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AppModule_ProvideAppFactory implements Factory {
    public final AppModule module;

    public AppModule_ProvideAppFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        JalvoLinApplication jalvoLinApplication = this.module.app;
        // The module's app field is read on every call, so a module built without an application
        // fails here with a NullPointerException carrying this message.
        Preconditions.checkNotNull(jalvoLinApplication, "Cannot return null from a non-@Nullable @Provides method");
        return jalvoLinApplication;
    }
}
