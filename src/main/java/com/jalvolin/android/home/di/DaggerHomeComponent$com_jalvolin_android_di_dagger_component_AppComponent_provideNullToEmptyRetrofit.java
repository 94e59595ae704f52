/*
 * Passes the Retrofit instance from AppComponent.provideNullToEmptyRetrofit() through a raw
 * Provider. It calls that method each time get() runs and stores nothing itself.
 */
package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_provideNullToEmptyRetrofit implements Provider {
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_provideNullToEmptyRetrofit(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        Retrofit provided = this.appComponent.provideNullToEmptyRetrofit();
        // Rejects a null Retrofit with a NullPointerException and this message, so get() only ever
        // returns a non-null value.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
