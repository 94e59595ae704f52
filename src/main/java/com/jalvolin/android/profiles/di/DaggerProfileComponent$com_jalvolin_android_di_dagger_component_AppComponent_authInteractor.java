/*
 * Makes the AuthInteractor of an AppComponent available as a raw Provider in the profiles package.
 * get() asks the component anew on every call and keeps no instance.
 */
package com.jalvolin.android.profiles.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerProfileComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor implements Provider {
    public final AppComponent appComponent;

    public DaggerProfileComponent$com_jalvolin_android_di_dagger_component_AppComponent_authInteractor(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        AuthInteractor provided = this.appComponent.authInteractor();
        // If authInteractor() returns null, a NullPointerException with this message is thrown
        // rather than null reaching the caller.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
        return provided;
    }
}
