/*
 * Dagger factory for the coroutine dispatcher used by search. It returns the kotlinx IO
 * dispatcher, which is shared for the whole process, so every injection point receives the same
 * instance.
 */
package com.jalvolin.android.di.dagger.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class SearchModule_ProvidesIoDispatcherFactory implements Factory {
    public final SearchModule module;

    public SearchModule_ProvidesIoDispatcherFactory(SearchModule searchModule) {
        this.module = searchModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        if (this.module != null) {
            // Dispatchers.getIO() is the Java-visible accessor for Dispatchers.IO. It returns the
            // library singleton and does not create a new dispatcher.
            CoroutineDispatcher coroutineDispatcher = Dispatchers.getIO();
            Preconditions.checkNotNull(coroutineDispatcher, "Cannot return null from a non-@Nullable @Provides method");
            return coroutineDispatcher;
        }
        throw null;
    }
}
