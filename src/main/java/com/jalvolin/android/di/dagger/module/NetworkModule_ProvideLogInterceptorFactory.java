/*
 * Dagger factory for the OkHttp HttpLoggingInterceptor. Each get() call returns a new interceptor
 * at the library's default level. The module is only tested for null, and none of its fields are
 * read.
 */
package com.jalvolin.android.di.dagger.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideLogInterceptorFactory implements Factory {
    public final NetworkModule module;

    public NetworkModule_ProvideLogInterceptorFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // This null check is the only use of the module. It guards the throw below.
        if (this.module != null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            Preconditions.checkNotNull(httpLoggingInterceptor, "Cannot return null from a non-@Nullable @Provides method");
            return httpLoggingInterceptor;
        }
        // A missing module raises a NullPointerException through throw null instead of returning
        // null.
        throw null;
    }
}
