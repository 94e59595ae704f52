/*
 * Bridges an AppComponent's flushInteractor() to a raw Provider, returning the
 * ClearCachesInteractor it yields on every get() without caching it here.
 */
package com.jalvolin.android.home.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_flushInteractor implements Provider {
    /**
     * Assigned once by the constructor; get() dereferences it on each call, so it must be non-null
     * by then.
     */
    public final AppComponent appComponent;

    public DaggerHomeComponent$com_jalvolin_android_di_dagger_component_AppComponent_flushInteractor(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        ClearCachesInteractor provided = this.appComponent.flushInteractor();
        // If the component returns null, this throws a NullPointerException with the given message
        // rather than handing null to the caller.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
