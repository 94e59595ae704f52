/*
 * Supplies the coroutine dispatcher from AppComponent.ioDispatcher() through a raw Provider. It
 * delegates on each get(), so no dispatcher instance is stored here.
 */
package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_ioDispatcher implements Provider {
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_ioDispatcher(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        CoroutineDispatcher provided = this.appComponent.ioDispatcher();
        // Guards against a null dispatcher: a null result throws NullPointerException with this
        // message before anything is returned.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
